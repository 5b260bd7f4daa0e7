/*
 * Checks the Jackson form of the maintaini8 spare part threshold email, read back through the base
 * Maintaini8EmailDTO so that its type property chooses the class. It also shows that required
 * fields are enforced on read, both inside a spare part entry and on the email itself.
 */
package notifications.dtos.maintaini8

import java.util.{Arrays, Collections}

import com.fasterxml.jackson.databind.{JsonMappingException, ObjectMapper}
import notifications.dtos.maintaini8.Maintaini8EmailDTOs._
import notifications.dtos.maintaini8.Maintaini8EmailDTOs.SparePartThresholdBreachEmailDTO.SparePartDetails
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class Maintaini8EmailDTOsTest {
  private val mapper = new ObjectMapper()

  @Test def thresholdBreachPickedByTypeAndReadBackEqual(): Unit = {
    val email = SparePartThresholdBreachEmailDTO.builder().emailIds(Collections.emptyList()).factoryName("F").date("2026-12-15")
      .sparePartDetailsList(Arrays.asList(SparePartDetails.builder().name("Belt").specification("10mm").brand("B")
        .sparePartNumber("SP-1").quantity(2).threshold(5).isCritical(true).build())).build()
    val read = mapper.readValue(mapper.writeValueAsString(email), classOf[Maintaini8EmailDTO])
    assertEquals(email, read)
    // An empty recipient list survives the round trip as an empty list.
    assertEquals(Collections.emptyList(), read.getEmailIds)
    assertEquals(Maintaini8EmailType.SPARE_PART_THRESHOLD_BREACH, read.getMaintaini8EmailType)
  }

  @Test def missingRequiredFieldFailsTheRead(): Unit = {
    // This part has every field but threshold, so the read fails on the missing threshold.
    val part = """{"name":"Belt","specification":"10mm","brand":"B","sparePartNumber":"SP-1","quantity":2,"isCritical":true}"""
    assertThrows(classOf[JsonMappingException], () => mapper.readValue(
      s"""{"maintaini8EmailType":"SPARE_PART_THRESHOLD_BREACH","emailIds":[],"factoryName":"F","date":"d","sparePartDetailsList":[$part]}""",
      classOf[Maintaini8EmailDTO]))
    // Here factoryName is absent and the part list is empty, so the failure comes from the email's
    // own required field, not from a part.
    assertThrows(classOf[JsonMappingException], () => mapper.readValue(
      """{"maintaini8EmailType":"SPARE_PART_THRESHOLD_BREACH","emailIds":[],"date":"d","sparePartDetailsList":[]}""",
      classOf[Maintaini8EmailDTO]))
  }
}
