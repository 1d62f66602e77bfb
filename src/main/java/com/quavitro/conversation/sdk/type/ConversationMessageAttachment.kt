/*
 * Declares the ConversationMessageAttachment union, which is the set of concrete object types that
 * a message attachment field may resolve to. Each member is read from another class's companion,
 * so building this value makes those companions initialize first. Some members are exposed as type
 * and others under longer property names such as offerAttachmentType, and each reference here must
 * match the name that its class uses.
 */
package com.quavitro.conversation.sdk.type

import com.apollographql.apollo3.api.UnionType

class ConversationMessageAttachment {
  companion object {
    /**
     * The 33 members listed here are the only object types this union admits. System attachment
     * types such as ConversationClosedSystemAttachment are not among them, so a new attachment
     * type counts as a member only once it is added to this list.
     */
    val type: UnionType = UnionType("ConversationMessageAttachment",
        ImageAttachment.type,
        OfferAttachment.offerAttachmentType,
        LinkAttachment.type,
        ProductAttachment.productAttachmentType,
        FileAttachment.type,
        QuickReplyMenuAttachment.quickReplyMenuAttachmentType,
        ProductOfferAttachment.productOfferAttachmentType,
        CardBundleAttachment.type,
        CardAttachment.type,
        ProductOfferBundleAttachment.productOfferBundleAttachmentType,
        FileBundleAttachment.type,
        ContextualInfosAttachment.type,
        ListPickerAttachment.type,
        ListPickerResponseAttachment.type,
        TimePickerAttachment.timePickerAttachmentType,
        TimePickerResponseAttachment.timePickerResponseAttachmentType,
        AuthenticationRequestedAttachment.type,
        FailedAuthenticationResponseAttachment.type,
        SuccessfulAuthenticationResponseAttachment.successfulAuthenticationResponseAttachmentType,
        ApplePayPaymentRequestedAttachment.type,
        FailedApplePayPaymentResponseAttachment.type,
        SuccessfulApplePayPaymentResponseAttachment.successfulApplePayPaymentResponseAttachmentType,
        AppleBusinessChatMessageExtensionAttachment.type,
        ConversationBlockedAttachment.type,
        EscalationAcceptedAttachment.type,
        EscalationInvitationSentAttachment.type,
        EscalationEndedAttachment.type,
        PickedUpAttachment.pickedUpAttachmentType,
        HungUpAttachment.type,
        LiveAgentRequestedAttachment.type,
        FeedbackRequested.type,
        FeedbackSent.type,
        UnsupportedAttachment.unsupportedAttachmentType
    )
  }
}
