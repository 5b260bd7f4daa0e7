/*
 * Declares the email notification kinds and an interface requiring each notification to report its
 * list of usernames and its kind.
 */
package notifications.dtos.email_notifications;

import java.util.List;

public interface EmailNotificationDTOs {

    enum EmailNotificationType {
        PLANI8_TNA_STEP_UPDATES,
        PLANI8_UNPLANNED_ORDERS,
        PLANI8_TNA_OVERDUE_STEPS,
        PLANI8_PCD_LOADING_VIOLATIONS,
        PLANI8_CHECKLIST_PENDING_ORDERS,
    }

    interface EmailNotificationDTO {
        List<String> getUsernames();
        EmailNotificationType getEmailNotificationType();
    }
}
