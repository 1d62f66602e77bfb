package com.quavitro.conversation.sdk

/**
 * Each environment supplies raw pieces and the init block joins them into full URLs, so apiBaseUrl
 * must end with "/" and the paths must not start with one.
 */
sealed class Environment(apiBaseUrl: String, graphqlPath: String, collectorPath: String, xmppHost: String, conferenceHost: String, platform: String, livechatHost: String) {

    data object TrackMessaging : Environment(
        apiBaseUrl = "https://api-messaging.chatvendor.example/",
        graphqlPath = "internal-graphql",
        collectorPath = "collector/",
        xmppHost = "xmpp-dev-messaging.chatvendor.example",
        conferenceHost = "conference.messaging.chatvendor.example",
        platform = "messaging",
        livechatHost = "livechat-messaging.chatvendor.example"
    )

    data object ProdHA : Environment(
        apiBaseUrl = "https://api.chatvendor.example/",
        graphqlPath = "internal-graphql",
        collectorPath = "collector/ha/",
        xmppHost = "xmpp-tcp-ha.chatvendor.example",
        conferenceHost = "conference.xmpp1.chatvendor.example",
        platform = "ha",
        livechatHost = "halc.chatvendor.example"
    )

    data object UnitTest : Environment(
        apiBaseUrl = "https://dummy.api.endpoint.example/",
        graphqlPath = "graphql",
        collectorPath = "collector/",
        xmppHost = "xmpp-dummy.endpoint.example",
        conferenceHost = "conference.endpoint.example",
        platform = "unittests",
        livechatHost = "dummy-endpoint"
    )

    /**
     * Base URL of the API.
     */
    val apiBaseUrl: String

    /**
     * GraphQL URL, built from the API base URL with the platform as query parameter.
     */
    val graphqlUrl: String

    /**
     * Collector URL, built from the API base URL.
     */
    val collectorUrl: String

    /**
     * Address of the XMPP server.
     */
    val xmppHost: String

    /**
     * Port of the XMPP server.
     */
    val xmppPort: Int

    /**
     * Host of the multi-user chat conference.
     */
    val conferenceHost: String

    /**
     * Platform passed as query parameter of the GraphQL URL.
     */
    internal val platform: String

    /**
     * Livechat host.
     */
    internal val livechatHost: String

    /**
     * Every property is declared without an initializer and is assigned exactly once here, from
     * the constructor parameter of the same name.
     */
    init {
        this.apiBaseUrl = apiBaseUrl
        this.platform = platform
        this.livechatHost = livechatHost
        this.graphqlUrl = "$apiBaseUrl$graphqlPath?platform=$platform"
        this.collectorUrl = "$apiBaseUrl$collectorPath"
        this.xmppHost = xmppHost
        // Every environment uses this port, the standard XMPP client port, whatever its xmppHost.
        this.xmppPort = 5222
        this.conferenceHost = conferenceHost
    }
}
