/*
 * Models a file attachment as a custom XMPP extension element with filename, MIME type and URL
 * children, and converts it both to XML for sending through Smack and to a MessageKind for the UI.
 * It is also Parcelable, so the parcel holds the three strings in one fixed order that
 * writeToParcel and CREATOR must share. FileExtensionProvider builds instances from incoming XML,
 * and FileSentEventExtension can embed one.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.conversation.message.extension

import android.os.Parcel
import android.os.Parcelable
import com.quavitro.conversation.ui.models.MessageAttachment
import com.quavitro.conversation.ui.models.MessageKind
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

internal class FileExtension(
    private val filename: String,
    private val mimeType: String,
    val url: String
) : ProtocolExtension, Parcelable {
    override fun getNamespace(): String =
        "http://quavitro.com/protocol/file"
    override fun getElementName(): String = "file"

    /**
     * Opens the element with its namespace, closes the start tag with rightAngleBracket so
     * children can follow, then emits filename, mime-type and url in that order; text() escapes
     * each value, so a URL containing & goes out as &amp;.
     */
    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, enclosingNamespace).apply {
            rightAngleBracket()

            openElement("filename")
            text(filename)
            closeElement("filename")
            openElement("mime-type")
            text(mimeType)
            closeElement("mime-type")
            openElement("url")
            text(url)
            closeElement("url")

            closeElement(this@FileExtension)
        }

    fun toMessageKind(): MessageKind {
        // Undoes only the &amp; and &lt; entities, e.g. "x?a=1&amp;b=2" becomes "x?a=1&b=2".
        val decodedUrl = url.replace("&amp;", "&")
            .replace("&lt;", "<")
        
        // The prefix test is case-sensitive: "image/png" gives an Image kind, while
        // "application/pdf" or "IMAGE/PNG" gives a File kind.
        return if (mimeType.startsWith("image/")) {
            MessageKind.Image(MessageAttachment.Image(filename, mimeType, decodedUrl))
        } else {
            MessageKind.File(MessageAttachment.File(filename, mimeType, decodedUrl))
        }
    }

    /**
     * The no-argument constructor sets all three fields to empty strings.
     */
    constructor() : this("", "", "")

    override fun describeContents(): Int = 0

    /**
     * The write order filename, mimeType, url must match the read order in createFromParcel, or
     * fields come back swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(filename)
        writeString(mimeType)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileExtension> = object : Parcelable.Creator<FileExtension> {
            override fun createFromParcel(source: Parcel): FileExtension =
                FileExtension(source.readString()!!, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<FileExtension?> = arrayOfNulls(size)
        }
    }
}
