package com.quavitro.conversation.sdk.feature.conversation

import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor

/**
 * Fetches the video credentials of the conversation for the visitor, as the lobby's join asks
 * (callId is the escalation the lobby was opened for, if any).
 */
internal class StartVideoFlowBlock(
    private val controller: ConversationControllerImpl,
    private val conversationId: String,
    val callId: String?
) {
    suspend operator fun invoke() {
        VideoFlowStarter(
            controller,
            conversationId,
            PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "")
        ).start()
    }
}
