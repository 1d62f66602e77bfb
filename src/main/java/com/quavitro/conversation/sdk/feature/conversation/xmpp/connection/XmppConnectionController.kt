/*
 * Wraps one Smack XMPP TCP connection: it opens it with a JWT as the password, closes it, and
 * passes Smack's connection and reconnection callbacks to a Listener on the UI scope. The connect
 * work runs on the IO scope, tracked by job, and the live connection is kept in the connection
 * field. disconnect tears down before calling its callback, and connect uses that callback to open
 * a new connection when a stale one is still held. The reconnecting flag and the one-shot fallback
 * are shared between the Smack callbacks and decide which listener calls fire on each login.
 */
package com.quavitro.conversation.sdk.feature.conversation.xmpp.connection

import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import java.net.InetAddress
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import kotlinx.coroutines.Job
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smack.xml.SmackXmlParser
import org.jivesoftware.smack.xml.xpp3.Xpp3XmlPullParserFactory
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager
import org.jxmpp.jid.Jid

internal class XmppConnectionController(
    private val listener: Listener,
    private val environment: Environment,
) : ConnectionListener, ReconnectionListener {

    /**
     * Holds only the job started by connect; disconnect cancels it before tearing the connection
     * down.
     */
    private var job: Job? = null

    // Set while the reconnection manager retries, cleared once authenticated again.
    private var reconnecting: Boolean = false

    // Runs once, before the listener hears of the next authentication.
    private var restartConnectionFallback: (() -> Unit)? = null

    /**
     * Set before the network calls in connect, so the catch block can close a half-open
     * connection.
     */
    var connection: XMPPTCPConnection? = null

    val isJobActive: Boolean
        get() = job?.isActive ?: false

    /**
     * Told of the connection's life: first login and failures, reconnections and closing.
     */
    interface Listener {
        fun onXmppConnectionFailed(e: Throwable)
        fun onConnectionAuthenticated(connection: XMPPTCPConnection)
        fun onReconnectionSucceeded(connection: XMPPTCPConnection)
        fun onReconnectionFailed(e: Throwable)
        /**
         * Called with null from connectionClosed and with the exception from
         * connectionClosedOnError.
         */
        fun onXmppConnectionClosed(e: Throwable?)
    }

    val isAuthenticated: Boolean
        get() = connection?.isAuthenticated ?: false

    /**
     * Setting a new fallback replaces any earlier one that has not run yet.
     */
    fun setRestartConnectionFallback(fallback: () -> Unit) {
        restartConnectionFallback = fallback
    }

    /**
     * Builds the connection but does not open it; connect() and login() are called by connect.
     */
    private fun createConnection(jid: Jid, jwt: String): XMPPTCPConnection {
        logToSdk(Logger.Level.VERBOSE, "openConnection")
        // Sets the parser factory for all of Smack, not just this connection, and does so on every
        // call.
        SmackXmlParser.setXmlPullParserFactory(Xpp3XmlPullParserFactory())
        // Passing null key and trust managers to init makes the JVM use its default ones.
        val sslContext = SSLContext.getInstance("TLSv1.2").apply {
            init(null, null, SecureRandom())
        }

        val configuration = XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain(jid.domain.toString())
            .setHostAddress(InetAddress.getByName(environment.xmppHost))
            .setUsernameAndPassword(jid.localpartOrNull, jwt)
            .setPort(environment.xmppPort)
            .setHostnameVerifier(BrowserCompatHostnameVerifier())
            .setSslContextFactory { sslContext }
            .setSendPresence(true)
            .build()

        return XMPPTCPConnection(configuration).apply {
            addConnectionListener(this@XmppConnectionController)
            // The ping interval is in seconds, so the server is pinged once a minute.
            PingManager.getInstanceFor(this).pingInterval = 60
            DeliveryReceiptManager.getInstanceFor(this)
                .setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always)
            // Every incoming presence subscription request is accepted without being shown to the
            // app.
            Roster.getInstanceFor(this).subscriptionMode = Roster.SubscriptionMode.accept_all
        }
    }

    fun connect(jid: Jid, jwt: String) {
        logToSdk(Logger.Level.VERBOSE, "connect $jid")
        // With a live connection, login is not repeated: authenticated is called directly, so the
        // fallback and onConnectionAuthenticated still run. A connection that is held but dead is
        // closed first, and connect is called again from disconnect's callback.
        connection?.let {
            if (it.isConnected) {
                logToSdk(Logger.Level.VERBOSE, "Already connected to XMPP")
                authenticated(it, resumed = false)
                return
            } else {
                disconnect { connect(jid, jwt) }
                return
            }
        }
        job = QuaviTroSDK.ioSdkScope {
            try {
                val conn = createConnection(jid, jwt)
                connection = conn
                conn.connect()
                conn.login()
                // Automatic reconnection is enabled only after the first login succeeds, so a
                // failed first attempt goes to onXmppConnectionFailed instead of being retried.
                val reconnectionManager = ReconnectionManager.getInstanceFor(conn)
                reconnectionManager.enableAutomaticReconnection()
                reconnectionManager.setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY)
                reconnectionManager.addReconnectionListener(this@XmppConnectionController)
            } catch (exception: Exception) {
                // Failures from connect or login are reported on the UI scope; the failed
                // connection is closed and cleared first.
                connection?.apply {
                    removeConnectionListener(this@XmppConnectionController)
                    disconnect()
                }
                connection = null
                QuaviTroSDK.uiSdkScope {
                    listener.onXmppConnectionFailed(exception)
                }
            }
        }
    }

    /**
     * The callback runs on the IO scope after connection is cleared, even if the teardown threw.
     */
    fun disconnect(callback: (() -> Unit)? = null) {
        logToSdk(Logger.Level.VERBOSE, "disconnect")
        job?.cancel()
        QuaviTroSDK.ioSdkScope {
            try {
                connection?.apply {
                    ReconnectionManager.getInstanceFor(this@apply).apply {
                        disableAutomaticReconnection()
                        removeReconnectionListener(this@XmppConnectionController)
                    }
                    disconnect()
                    // The listener is removed after disconnect(), so any close event Smack raises
                    // during it still reaches this controller.
                    removeConnectionListener(this@XmppConnectionController)
                } ?: run {
                    logToSdk(Logger.Level.VERBOSE, "Already disconnected from XMPP")
                }
            } catch (error: Exception) {
                logToSdk(Logger.Level.ERROR, "Error during XMPP disconnection", error)
            }
            connection = null
            callback?.invoke()
        }
    }

    /**
     * Also called from connect with resumed = false when an open connection is already held.
     */
    override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
        logToSdk(Logger.Level.VERBOSE, "authenticated reco: $resumed")
        // onReconnectionSucceeded fires only when reconnectingIn ran before this login;
        // onConnectionAuthenticated fires on every login, first or resumed.
        if (reconnecting) {
            this.connection?.let {
                QuaviTroSDK.uiSdkScope {
                    listener.onReconnectionSucceeded(it)
                }
            }
        }
        reconnecting = false
        // The fallback is copied and cleared here, before the UI hop, so a second login event
        // cannot run it again.
        val fallback = restartConnectionFallback
        restartConnectionFallback = null
        QuaviTroSDK.uiSdkScope {
            fallback?.invoke()
            // The cast relies on this controller being added only to connections built by
            // createConnection.
            listener.onConnectionAuthenticated(connection as XMPPTCPConnection)
        }
    }

    override fun connected(connection: XMPPConnection) {
        logToSdk(Logger.Level.VERBOSE, "connected")
        QuaviTroSDK.uiSdkScope {
            // Used only for logging. The established connection is not passed to the listener.
            listener.logToSdk(Logger.Level.VERBOSE, "XMPP Connection established")
        }
    }

    override fun connectionClosed() {
        logToSdk(Logger.Level.VERBOSE, "connectionClosed")
        QuaviTroSDK.uiSdkScope {
            listener.onXmppConnectionClosed(null)
        }
    }

    override fun connectionClosedOnError(error: Exception) {
        logToSdk(Logger.Level.VERBOSE, "connectionClosedOnError")
        QuaviTroSDK.uiSdkScope {
            listener.onXmppConnectionClosed(error)
        }
    }

    /**
     * Smack may call this several times during one retry countdown. The log line is written only
     * on the first call of a retry run.
     */
    override fun reconnectingIn(seconds: Int) {
        logToSdk(Logger.Level.VERBOSE, "reconnectingIn $seconds")
        if (!reconnecting) {
            QuaviTroSDK.uiSdkScope {
                listener.logToSdk(Logger.Level.VERBOSE, "Trying to reconnect to XMPP")
            }
        }
        reconnecting = true
    }

    /**
     * reconnecting is left set here, so if a later attempt logs in, onReconnectionSucceeded is
     * still reported.
     */
    override fun reconnectionFailed(error: Exception) {
        logToSdk(Logger.Level.VERBOSE, "reconnectionFailed")
        QuaviTroSDK.uiSdkScope {
            listener.onReconnectionFailed(error)
        }
    }

    companion object
}
