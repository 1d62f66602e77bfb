/*
 * Checks what the host learns through listeners and through the debug report. The first test opens
 * a video conversation on the service before activation, so activation itself finds it. It then
 * checks that the conversation listener, ongoingConversation() and the report all agree on that
 * conversation. The second test wraps the presenting and dismissing of the chatbox with a chatbox
 * listener and checks that both calls arrive, in order. Each listener is removed in a finally
 * block, because the controllers are reached statically and so are shared across tests.
 */
package com.quavitro.conversation.sdk

import android.os.Looper
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxListener
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import com.quavitro.conversation.sdk.feature.conversation.OngoingConversation
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * S22, S24: the host hears of the visitor's ongoing conversation and of the chatbox opening and closing; the debug
 * report tells the activated state.
 */
class ListenersTest : ScreenTest() {
    @Test
    fun theOngoingConversationFoundAtActivationReachesTheListenersAndTheReport() {
        val conversation = service.openConversation(service.user(PROJECT_ID, "jade"), "VIDEO")
        // Records every update, null included, so the assertion can look at the latest one.
        val heard = mutableListOf<OngoingConversation?>()
        val listener = object : NoOpConversationListener() {
            override fun onOngoingConversationUpdated(conversation: OngoingConversation?) { heard += conversation }
        }
        QuaviTroSDK.conversationController.listeners.add(listener)
        try {
            activate(AuthenticationOption.Simple("jade"))
            // lastOrNull gives null until an update arrives, which keeps await retrying. A null
            // update would keep it waiting as well.
            val ongoing = await("the listener") { heard.lastOrNull() }
            assertEquals(OngoingConversation(ConversationChannel.VIDEO, conversation.id.toString()), ongoing)
            assertEquals(ongoing, QuaviTroSDK.conversationController.ongoingConversation())
        } finally {
            QuaviTroSDK.conversationController.listeners.remove(listener)
        }

        // A chat rule is offered while the video conversation is still ongoing. The looper is then
        // idled so the navigation has been handled before the report is read.
        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
        idle()
        val info = debugInfo()
        assertEquals("activated", info.getJSONObject("activation").getString("activationStatus"))
        assertEquals(PROJECT_ID, info.getJSONObject("activation").getInt("projectId"))
        // The report's vuid must be the one the service holds for this user, which shows that
        // activation reused the existing visitor.
        assertEquals(service.user(PROJECT_ID, "jade").vuid, info.getJSONObject("visitor").getString("vuid"))
        assertEquals(conversation.id.toString(), info.getJSONObject("ongoingConversation").getString("conversationId"))
        // a rule is not tried while a conversation goes on
        assertFalse(info.getJSONObject("targeting").getBoolean("isActiveTargetingRuleAvailable"))
    }

    @Test
    fun theHostsChatboxListenerHearsTheChatboxOpenAndClose() {
        val heard = mutableListOf<String>()
        val listener = object : ChatboxListener {
            override fun onChatboxOpened() { heard += "opened" }
            override fun onChatboxClosed() { heard += "closed" }
        }
        chatbox.listeners += listener
        try {
            val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
            activate(AuthenticationOption.Anonymous)
            QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
            // The chatbox is presented only once the rule is available, so it opens on that rule.
            until("the rule") { QuaviTroSDK.targetingController.isActiveTargetingRuleAvailable }
            val controller = present()
            // The opened call has already come by the time present() returns, with no waiting in
            // between.
            assertEquals(listOf("opened"), heard)

            chatbox.dismissChatbox()
            // Each try advances the main looper by 200 ms so that the delayed finish can run.
            until("the chatbox to close") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); controller.get().isFinishing }
            controller.pause().stop().destroy()
            // closed is heard only after the activity is torn down, and only once.
            assertEquals(listOf("opened", "closed"), heard)
        } finally {
            chatbox.listeners -= listener
        }
    }
}
