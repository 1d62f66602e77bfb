package com.quavitro.conversation.sdk

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import org.junit.Test

/** The view of the chatbox's list that shows [text]. */
internal fun Activity.shown(text: String): View? {
    val list = findViewById<RecyclerView>(R.id.quavitro_sdk_chatbox_recycler_view)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    return find(list)
}

/** S14: the operator's quick reply is answered with the visitor's text; a card's link goes to the host. */
class RichMessageTest : XmppTest() {
    @Test
    fun aChosenReplyReachesTheOperatorAndACardsLinkReachesTheHost() {
        val clicked = mutableListOf<Uri>()
        val listener = object : NoOpConversationListener() {
            override fun handleClickedUrl(uri: Uri) = clicked.add(uri)
        }
        QuaviTroSDK.conversationController.listeners.add(listener)
        try {
            val activity = open()
            val operator = activity.start("Hello")
            until("the operator reads it") { "Hello" in operator.texts() }
            operator.event("<event xmlns='http://quavitro.com/protocol/events#quick_replies_sent'>" +
                "<quick-replies xmlns='http://quavitro.com/protocol/quick_replies'><message>Which size?</message>" +
                "<choices xmlns='http://quavitro.com/protocol/choices'><choice>Small</choice><choice>Large</choice></choices>" +
                "</quick-replies></event>")
            await("the choices") { activity.shown("Large") }.performClick()
            until("the operator reads the choice") { "Large" in operator.texts() }

            operator.event("<event xmlns='http://quavitro.com/protocol/events#card_sent'>" +
                "<card xmlns='http://quavitro.com/protocol/card'><title>Boots</title><text>Size 42</text>" +
                "<actions xmlns='http://quavitro.com/protocol/actions'><action xmlns='http://quavitro.com/protocol/action#link'>" +
                "<title>See the boots</title><url>https://shop.example/boots</url></action></actions></card></event>")
            await("the card's link") { activity.shown("See the boots") }.performClick()
            until("the host's listener") { clicked == listOf(Uri.parse("https://shop.example/boots")) }
        } finally {
            QuaviTroSDK.conversationController.listeners.remove(listener)
        }
    }
}
