package com.quavitro.conversation.sdk

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxConfiguration
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** S7: the chatbox's configuration themes the toolbar of a chatbox opened later, and re-themes an open one. */
class ChatboxConfigurationTest : ScreenTest() {

    private fun Toolbar.titleView() = (0 until childCount).map(::getChildAt).filterIsInstance<TextView>().single()

    @Test
    fun theToolbarTakesTheConfiguredTitleAndColours() {
        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        activate(AuthenticationOption.Anonymous)
        chatbox.setupChatbox(ChatboxConfiguration(toolbarTitle = "Support"))
        QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
        until("the rule") { QuaviTroSDK.targetingController.isActiveTargetingRuleAvailable }
        val application = RuntimeEnvironment.getApplication()
        chatbox.presentChatbox(application)
        val intent = await("the chatbox's intent") { shadowOf(application).nextStartedActivity }
        val activity = Robolectric.buildActivity(ChatboxActivity::class.java, intent).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.quavitro_sdk_chatbox_toolbar)
        assertEquals("Support", toolbar.title)

        chatbox.setupChatbox(ChatboxConfiguration(toolbarTitle = "Help", toolbarBackgroundColor = Color.RED, toolbarMainColor = Color.YELLOW))
        until("the new title") { toolbar.title == "Help" }
        assertEquals(Color.RED, (toolbar.background as ColorDrawable).color)
        assertEquals(Color.YELLOW, toolbar.titleView().currentTextColor)
    }
}
