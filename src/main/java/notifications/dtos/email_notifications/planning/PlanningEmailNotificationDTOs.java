/*
 * Defines the immutable JSON payloads for planning email notifications. Each notification class
 * pairs a list of recipient usernames with a list of detail rows, and all of them share the
 * `PlanningEmailNotificationDTO` supertype. Jackson picks the concrete notification class from the
 * "emailNotificationType" property. Every class is deserialized through its Lombok builder rather
 * than a constructor. Null fields are left out when writing, and unknown properties are skipped
 * when reading.
 */
package notifications.dtos.email_notifications.planning;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

import notifications.dtos.email_notifications.EmailNotificationDTOs;

/**
 * Groups the planning notification supertype, the five notification payloads and the detail row
 * types they carry in one namespace.
 */
public interface PlanningEmailNotificationDTOs {
    /**
     * When reading JSON into `PlanningEmailNotificationDTO`, Jackson reads the
     * "emailNotificationType" property and maps its value to a subclass through the names listed
     * below. An unlisted value cannot be bound to any of these classes.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "emailNotificationType")
    @JsonSubTypes({
        // Each name here equals the enum constant that the matching class returns from
        // `getEmailNotificationType`. When adding a subtype, register it here and return the same
        // name there, so that reading and writing agree.
        @JsonSubTypes.Type(value = UnplannedOrdersEmailNotificationDTO.class, name = "PLANI8_UNPLANNED_ORDERS"),
        @JsonSubTypes.Type(value = TnaStepUpdateEmailNotificationDTO.class, name = "PLANI8_TNA_STEP_UPDATES"),
        @JsonSubTypes.Type(value = TnaOverdueStepEmailNotificationDTO.class, name = "PLANI8_TNA_OVERDUE_STEPS"),
        @JsonSubTypes.Type(value = PCDLoadingViolationsEmailNotificationDTO.class, name = "PLANI8_PCD_LOADING_VIOLATIONS"),
        @JsonSubTypes.Type(value = ChecklistPendingOrdersEmailNotificationDTO.class, name = "PLANI8_CHECKLIST_PENDING_ORDERS")
    })
    interface PlanningEmailNotificationDTO extends EmailNotificationDTOs.EmailNotificationDTO {
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = UnplannedOrdersEmailNotificationDTO.UnplannedOrdersEmailNotificationDTOBuilder.class)
    class UnplannedOrdersEmailNotificationDTO implements PlanningEmailNotificationDTO {
        /**
         * Returns a fixed constant rather than a stored field, so the type never has to be set
         * through the builder.
         */
        @Override
        public EmailNotificationDTOs.EmailNotificationType getEmailNotificationType() { return EmailNotificationDTOs.EmailNotificationType.PLANI8_UNPLANNED_ORDERS; }
        /**
         * Recipients of the email, kept separately from the detail rows. A null list is left out
         * of the written JSON because of `NON_NULL`.
         */
        List<String> usernames;
        List<UnplannedOrderDetailsDTO> unplannedOrders;

