/*
 * Checks the Play JSON forms of the push notification types: a token as a bare string, the request
 * body with its optional notification block, and the flattening of payload values to strings.
 */
package notifications.dtos

import notifications.dtos.PushNotificationRepresentations._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json._

class PushNotificationRepresentationsTest {
  private val payload = PayloadData(Map("orderId" -> JsString("o-1"), "count" -> JsNumber(5)))

  @Test def fcmTokenIsABareJsonString(): Unit = {
    assertEquals(JsString("abc"), Json.toJson(FCMToken("abc")))
    assertEquals(FCMToken("abc"), JsString("abc").as[FCMToken])
    assertEquals("abc", FCMToken("abc").asString)
  }

  @Test def requestBodyWrittenAndReadBack(): Unit = {
    val body = FCMNotificationDataDTO(Some(NotificationBody("Title", "Body")), payload)
    val json = Json.toJson(body)
    assertEquals(Json.parse("""{"notification":{"title":"Title","body":"Body"},"data":{"orderId":"o-1","count":5}}"""), json)
    assertEquals(body, json.as[FCMNotificationDataDTO])
  }

  @Test def dataOnlyRequestBodyHasNoNotificationKey(): Unit = {
    val json = Json.toJson(FCMNotificationDataDTO(None, payload))
    // With None the "notification" key is left out rather than written as null, and reading that
    // shape gives None back.
    assertEquals(Json.obj("data" -> Json.obj("orderId" -> "o-1", "count" -> 5)), json)
    assertEquals(FCMNotificationDataDTO(None, payload), json.as[FCMNotificationDataDTO])
  }

  @Test def fcmPayloadUnquotesStringsAndKeepsOtherValuesAsJsonText(): Unit = {
    val data = PayloadData(Map("s" -> JsString("v"), "n" -> JsNumber(5), "b" -> JsBoolean(true),
      "o" -> Json.obj("a" -> 1), "a" -> Json.arr(1, 2)))
    // Only JsString values lose their quotes; numbers, booleans, objects and arrays become compact
    // JSON text, so 5 becomes "5" and the object becomes {"a":1}.
    assertEquals(Map("s" -> "v", "n" -> "5", "b" -> "true", "o" -> """{"a":1}""", "a" -> "[1,2]"), data.toFCMPayload)
  }
}
