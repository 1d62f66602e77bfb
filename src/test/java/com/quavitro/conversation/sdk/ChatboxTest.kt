/*
 * Checks the chatbox against a scripted service. In the first test the visitor's conversation
 * already holds an operator text before activation, so the chatbox is presented on that history
 * and reports itself presented until it is dismissed. In the second test the configuration is set
 * before the screen opens, and a visitor with no history sees the configured automatic message.
 */
package com.quavitro.conversation.sdk

import android.os.Looper
import java.time.Duration
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxConfiguration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** S8: the chatbox opens on the visitor's history, or on the automatic message, and closes on request. */
class ChatboxTest : ScreenTest() {
    @Test
    fun theOngoingConversationsHistoryIsShownUntilTheChatboxIsDismissed() {
        // The conversation exists on the service before activation, which is what lets the
        // ongoing-conversation wait below pass without the visitor sending anything.
        service.openConversation(service.user(PROJECT_ID, "jade"), "CHAT", "Hello Jade")
        activate(AuthenticationOption.Simple("jade"))
        until("the ongoing conversation") { QuaviTroSDK.conversationController.ongoingConversation() != null }
        val controller = present()
        val activity = controller.get()
        until("the history") { "Hello Jade" in shownTexts(activity) }
        assertTrue(chatbox.isChatboxPresented())

        chatbox.dismissChatbox()
        // Each try advances the main looper's clock by 200 ms, so delayed main-thread work such as
        // the screen's finish gets to run before isFinishing is read.
        until("the chatbox to close") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); activity.isFinishing }
        // The activity is taken down through its lifecycle before the last check, so
        // isChatboxPresented is read once the screen is gone.
        controller.pause().stop().destroy()
        assertFalse(chatbox.isChatboxPresented())
    }

    @Test
    fun withNoHistoryTheAutomaticMessageIsShown() {
        chatbox.setupChatbox(ChatboxConfiguration(automaticMessage = "How can we help?"))
        val activity = open()
        until("the automatic message") { "How can we help?" in shownTexts(activity) }
    }
}
