/*
 * Checks the Joda DateTime JSON format, which writes an instant as epoch milliseconds and reads
 * only numbers.
 */
package notifications.dtos.util

import notifications.dtos.util.JsonFormats.dateTimeFormats
import org.joda.time.DateTime
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json.{JsNumber, JsString, Json}

class JsonFormatsTest {
  @Test def writtenAsEpochMillisAndReadBackAsSameInstant(): Unit = {
    val instant = new DateTime(1700000000123L)
    assertEquals(JsNumber(1700000000123L), Json.toJson(instant))
    // Only the millisecond values are compared, so this pins the instant and nothing else about
    // the read DateTime.
    assertEquals(instant.getMillis, JsNumber(1700000000123L).as[DateTime].getMillis)
  }

  @Test def nonNumberIsJsError(): Unit =
    // Text is rejected even when it is a well-formed timestamp.
    assertTrue(JsString("2023-11-14T22:13:20Z").validate[DateTime].isError)
}