        /**
         * Jackson's `ignoreUnknown` must be set on the builder as well, because reading goes
         * through the builder. `withPrefix = ""` makes Jackson call the builder methods named
         * after the fields, such as `usernames(...)`, rather than `withUsernames(...)`.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class UnplannedOrdersEmailNotificationDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = TnaStepUpdateEmailNotificationDTO.TnaStepUpdateEmailNotificationDTOBuilder.class)
    class TnaStepUpdateEmailNotificationDTO implements PlanningEmailNotificationDTO {
        @Override
        public EmailNotificationDTOs.EmailNotificationType getEmailNotificationType() { return EmailNotificationDTOs.EmailNotificationType.PLANI8_TNA_STEP_UPDATES; }
        List<String> usernames;
        List<TnaStepUpdateDetailsDTO> updatedSteps;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class TnaStepUpdateEmailNotificationDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = TnaOverdueStepEmailNotificationDTO.TnaOverdueStepEmailNotificationDTOBuilder.class)
    class TnaOverdueStepEmailNotificationDTO implements PlanningEmailNotificationDTO {
        @Override
        public EmailNotificationDTOs.EmailNotificationType getEmailNotificationType() { return EmailNotificationDTOs.EmailNotificationType.PLANI8_TNA_OVERDUE_STEPS; }
        List<String> usernames;
        List<TnaOverdueStepDetailsDTO> overdueSteps;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class TnaOverdueStepEmailNotificationDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = PCDLoadingViolationsEmailNotificationDTO.PCDLoadingViolationsEmailNotificationDTOBuilder.class)
    class PCDLoadingViolationsEmailNotificationDTO implements PlanningEmailNotificationDTO {
        @Override
        public EmailNotificationDTOs.EmailNotificationType getEmailNotificationType() { return EmailNotificationDTOs.EmailNotificationType.PLANI8_PCD_LOADING_VIOLATIONS; }
        List<String> usernames;
        List<PCDLoadingViolationsDetailsDTO> violatingStrips;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class PCDLoadingViolationsEmailNotificationDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = ChecklistPendingOrdersEmailNotificationDTO.ChecklistPendingOrdersEmailNotificationDTOBuilder.class)
    class ChecklistPendingOrdersEmailNotificationDTO implements PlanningEmailNotificationDTO {
        @Override
        public EmailNotificationDTOs.EmailNotificationType getEmailNotificationType() { return EmailNotificationDTOs.EmailNotificationType.PLANI8_CHECKLIST_PENDING_ORDERS; }
        List<String> usernames;
        List<ChecklistPendingOrdersDetailsDTO> pendingOrders;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class ChecklistPendingOrdersEmailNotificationDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = UnplannedOrderDetailsDTO.UnplannedOrderDetailsDTOBuilder.class)
    class UnplannedOrderDetailsDTO {
        private String userOTLId;
        private String otlId;
        private String erp;
        private String buyer;
        private String style;
        /**
         * Dates travel as plain strings, so neither Jackson nor this class checks or parses their
         * format.
         */
        private String exFactoryTargetDate;
        private String minDeliveryDate;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class UnplannedOrderDetailsDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = TnaStepUpdateDetailsDTO.TnaStepUpdateDetailsDTOBuilder.class)
    class TnaStepUpdateDetailsDTO {
        private String userOTLId;
        private String step;
        private String responsibleTeam;
        /**
         * Holds several names, unlike the single `responsibleTeam` string above.
         */
        private List<String> peopleInCharge;
        private String initialExpectedDate;
        private String updatedExpectedDate;
        private String initialTargetDate;
        private String updatedTargetDate;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class TnaStepUpdateDetailsDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = TnaOverdueStepDetailsDTO.TnaOverdueStepDetailsDTOBuilder.class)
    class TnaOverdueStepDetailsDTO {
        @NonNull String userOTLId;
        @NonNull String step;
        @NonNull String buyer;
        String season;
        String style;
        String po;
        String color;
        List<String> productTypes;
        String productCategory;
        String erp;
        @NonNull String targetDate;
        String expectedDate;
        /**
         * For a boolean field named `isX`, Lombok names the getter `isPrerequisiteStepComplete()`,
         * and Jackson would then write the property as "prerequisiteStepComplete". The annotation
         * keeps the written key "isPrerequisiteStepComplete", which matches the builder method
         * used when reading. If the key is absent, the primitive defaults to false, and `NON_NULL`
         * never drops it when writing.
         */
        @Getter(onMethod_ = @JsonProperty("isPrerequisiteStepComplete")) boolean isPrerequisiteStepComplete;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class TnaOverdueStepDetailsDTOBuilder {}
    }

    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = PCDLoadingViolationsDetailsDTO.PCDLoadingViolationsDetailsDTOBuilder.class)
    class PCDLoadingViolationsDetailsDTO {
        @NonNull String userOTLId;
        @NonNull String pcdDate;
        @NonNull String stripStartDate;
        @NonNull String factoryName;
        @NonNull String lineName;

        /**
         * Empty on purpose: Lombok fills in the builder methods, and this declaration only exists
         * so the Jackson annotations can be attached to it.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class PCDLoadingViolationsDetailsDTOBuilder {

        }
    }

    /**
     * Describes one order with a pending checklist. Unlike the other detail rows, it has no
     * userOTLId and is keyed by `orderId`, which must be present.
     */
    @Value
    @Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = ChecklistPendingOrdersDetailsDTO.ChecklistPendingOrdersDetailsDTOBuilder.class)
    class ChecklistPendingOrdersDetailsDTO {
        @NonNull String orderId;
        @NonNull String buyer;
        @NonNull String style;
        @NonNull String season;
        /**
         * `erp`, `po` and `color` are optional: when null they are dropped from the written JSON
         * and they don't stop the row from building.
         */
        String erp;
        String po;
        String color;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class ChecklistPendingOrdersDetailsDTOBuilder {}
    }
}
