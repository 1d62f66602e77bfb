/*
 * Represents a waiting-time estimate event made of a reply type, an estimation type and a body
 * text. It writes them as XML and converts them into MessageKind.WaitingTime;
 * WaitingTimeEstimatedEventExtensionProvider reads that XML back.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import com.quavitro.conversation.ui.models.WaitingTimeEstimationType
import com.quavitro.conversation.ui.models.WaitingTimeReplyType
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class WaitingTimeEstimatedEventExtension(private val replyType: WaitingTimeReplyType,
                                                  private val estimationType: WaitingTimeEstimationType,
                                                  private val content: String) : EventExtension() {

    companion object {
        const val NAMESPACE = "http://quavitro.com/protocol/events#waiting_time_estimated"
        const val ATTR_UNTIL = "until"
        const val ATTR_ESTIMATION = "estimation"
        const val ELEMENT_BODY = "body"
    }

    override fun getNamespace(): String = NAMESPACE

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val builder = XmlStringBuilder(this, enclosingNamespace)
        // Enum names are written in lower case, for example FIRST_REPLY becomes "first_reply"; the
        // provider compares ignoring case, so these values map back to the same enums.
        builder.attribute(ATTR_UNTIL, replyType.name.lowercase())
        builder.attribute(ATTR_ESTIMATION, estimationType.name.lowercase())
        builder.rightAngleBracket()
        // The body element holds the content text between its start and end tags.
        builder.element(ELEMENT_BODY, content)
        builder.closeElement(this)
        return builder
    }

    /**
     * Passes the three fields straight through without further checks.
     */
    fun toWaitingTime() = MessageKind.WaitingTime(content, replyType, estimationType)
}
