/*
 * Represents the waiting-time-exceeded event as a reply type and a body text. It writes them as
 * XML and converts them into MessageKind.WaitingTime, with the estimation type fixed at EXCEEDED.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.WaitingTimeEstimationType
import com.quavitro.conversation.ui.models.WaitingTimeReplyType
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class WaitingTimeExceededEventExtension(private val replyType: WaitingTimeReplyType,
                                                 private val content: String) : EventExtension() {

    companion object {
        const val NAMESPACE = "http://quavitro.com/protocol/events#waiting_time_exceeded"
        const val ATTR_UNTIL = "until"
        const val ELEMENT_BODY = "body"
    }

    override fun getNamespace(): String = NAMESPACE

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val builder = XmlStringBuilder(this, enclosingNamespace)
        // Only the reply type becomes an attribute, lowercased, for example REPLY becomes "reply";
        // unlike the estimated event, there is no estimation attribute.
        builder.attribute(ATTR_UNTIL, replyType.name.lowercase())
        builder.rightAngleBracket()
        builder.element(ELEMENT_BODY, content)
        builder.closeElement(this)
        return builder
    }

    /**
     * The estimation type is not carried in the XML, so EXCEEDED is supplied here.
     */
    fun toWaitingTime() = MessageKind.WaitingTime(content, replyType, WaitingTimeEstimationType.EXCEEDED)
}
