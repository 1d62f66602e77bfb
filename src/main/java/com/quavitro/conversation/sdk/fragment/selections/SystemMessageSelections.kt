/*
 * Describes a system message: a UUID identifier, its creation time and a list of system
 * attachments. The private attachmentsSelections is declared before selections because object
 * properties initialise in declaration order and selections reads it. Each attachment goes through
 * two levels of type matching: an interface fragment here, then the per-type fragments of
 * SystemConversationMessageAttachmentSelections.
 */
package com.quavitro.conversation.sdk.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.quavitro.conversation.sdk.type.DateTime
import com.quavitro.conversation.sdk.type.GraphQLString
import com.quavitro.conversation.sdk.type.SystemConversationMessageAttachment
import com.quavitro.conversation.sdk.type.UUID

object SystemMessageSelections {
  /**
   * The interface fragment names 27 possible types. An attachment whose __typename is among them
   * gets the nested selections, and any other type gets only __typename. For example, a
   * VisitorLeftSystemAttachment passes this fragment but matches none of the three fragments
   * inside it, so it ends up with only __typename.
   */
  private val attachmentsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SystemConversationMessageAttachment",
      possibleTypes = listOf("EngagementRuleTriggeredSystemAttachment",
      "TransferredToUserSystemAttachment", "TransferredToRoutingRuleSystemAttachment",
      "VisitorBlockedSystemAttachment", "VisitorLeftSystemAttachment", "VisitorReturnedSystemAttachment",
      "NavigationChangedSystemAttachment", "SupervisorCommentSentSystemAttachment",
      "AutomaticMessageSentSystemAttachment", "ConversationClosedSystemAttachment",
      "ConversationPushedSystemAttachment", "ConversationSnoozedSystemAttachment",
      "ConversationReleasedSystemAttachment", "VisitorNotificationSettingsRequestedSystemAttachment",
      "VisitorNotificationSettingsSetSystemAttachment",
      "VisitorNotificationSettingsConfirmedSystemAttachment", "ResumeMessageSentSystemAttachment",
      "SurveyMultiChoiceQuestionSystemAttachment", "SurveyMessageSystemAttachment",
      "SurveyQuestionSystemAttachment", "OutboundMessageSentSystemAttachment",
      "WaitingTimeEstimatedSystemAttachment", "WaitingTimeExceededSystemAttachment",
      "PushAttemptCreatedSystemAttachment", "PushAttemptDeclinedSystemAttachment",
      "PushAttemptExpiredSystemAttachment", "UnsupportedSystemMessageAttachment")
    ).selections(
      selections = SystemConversationMessageAttachmentSelections.selections
    ).build(),
  )

  /**
   * systemMessageId uses the UUID scalar, unlike the String messageId of participant messages.
   * attachments reads as [SystemConversationMessageAttachment!]!, so an empty list is valid but a
   * null one is not.
   */
  val selections: List<CompiledField> = listOf(
    CompiledField.Builder(
      name = "systemMessageId",
      type = UUID.uuidType.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = DateTime.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "attachments",
      type = SystemConversationMessageAttachment.systemConversationMessageAttachmentType.notNull().list().notNull()
    ).selections(
      selections = attachmentsSelections
    ).build(),
  )
}
