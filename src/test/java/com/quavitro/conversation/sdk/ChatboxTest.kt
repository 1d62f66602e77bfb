package com.quavitro.conversation.sdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxConfiguration
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** S8: the chatbox opens on the visitor's history, or on the automatic message, and closes on request. */
class ChatboxTest : ScreenTest() {
    private val chatbox = QuaviTroSDK.chatboxController

    /** The chatbox that presentChatbox asked for, started from its intent. */
    private fun present(): ActivityController<ChatboxActivity> {
        val application = RuntimeEnvironment.getApplication()
        chatbox.presentChatbox(application)
        val intent: Intent = await("the chatbox's intent") { shadowOf(application).nextStartedActivity }
        assertEquals(ChatboxActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ChatboxActivity::class.java, intent).setup()
    }

    private fun shownTexts(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.quavitro_sdk_chatbox_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(list)
    }

    @Test
    fun theOngoingConversationsHistoryIsShownUntilTheChatboxIsDismissed() {
        service.openConversation(service.user(PROJECT_ID, "jade"), "CHAT", "Hello Jade")
        activate(AuthenticationOption.Simple("jade"))
        until("the ongoing conversation") { QuaviTroSDK.conversationController.ongoingConversation() != null }
        val controller = present()
        val activity = controller.get()
        until("the history") { "Hello Jade" in shownTexts(activity) }
        assertTrue(chatbox.isChatboxPresented())

        chatbox.dismissChatbox()
        until("the chatbox to close") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); activity.isFinishing }
        controller.pause().stop().destroy()
        assertFalse(chatbox.isChatboxPresented())
    }

    @Test
    fun withNoHistoryTheAutomaticMessageIsShown() {
        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        activate(AuthenticationOption.Anonymous)
        chatbox.setupChatbox(ChatboxConfiguration(automaticMessage = "How can we help?"))
        QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
        until("the rule") { QuaviTroSDK.targetingController.isActiveTargetingRuleAvailable }
        val activity = present().get()
        until("the automatic message") { "How can we help?" in shownTexts(activity) }
    }
}
