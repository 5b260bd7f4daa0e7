/*
 * Declares notification kinds as sealed case objects carrying string codes; the companion mixes in
 * string, database and JSON mapping traits and lists every kind in all.
 */
package notifications.dtos.notification_types

import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}

sealed trait NotificationType extends WithAsString

object NotificationType extends StringMapping[NotificationType]
  with StringDBMapping[NotificationType]
  with StringJsonMapping[NotificationType] {

  override def all: Set[NotificationType] =
    // Holds one kind; a case object left out of this set is absent from all.
    Set(TnAUpdatesNotification)

  sealed trait PlanningNotificationType extends NotificationType

  sealed trait PushNotificationType extends NotificationType

  case object TnAUpdatesNotification
      extends PlanningNotificationType
      with PushNotificationType {

    override def asString: String = "TNA_UPDATES"
  }
}
