/*
 * Checks NotificationType's JSON and Slick mappings, which write and store a value as its string.
 * The set of known values holds only TnAUpdatesNotification, which is both a planning and a push
 * notification type.
 */
package notifications.dtos.notification_types

import _root_.util.db.Interface.DBAccess._
import notifications.dtos.TestDatabase.run
import notifications.dtos.notification_types.NotificationType.TnAUpdatesNotification
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.libs.json.{JsNumber, JsString, Json}

class NotificationTypeTest {
  class Subscriptions(tag: Tag) extends Table[(Int, NotificationType)](tag, "notification_type_column_test") {
    def id = column[Int]("id")
    def notificationType = column[NotificationType]("notification_type")
    def * = (id, notificationType)
  }
  private val subscriptions = TableQuery[Subscriptions]

  @Test def readAndWrittenAsItsStringAndAnUnknownStringIsAJsError(): Unit = {
    // The ascription would not compile unless the value mixes in both traits.
    val both: NotificationType.PlanningNotificationType with NotificationType.PushNotificationType = TnAUpdatesNotification
    assertEquals(Set(both), NotificationType.all)
    assertEquals(JsString("TNA_UPDATES"), Json.toJson[NotificationType](TnAUpdatesNotification))
    assertEquals(TnAUpdatesNotification, JsString("TNA_UPDATES").as[NotificationType])
    // An unknown string and a non-string both yield a JsError rather than an exception.
    assertTrue(JsString("NOPE").validate[NotificationType].isError)
    assertTrue(JsNumber(1).validate[NotificationType].isError)
  }

  @Test def storedAsItsStringAndReadBack(): Unit = {
    val unknown = "NOPE"
    // The table is rebuilt here because the class has no per-test setup.
    run(subscriptions.schema.dropIfExists andThen subscriptions.schema.create andThen (subscriptions += (1 -> TnAUpdatesNotification)))
    assertEquals(Seq("TNA_UPDATES"), run(sql"select notification_type from notification_type_column_test".as[String]))
    assertEquals(Seq(1 -> TnAUpdatesNotification), run(subscriptions.result))
    // Writes an unmapped string directly; reading through the typed table then throws, and the
    // message names the stored string.
    run(sqlu"update notification_type_column_test set notification_type = $unknown")
    assertTrue(assertThrows(classOf[Exception], () => run(subscriptions.result)).getMessage.contains(unknown))
  }
}
