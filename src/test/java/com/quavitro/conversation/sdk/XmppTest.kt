package com.quavitro.conversation.sdk

import android.app.Activity
import android.view.View
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import com.quavitro.conversation.ui.views.ComposeView
import host.Operator
import org.junit.After

/** The chatbox's conversation over XMPP (prosody, which runs beside the tests), with an operator in its room. */
abstract class XmppTest : ScreenTest() {
    protected var operator: Operator? = null

    @After
    fun leave() {
        operator?.close()
    }

    /** The chatbox of an anonymous visitor for whom a targeting rule is available. */
    protected fun open(): Activity {
        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        activate(AuthenticationOption.Anonymous)
        QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
        until("the rule") { QuaviTroSDK.targetingController.isActiveTargetingRuleAvailable }
        return present().get()
    }

    protected fun Activity.send(text: String) {
        findViewById<ComposeView>(R.id.quavitro_sdk_chatbox_composeview).setText(text)
        findViewById<View>(R.id.quavitro_convui_send_button).performClick()
    }

    /** The conversation the first message started, with the operator in its room. */
    protected fun Activity.start(text: String): Operator {
        send(text)
        val conversation = await("the conversation") { service.visitors.single().ongoingConversation }
        return Operator(service, conversation).also { operator = it }
    }
}
