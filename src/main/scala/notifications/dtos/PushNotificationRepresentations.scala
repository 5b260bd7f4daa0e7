package notifications.dtos

import play.api.libs.json._
import _root_.util.db.Interface.DBAccess
import _root_.util.serialization.v1.mapping.StringMapping.WithAsString

object PushNotificationRepresentations {
  case class FCMToken(token: String) extends WithAsString {
    override def asString: String = token
  }

  object FCMToken {
    /**
     * The token is read and written as a bare JSON string, not as an object.
     */
    implicit val formats: Format[FCMToken] = Format(Reads.of[String].map(FCMToken.apply), Writes((i: FCMToken) => Writes.of[String].writes(i.token)))
  }

  case class PayloadData(data: Map[String, JsValue]) {
    /**
      * Map the payload that we get - and sometimes send back - into strings as this is what is required
      */
    final val toFCMPayload: Map[String, String] = data.mapValues {
      case JsString(v) => v //Remember to pull the actual string out here, otherwise it gets double quoted
      // Non-string values become their JSON text; for example, 5 becomes "5" and {"a":1} becomes
      // "{\"a\":1}".
      case otherwise => otherwise.toString
    }
  }

  object PayloadData {
    /**
     * The map is written as a bare JSON object, which is the same shape that reads and the column
     * mapping parse back.
     */
    implicit val writes: Writes[PayloadData] = Writes((o: PayloadData) => Json.toJson(o.data))
    implicit val reads: Reads[PayloadData] = __.read[Map[String,JsValue]].map(PayloadData.apply)

    implicit val dbMapping: DBAccess.BaseColumnType[PayloadData] = {
      import DBAccess._
      DBAccess.MappedColumnType.base[PayloadData, String](
        { o => Json.stringify(Json.toJson(o)) },
        { s =>
          val deserialised = for {
            json <- Json.parse(s).validate[Map[String, JsValue]]
          } yield PayloadData(json)

          deserialised match {
            case JsSuccess(a, _) => a
            // Reading a stored value that is not a JSON object throws here, so a single bad row
            // fails the whole query. The message carries the full stored string.
            case JsError(errors) => throw new Exception(s"Error in parsing stringified json to PayloadData: $s")
          }
        }
      )
    }
  }

  case class NotificationBody(title: String, body: String)

  object NotificationBody {
    implicit val formats: Format[NotificationBody] = Json.format[NotificationBody]
  }

  /**
    * Represents the request body for an FCM request.
    * @param notification an optional notification, can be omitted for data-only messages
    * @param data the data payload of the message
    */
  case class FCMNotificationDataDTO(
                                     notification: Option[NotificationBody],
                                     data: PayloadData
                                   )
  
  object FCMNotificationDataDTO {
    /**
     * A None notification is left out of the JSON entirely, which gives a data-only message.
     */
    implicit val formats: OFormat[FCMNotificationDataDTO] = Json.format[FCMNotificationDataDTO]
  }
}
