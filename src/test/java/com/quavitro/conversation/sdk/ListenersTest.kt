package com.quavitro.conversation.sdk

import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import com.quavitro.conversation.sdk.feature.conversation.OngoingConversation
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** S22, S24: the host hears of the visitor's ongoing conversation; the debug report tells the activated state. */
class ListenersTest : ServiceTest() {
    @Test
    fun theOngoingConversationFoundAtActivationReachesTheListenersAndTheReport() {
        val conversation = service.openConversation(service.user(PROJECT_ID, "jade"), "VIDEO")
        val heard = mutableListOf<OngoingConversation?>()
        val listener = object : NoOpConversationListener() {
            override fun onOngoingConversationUpdated(conversation: OngoingConversation?) { heard += conversation }
        }
        QuaviTroSDK.conversationController.listeners.add(listener)
        try {
            activate(AuthenticationOption.Simple("jade"))
            val ongoing = await("the listener") { heard.lastOrNull() }
            assertEquals(OngoingConversation(ConversationChannel.VIDEO, conversation.id.toString()), ongoing)
            assertEquals(ongoing, QuaviTroSDK.conversationController.ongoingConversation())
        } finally {
            QuaviTroSDK.conversationController.listeners.remove(listener)
        }

        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
        idle()
        val info = debugInfo()
        assertEquals("activated", info.getJSONObject("activation").getString("activationStatus"))
        assertEquals(PROJECT_ID, info.getJSONObject("activation").getInt("projectId"))
        assertEquals(service.user(PROJECT_ID, "jade").vuid, info.getJSONObject("visitor").getString("vuid"))
        assertEquals(conversation.id.toString(), info.getJSONObject("ongoingConversation").getString("conversationId"))
        // a rule is not tried while a conversation goes on
        assertFalse(info.getJSONObject("targeting").getBoolean("isActiveTargetingRuleAvailable"))
    }
}
