/*
 * Declares the SystemConversationMessageAttachment GraphQL union and lists its 27 possible object
 * types, each taken from the companion object of its own type class. The union holds references to
 * those descriptors, so it depends on every listed companion and on nothing else in this file. A
 * new system attachment type in the schema has to be added to this argument list as well as given
 * its own type class, or the union will not name it among its members.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.UnionType

class SystemConversationMessageAttachment {
  companion object {
    /**
     * Because UnionType receives the member descriptors as constructor arguments, the first read
     * of this property evaluates every listed companion property before the union is built, so
     * each of those initializers runs once here if it has not run already.
     */
    val systemConversationMessageAttachmentType: UnionType =
        UnionType("SystemConversationMessageAttachment",
        EngagementRuleTriggeredSystemAttachment.type,
        TransferredToUserSystemAttachment.transferredToUserSystemAttachmentType,
        TransferredToRoutingRuleSystemAttachment.transferredToRoutingRuleSystemAttachmentType,
        VisitorBlockedSystemAttachment.visitorBlockedSystemAttachmentType,
        VisitorLeftSystemAttachment.leftSystemAttachmentType,
        VisitorReturnedSystemAttachment.returnedSystemAttachmentType,
        NavigationChangedSystemAttachment.navigationChangedSystemAttachmentType,
        SupervisorCommentSentSystemAttachment.supervisorCommentSentSystemAttachmentType,
        AutomaticMessageSentSystemAttachment.type,
        ConversationClosedSystemAttachment.type,
        ConversationPushedSystemAttachment.type,
        ConversationSnoozedSystemAttachment.type,
        ConversationReleasedSystemAttachment.type,
        VisitorNotificationSettingsRequestedSystemAttachment.notificationSettingsRequestedType,
        VisitorNotificationSettingsSetSystemAttachment.notificationSettingsSetType,
        VisitorNotificationSettingsConfirmedSystemAttachment.notificationSettingsConfirmedType,
        ResumeMessageSentSystemAttachment.resumeMessageSentSystemAttachmentType,
        SurveyMultiChoiceQuestionSystemAttachment.surveyMultiChoiceQuestionSystemAttachmentType,
        SurveyMessageSystemAttachment.surveyMessageSystemAttachmentType,
        SurveyQuestionSystemAttachment.surveyQuestionSystemAttachmentType,
        OutboundMessageSentSystemAttachment.outboundMessageSentSystemAttachmentType,
        WaitingTimeEstimatedSystemAttachment.waitingTimeEstimatedType,
        WaitingTimeExceededSystemAttachment.waitingTimeExceededType,
        PushAttemptCreatedSystemAttachment.pushAttemptCreatedSystemAttachmentType,
        PushAttemptDeclinedSystemAttachment.pushAttemptDeclinedSystemAttachmentType,
        PushAttemptExpiredSystemAttachment.pushAttemptExpiredSystemAttachmentType,
        UnsupportedSystemMessageAttachment.unsupportedSystemMessageAttachmentType
    )
  }
}
