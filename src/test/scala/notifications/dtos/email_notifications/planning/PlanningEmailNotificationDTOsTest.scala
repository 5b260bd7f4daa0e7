/*
 * Checks Jackson round trips of the planning email notifications read through their shared base
 * type. Each of the five kinds is written, read back as PlanningEmailNotificationDTO and must come
 * back equal, with the emailNotificationType property choosing the concrete class. Other tests pin
 * the JSON key of the overdue prerequisite flag and show that a missing required detail field, or
 * an unknown or absent type id, stops the read.
 */
package notifications.dtos.email_notifications.planning

import java.util.Arrays

import com.fasterxml.jackson.databind.{JsonMappingException, ObjectMapper}
import com.fasterxml.jackson.databind.exc.InvalidTypeIdException
import notifications.dtos.email_notifications.EmailNotificationDTOs.{EmailNotificationDTO, EmailNotificationType}
import notifications.dtos.email_notifications.planning.PlanningEmailNotificationDTOs._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class PlanningEmailNotificationDTOsTest {
  private val mapper = new ObjectMapper()
  private val usernames = Arrays.asList("planner")

  /**
   * Shared by the kinds list and the flag test; the flag is set true so that losing it would read
   * back as false.
   */
  private val overdueStep = TnaOverdueStepDetailsDTO.builder().userOTLId("u-1").step("Fabric").buyer("B").season("SS")
    .style("S").po("P").color("Red").productTypes(Arrays.asList("Top")).productCategory("Knit").erp("E")
    .targetDate("2026-01-01").expectedDate("2026-01-03").isPrerequisiteStepComplete(true).build()

  /**
   * Pairs each concrete notification with the type it must report after a read; one detail entry
   * per list keeps the nested objects in the round trip.
   */
  private val kinds: Seq[(PlanningEmailNotificationDTO, EmailNotificationType)] = Seq(
    UnplannedOrdersEmailNotificationDTO.builder().usernames(usernames).unplannedOrders(Arrays.asList(
      UnplannedOrderDetailsDTO.builder().userOTLId("u-1").otlId("o-1").erp("E").buyer("B").style("S")
        .exFactoryTargetDate("2026-01-01").minDeliveryDate("2026-01-05").build())).build()
      -> EmailNotificationType.PLANI8_UNPLANNED_ORDERS,
    TnaStepUpdateEmailNotificationDTO.builder().usernames(usernames).updatedSteps(Arrays.asList(
      TnaStepUpdateDetailsDTO.builder().userOTLId("u-1").step("Fabric").responsibleTeam("T")
        .peopleInCharge(Arrays.asList("p")).initialExpectedDate("a").updatedExpectedDate("b")
        .initialTargetDate("c").updatedTargetDate("d").build())).build()
      -> EmailNotificationType.PLANI8_TNA_STEP_UPDATES,
    TnaOverdueStepEmailNotificationDTO.builder().usernames(usernames).overdueSteps(Arrays.asList(overdueStep)).build()
      -> EmailNotificationType.PLANI8_TNA_OVERDUE_STEPS,
    PCDLoadingViolationsEmailNotificationDTO.builder().usernames(usernames).violatingStrips(Arrays.asList(
      PCDLoadingViolationsDetailsDTO.builder().userOTLId("u-1").pcdDate("a").stripStartDate("b")
        .factoryName("F").lineName("L").build())).build()
      -> EmailNotificationType.PLANI8_PCD_LOADING_VIOLATIONS,
    ChecklistPendingOrdersEmailNotificationDTO.builder().usernames(usernames).pendingOrders(Arrays.asList(
      ChecklistPendingOrdersDetailsDTO.builder().orderId("o-1").buyer("B").style("S").season("SS")
        .erp("E").po("P").color("Red").build())).build()
      -> EmailNotificationType.PLANI8_CHECKLIST_PENDING_ORDERS)

  @Test def eachKindIsPickedByTypeAndReadBackEqual(): Unit = kinds.foreach { case (notification, kind) =>
    // Reading as the base class, not the concrete one, makes Jackson pick the subclass from the
    // written type id, so a wrong mapping shows up as an unequal object or type.
    val read: EmailNotificationDTO = mapper.readValue(mapper.writeValueAsString(notification), classOf[PlanningEmailNotificationDTO])
    assertEquals(notification, read)
    assertEquals(usernames, read.getUsernames)
    assertEquals(kind, read.getEmailNotificationType)
  }

  @Test def overdueStepKeepsPrerequisiteFlagUnderTheNameTheBuilderReads(): Unit = {
    val json = mapper.writeValueAsString(overdueStep)
    // The key must keep its "is" prefix; the stripped name "prerequisiteStepComplete" is not the
    // one the builder reads.
    assertTrue(json.contains("\"isPrerequisiteStepComplete\":true") && !json.contains("\"prerequisiteStepComplete\""), json)
    assertTrue(mapper.readValue(json, classOf[TnaOverdueStepDetailsDTO]).isPrerequisiteStepComplete)
  }

  @Test def missingRequiredDetailFieldFailsTheRead(): Unit = assertThrows(classOf[JsonMappingException], () =>
    mapper.readValue("""{"emailNotificationType":"PLANI8_PCD_LOADING_VIOLATIONS","violatingStrips":[
      {"userOTLId":"u-1","pcdDate":"a","stripStartDate":"b","factoryName":"F"}]}""", classOf[PlanningEmailNotificationDTO]))

  @Test def unknownOrMissingTypeIdFailsTheRead(): Unit = {
    assertThrows(classOf[InvalidTypeIdException], () => mapper.readValue("""{"emailNotificationType":"NOPE"}""", classOf[PlanningEmailNotificationDTO]))
    // The second body has no emailNotificationType at all; a missing id and an unmatched id both
    // give InvalidTypeIdException rather than some default kind.
    assertThrows(classOf[InvalidTypeIdException], () => mapper.readValue("""{"usernames":["planner"]}""", classOf[PlanningEmailNotificationDTO]))
  }
}
