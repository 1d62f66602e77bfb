/*
 * Stand-in for the chat service's operator, a person at the service's desk: a second XMPP connection, on the XMPP
 * stand-in (prosody, stubs/prosody), in the room of a visitor's conversation. A test or the example drives it.
 */
package host

import java.net.InetAddress
import java.util.UUID
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smack.xml.SmackXmlParser
import org.jivesoftware.smack.xml.xpp3.Xpp3XmlPullParserFactory
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart

class Operator(service: ChatService, private val conversation: ChatService.Conversation, val nickname: String = "Operator") : AutoCloseable {
    /** What the visitor said in the room: the messages the room sent the operator from other nicknames. */
    val received = mutableListOf<Message>()

    private val connection: XMPPTCPConnection
    private val room = JidCreate.entityBareFrom("${conversation.id}@conference.endpoint.example")

    init {
        val password = UUID.randomUUID().toString()
        service.registerXmppAccount("operator", password)
        SmackXmlParser.setXmlPullParserFactory(Xpp3XmlPullParserFactory())
        connection = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain("endpoint.example")
            .setHostAddress(InetAddress.getByName("127.0.0.1"))
            .setPort(5222)
            .setUsernameAndPassword("operator", password)
            .setResource(UUID.randomUUID().toString())
            .build())
        connection.connect().login()
        MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(room).apply {
            addMessageListener { message -> if (message.from.resourceOrNull?.toString() != this@Operator.nickname) synchronized(received) { received += message } }
            join(Resourcepart.from(this@Operator.nickname))
        }
    }

    /** The bodies the visitor said, in order. */
    fun texts(): List<String> = synchronized(received) { received.mapNotNull { it.body } }

    fun say(text: String) = send(body = text)

    fun typing() = send(ChatStateExtension(ChatState.composing))

    /**
     * An event of the service's protocol, given as its XML element, for example `<event xmlns='…'/>`. Closing the
     * conversation or blocking the visitor closes it at the service too.
     */
    fun event(xml: String, body: String? = null) {
        val event = RawElement(xml)
        if (event.namespace.substringAfterLast('#') in setOf("conversation_closed", "visitor_blocked")) conversation.open = false
        send(event, body)
    }

    /** A direct message to the visitor, outside the room. */
    fun tell(vuid: String, text: String) = connection.sendStanza(connection.stanzaFactory.buildMessageStanza()
        .to(JidCreate.entityBareFrom("$vuid@endpoint.example")).ofType(Message.Type.chat).setBody(text).build())

    private fun send(extension: ExtensionElement? = null, body: String? = null) {
        val message = connection.stanzaFactory.buildMessageStanza().to(room).ofType(Message.Type.groupchat)
        body?.let { message.setBody(it) }
        extension?.let { message.addExtension(it) }
        connection.sendStanza(message.build())
    }

    override fun close() = connection.disconnect()

    private class RawElement(private val xml: String) : ExtensionElement {
        override fun getElementName() = Regex("<([\\w:-]+)").find(xml)!!.groupValues[1]
        override fun getNamespace() = Regex("xmlns=['\"]([^'\"]+)").find(xml)!!.groupValues[1]
        override fun toXML(environment: XmlEnvironment?) = xml
    }
}
