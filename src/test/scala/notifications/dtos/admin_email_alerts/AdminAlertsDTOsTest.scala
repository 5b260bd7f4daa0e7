/*
 * Checks the Jackson form of an admin alert: the source enum is written as its string, such as
 * n-order, and read back from it.
 */
package notifications.dtos.admin_email_alerts

import java.util.Arrays

import com.fasterxml.jackson.databind.ObjectMapper
import notifications.dtos.admin_email_alerts.AdminAlertsDTOs.{AdminAlertsDTO, Source}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class AdminAlertsDTOsTest {
  private val mapper = new ObjectMapper()

  @Test def writtenWithTypeStringAndReadBackEqual(): Unit = {
    val alert = AdminAlertsDTO.builder().emailIds(Arrays.asList("ops@example.com")).emailSubject("Down").source(Source.ORDER).build()
    val json = mapper.writeValueAsString(alert)
    assertEquals("""{"emailIds":["ops@example.com"],"emailSubject":"Down","source":"n-order"}""", json)
    assertEquals(alert, mapper.readValue(json, classOf[AdminAlertsDTO]))
  }

  @Test def sourceReadCaseInsensitivelyUnknownGivesDefaultAndUnknownPropertiesIgnored(): Unit = {
    // "N-Planning-Tool" still gives PLANNING_TOOL, so the match ignores case, and the extra
    // property does not fail the read; an unmatched string yields DEFAULT, not an error.
    assertEquals(Source.PLANNING_TOOL, mapper.readValue("""{"source":"N-Planning-Tool","extra":1}""", classOf[AdminAlertsDTO]).getSource)
    assertEquals(Source.DEFAULT, mapper.readValue("""{"source":"n-unknown"}""", classOf[AdminAlertsDTO]).getSource)
  }
}
