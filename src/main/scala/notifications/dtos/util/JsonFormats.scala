/*
 * Provides an implicit Play JSON Format that writes a Joda DateTime as epoch milliseconds.
 */
package notifications.dtos.util

import org.joda.time.DateTime
import play.api.libs.json._

object JsonFormats {
  implicit val dateTimeFormats: Format[DateTime] = new Format[DateTime] {
    override def writes(o: DateTime): JsValue = Json.toJson(o.getMillis)
    override def reads(json: JsValue): JsResult[DateTime] =
      // Reads rebuild the value in the default time zone, so the zone it was written with is lost.
      json.validate[Long].map(millis => new DateTime(millis))
  }
}
