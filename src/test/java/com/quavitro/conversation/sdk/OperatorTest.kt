/*
 * Plays the operator's side of an XMPP conversation against an open chatbox. Most tests start with
 * the visitor's first text and wait for the operator to read it. The operator then sends typing, a
 * message, a routing notice, or a closing or blocking event. The last test instead preloads a long
 * history and pages back through it. framedTexts and typingShown read the chatbox's list only
 * after advancing the main looper, which is what lets them see rows while choreographer frames are
 * paused.
 */
package com.quavitro.conversation.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** S10, S11, S18: what the operator says and does reaches the visitor's chatbox and the host. */
class OperatorTest : XmppTest() {
    @Test
    fun theOperatorsTypingAndMessageShowInTheChatboxAndReachTheHost() {
        val heard = mutableListOf<String>()
        val listener = object : NoOpConversationListener() {
            override fun onNewMessageReceived(content: String) { heard += content }
        }
        QuaviTroSDK.conversationController.listeners.add(listener)
        try {
            val activity = open()
            val operator = activity.start("Hello")
            until("the operator reads it") { "Hello" in operator.texts() }
            // the typing row's dots animate for as long as it shows: frames run only as the clock moves
            ShadowChoreographer.setPaused(true)
            operator.typing()
            until("the typing row") { typingShown(activity) }
            operator.say("How can I help?")
            until("the operator's message") { "How can I help?" in framedTexts(activity) }
            // Once the message shows, the typing row must be gone from the list.
            assertFalse(typingShown(activity))
            until("the host's listener") { heard.isNotEmpty() }
            // The host's listener gets the operator's text exactly once.
            assertEquals(listOf("How can I help?"), heard)
        } finally {
            QuaviTroSDK.conversationController.listeners.remove(listener)
        }
    }

    @Test
    fun anUnroutedConversationIsToldAndAClosedOneEndsKeepingItsMessages() {
        val activity = open()
        val operator = activity.start("Hello")
        until("the operator reads it") { "Hello" in operator.texts() }
        // The notice is sent as a plain message to this visitor's vuid, and the chatbox shows it
        // as the localized not-found text.
        operator.tell(service.visitors.single().vuid, "!routing_operator_not_found")
        val notFound = activity.getString(R.string.quavitro_conversation_operator_not_found)
        until("operator not found") { notFound in shownTexts(activity) }

        // With the survey turned off, closing ends the ongoing conversation, while the chatbox
        // keeps the earlier messages on screen.
        operator.event("<event xmlns='http://quavitro.com/protocol/events#conversation_closed' isSurveyDisabled='true'/>")
        until("the end of the conversation") { QuaviTroSDK.conversationController.ongoingConversation() == null }
        assertTrue("Hello" in shownTexts(activity))

        // A text sent after the close opens a second conversation on the service. The first stays
        // closed and the new one is open, in creation order.
        activity.send("Hello again")
        until("a new conversation") { service.visitors.single().conversations.size == 2 }
        assertEquals(listOf(false, true), service.visitors.single().conversations.map { it.open })
    }

    @Test
    fun aBlockedVisitorsConversationIsClearedAndTheChatboxCloses() {
        val activity = open()
        val operator = activity.start("Hello")
        until("the operator reads it") { "Hello" in operator.texts() }
        operator.event("<event xmlns='http://quavitro.com/protocol/events#visitor_blocked'/>")
        // A block both closes the chatbox and clears the stored conversation, so its messages go
        // along with the ongoing state.
        until("the chatbox to close") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); activity.isFinishing }
        assertEquals(null, QuaviTroSDK.conversationController.ongoingConversation())
        assertTrue(QuaviTroSDK.conversationControllerImpl.conversation.getMessages().isEmpty())
    }

    @Test
    fun theLoadPastConversationRowLoadsTheOlderPage() {
        // Enough messages that the first one sits outside the latest page; the test only expects
        // to see it after loading the older page.
        val said = (1..41).map { "Message $it" }
        service.openConversation(service.user(PROJECT_ID, "jade"), "CHAT", *said.toTypedArray())
        activate(AuthenticationOption.Simple("jade"))
        until("the ongoing conversation") { QuaviTroSDK.conversationController.ongoingConversation() != null }
        val activity = present().get()
        until("the latest page") { "Message 41" in shownTexts(activity) }
        val list = activity.findViewById<RecyclerView>(R.id.quavitro_sdk_chatbox_recycler_view)
        list.scrollBy(0, -100_000) // up to the list's first row
        list.findViewById<View>(R.id.quavitro_convui_load).performClick()
        // Each try reads the texts, scrolls back to the top because newly loaded rows push the
        // list down, and then looks for the oldest message.
        until("the older page") { shownTexts(activity); list.scrollBy(0, -100_000); "Message 1" in shownTexts(activity) }
    }

    /** The chatbox's texts once its list took the changes, which it does in frames: paused, they run as the clock moves. */
    private fun framedTexts(activity: Activity): List<String> {
        // Advancing the clock by 50 ms on each read lets queued frames and posted main-thread work
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return shownTexts(activity)
    }

    /** Whether the chatbox shows the operator's typing row. */
    private fun typingShown(activity: Activity): Boolean {
        framedTexts(activity)
        // Finding the dots view inside the list is taken to mean the typing row is shown.
        return activity.findViewById<RecyclerView>(R.id.quavitro_sdk_chatbox_recycler_view)
            .findViewById<View>(R.id.quavitro_convui_waiting_dots_view) != null
    }
}
