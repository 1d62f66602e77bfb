package com.quavitro.conversation.sdk

import android.app.Activity
import android.view.View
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
