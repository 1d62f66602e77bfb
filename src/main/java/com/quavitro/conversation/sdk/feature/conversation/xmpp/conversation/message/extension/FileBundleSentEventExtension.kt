/*
 * Wraps a list of file elements inside an event element in the file_bundle_sent namespace. toXML
 * writes each file as a child in list order, and getExtensions exposes the same list.
 * getMessageKind reduces the whole bundle to the kind of its first file.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.pubsub.EmbeddedPacketExtension

internal class FileBundleSentEventExtension(private val fileExtensions: List<FileExtension>) : EventExtension(), EmbeddedPacketExtension {

    fun getMessageKind(): MessageKind? {
        return if (fileExtensions.isEmpty()) {
            null
        } else {
            // toMessageKind runs on every file, but only the first result is returned.
            fileExtensions.map { it.toMessageKind() }.first()
        }
    }

    override fun getExtensions(): List<FileExtension> {
        return fileExtensions
    }

    override fun getNamespace(): String {
        return NAMESPACE
    }

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence? {
        val xml = XmlStringBuilder(this, enclosingNamespace)

        // An empty list serializes as a self-closing event element, and getMessageKind returns
        // null for it.
        if (fileExtensions.isEmpty()) {
            xml.closeEmptyElement()
        } else {
            xml.rightAngleBracket()
            for (fileExtension in fileExtensions) {
                xml.append(fileExtension)
            }
            xml.closeElement(this)
        }

        return xml
    }

    companion object {
        internal const val NAMESPACE = "http://quavitro.com/protocol/events#file_bundle_sent"
    }
}
