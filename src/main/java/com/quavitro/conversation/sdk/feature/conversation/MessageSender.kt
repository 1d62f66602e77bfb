/*
 * Defines the conversation's message authors as Sender subclasses, each with an empty name and a
 * fixed alignment. Operators and the proactive bot sit on the left with the configured incoming
 * avatar, and the visitor sits on the right, identified by the stored VISITOR_VUID preference.
 * Both the avatar and that id are read when each instance is constructed.
 */
package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.ui.models.Sender
import com.quavitro.conversation.ui.models.SenderAlignment
import java.util.UUID

internal sealed class MessageSender {
    companion object {}

    open class Operator(senderId: String) :
        Sender(senderId, "", QuaviTroSDK.chatboxControllerImpl.configuration.incomingMessageAvatar?.toSenderAvatar(), SenderAlignment.LEFT)

    class ProactiveBot(senderId: String) : Operator(senderId)

    class Visitor : Sender(
        PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "") as String,
        "",
        null,
        SenderAlignment.RIGHT
    )

    /**
     * Each System instance gets a fresh random UUID, so separate system senders have different
     * ids.
     */
    class System : Sender(
        UUID.randomUUID().toString(),
        "",
        null,
        SenderAlignment.LEFT
    )
}
