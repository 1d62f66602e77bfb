/*
 * Sends rich events from the operator's side and follows what the visitor's chatbox does with
 * them. Quick replies arrive as a question with choices, and clicking a choice sends its text back
 * to the operator. A card with a link action is shown with the action's title, and clicking it
 * hands the URL to the host's listener. The second test feeds a multi-line offer stanza straight
 * to its provider and checks the card it is turned into.
 */
package com.quavitro.conversation.sdk

import android.net.Uri
import com.quavitro.conversation.sdk.feature.conversation.NoOpConversationListener
import com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension.OfferExtensionProvider
import com.quavitro.conversation.ui.models.MessageAttachment
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** S14: the operator's quick reply is answered with the visitor's text; a card's link goes to the host. */
class RichMessageTest : XmppTest() {
    @Test
    fun aChosenReplyReachesTheOperatorAndACardsLinkReachesTheHost() {
        val clicked = mutableListOf<Uri>()
        val listener = object : NoOpConversationListener() {
            // The override returns clicked.add's Boolean as the handler's result.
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
            // Choices are found by their visible text, and await retries until the button is
            // there.
            await("the choices") { choice(activity, "Large") }.performClick()
            until("the operator reads the choice") { "Large" in operator.texts() }

            operator.event("<event xmlns='http://quavitro.com/protocol/events#card_sent'>" +
                "<card xmlns='http://quavitro.com/protocol/card'><title>Boots</title><text>Size 42</text>" +
                "<actions xmlns='http://quavitro.com/protocol/actions'><action xmlns='http://quavitro.com/protocol/action#link'>" +
                "<title>See the boots</title><url>https://shop.example/boots</url></action></actions></card></event>")
            await("the card's link") { choice(activity, "See the boots") }.performClick()
            // The listener must have received the card's URL, and nothing else.
            until("the host's listener") { clicked == listOf(Uri.parse("https://shop.example/boots")) }
        } finally {
            QuaviTroSDK.conversationController.listeners.remove(listener)
        }
    }

    @Test
    fun anOfferLaidOutOverSeveralLinesKeepsEveryChild() {
        // The newlines and indentation put whitespace text between the child elements, which the
        // provider has to step over to read each child.
        val parser = PacketParserUtils.getParserFor("<offer xmlns='http://quavitro.com/protocol/offer'>\n" +
            "  <name>Boots</name>\n  <url>https://shop.example/boots</url>\n</offer>")
        val card = OfferExtensionProvider().parse(parser).toCard()
        assertEquals("Boots", card.title)
        // The offer's url becomes the card's only link action.
        assertEquals(listOf(MessageAttachment.LinkAction("https://shop.example/boots")), card.actions)
    }
}
