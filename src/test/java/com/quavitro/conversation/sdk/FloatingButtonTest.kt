/*
 * Checks the default floating button in a plain host activity. The host is built and resumed
 * first; then the visitor is activated, the button is enabled and a chat targeting rule is
 * reported. The test waits for the button to show up in the host's content frame and clicks it,
 * which should start the chatbox screen. The @After step disables the button and idles the looper,
 * so the button does not carry over into the next test's screens.
 */
package com.quavitro.conversation.sdk

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.DefaultFloatingButtonOption
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** S6: with an available rule the default floating button sits in the host's resumed screen and opens the chatbox. */
class FloatingButtonTest : ScreenTest() {
    @After
    fun disableButton() {
        QuaviTroSDK.defaultFloatingButtonController.setupDefaultFloatingButton(DefaultFloatingButtonOption.Disabled)
        idle()
    }

    @Test
    fun theButtonInTheHostsScreenPresentsTheChatbox() {
        // The host is already resumed before the SDK is set up, so the button has to reach a
        // screen that was showing before it was enabled.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        activate(AuthenticationOption.Anonymous)
        QuaviTroSDK.defaultFloatingButtonController.setupDefaultFloatingButton(DefaultFloatingButtonOption.Enabled())
        QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))

        val content = host.findViewById<FrameLayout>(android.R.id.content)
        // The lookup runs in the host's content frame and gives null until the button has been
        // added there, which keeps await retrying.
        val button = await("the button") { content.findViewById<View>(R.id.quavitro_sdk_conversation_button_background) }
        button.performClick()
        // The chatbox is started from the host activity itself, so its intent is read from the
        // host's shadow rather than from the application's.
        val intent = await("the chatbox's intent") { shadowOf(host).nextStartedActivity }
        assertEquals(ChatboxActivity::class.java.name, intent.component?.className)
    }
}
