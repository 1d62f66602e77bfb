/*
 * Stand-in for the chat service's HTTPS API (quaviTro's GraphQL endpoint, its collector, the grade endpoint and
 * the upload slots), a remote cloud service. It runs inside the test (or run) JVM on 127.0.0.1:443 under the
 * SDK's Environment.UnitTest name, dummy.api.endpoint.example (stubs/host/hosts, stubs/host/tls); MockWebServer
 * and okhttp-tls do the HTTP and TLS work. It answers the GraphQL operations the SDK sends, by operation name,
 * from its own state: each reply is built from what earlier requests, or the host through this class (projects,
 * targeting rules, secured credentials, an operator's messages), stored. Each token it issues is also the visitor's
 * password on the XMPP stand-in (prosody, stubs/prosody), which it registers there.
 */
package host

import java.net.InetAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer

/**
 * Routes each HTTPS request by path, and GraphQL calls by operation name: authenticate operations
 * create or find the visitor and issue an HMAC-signed token whose id and expiry are kept in
 * memory, and every other operation first checks for a bearer token that is known, not revoked and
 * not expired. Because dispatch and the public accessors are synchronized on the instance, a test
 * that holds the instance's lock holds back replies. start must run before any request, since it
 * loads the certificate and binds port 443.
 */
class ChatService : Dispatcher() {

    class Project(val id: Int) {
        /** Targeting rules by id; a rule is available to the visitors whose language it serves (all if empty). */
        val targetingRules = mutableMapOf<UUID, TargetingRule>()
        /** Secured visitors: the credentials (JWE) the host app hands out → the customer's user id. */
        val credentials = mutableMapOf<String, String>()
        var satisfactionSurveyEnabled = false
        var uploadsAllowed = true

        fun addTargetingRule(channel: String = "CHAT", vararg languages: String): UUID =
            UUID.randomUUID().also { targetingRules[it] = TargetingRule(channel, languages.toSet()) }
    }

    class TargetingRule(val channel: String, val languages: Set<String>)

    class Visitor(val vuid: String, val projectId: Int, val userId: String?) {
        var consent: Boolean? = null
        /** Push tokens → enabled. */
        val pushTokens = mutableMapOf<String, Boolean>()
        val transactions = mutableListOf<Map<String, String>>()
        val conversations = mutableListOf<Conversation>()
        /** Each trigger of a targeting rule: its variables. */
        val triggers = mutableListOf<Map<String, String>>()
        var tokensIssued = 0

        val ongoingConversation get() = conversations.lastOrNull { it.open }
    }

    class Conversation(val id: UUID, val channel: String, val targetingRuleId: UUID?, val language: String?) {
        var open = true
        val customData = mutableMapOf<String, String>()
        val messages = mutableListOf<Message>()
        var videoToken: String? = null
    }

    class Message(val id: String, val text: String, val fromVisitor: Boolean, val createdAt: Instant)

    private class Token(val vuid: String, val expiresAt: Long, var revoked: Boolean = false)

    private class Upload(val contentType: String) {
        var body: ByteArray? = null
    }

    val baseUrl = "https://dummy.api.endpoint.example/"
    /** Lifetime of the visitor tokens issued from now on. */
    var tokenLifetimeSeconds = 3600L
    val projects = mutableMapOf<Int, Project>()
    val visitors = mutableListOf<Visitor>()
    /** Tracked events the collector received (their properties and "event", the name), and the satisfaction grades. */
    val events = mutableListOf<Map<String, String>>()
    val grades = mutableListOf<JsonObject>()

    private val tokens = mutableMapOf<String, Token>()
    private val uploads = mutableMapOf<String, Upload>()
    private val secret = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")
    private val server = MockWebServer()

    fun start() {
        val pem = java.io.File("stubs/host/tls/api.pem").readText() // run from the project's directory
        val certificates = HandshakeCertificates.Builder().heldCertificate(HeldCertificate.decode(pem)).build()
        server.useHttps(certificates.sslSocketFactory(), false)
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 443)
    }

    fun stop() = server.shutdown()

    @Synchronized
    fun project(id: Int): Project = projects.getOrPut(id) { Project(id) }

    /** The visitor of a customer's user id (one who signed in before, on this or another device). */
    @Synchronized
    fun user(projectId: Int, userId: String): Visitor =
        visitors.firstOrNull { it.projectId == projectId && it.userId == userId }
            ?: Visitor(UUID.randomUUID().toString(), projectId, userId).also { visitors += it }

    @Synchronized
    fun visitor(vuid: String): Visitor? = visitors.firstOrNull { it.vuid == vuid }

    /** A conversation an operator holds with the visitor, with the messages said in it so far. */
    @Synchronized
    fun openConversation(visitor: Visitor, channel: String = "CHAT", vararg operatorMessages: String): Conversation =
        Conversation(UUID.randomUUID(), channel, null, null).also { conversation ->
            operatorMessages.forEach { conversation.messages += message(it, fromVisitor = false) }
            visitor.conversations += conversation
        }

    /** Every token issued so far to the visitor is refused from now on. */
    @Synchronized
    fun revokeTokens(visitor: Visitor) = tokens.values.filter { it.vuid == visitor.vuid }.forEach { it.revoked = true }

    @Synchronized
    fun eventNames(): List<String> = events.map { it.getValue("event") }

    /** The upload slots handed out so far: each one's URL → the bytes put there (null until then). */
    @Synchronized
    fun uploads(): Map<String, ByteArray?> = uploads.entries.associate { uploadUrl(it.key) to it.value.body }

    /** A file an operator put in an upload slot: the URL that serves it. */
    @Synchronized
    fun upload(contentType: String, bytes: ByteArray): String =
        UUID.randomUUID().toString().also { uploads[it] = Upload(contentType).apply { body = bytes } }.let(::uploadUrl)

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        return when {
            path == "/" && request.method == "GET" -> MockResponse().setBody("ok")
            path == "/graphql" && request.method == "POST" -> graphql(request)
            path == "/collector/live/events" -> json(obj()).also {
                val event = request.body.readUtf8().parseObject()
                events += event["properties"]!!.jsonObject.strings() + ("event" to event.string("event")!!)
            }
            path == "/conversations/grade" -> json(obj()).also { grades += request.body.readUtf8().parseObject() }
            path.startsWith("/uploads/") -> {
                val upload = uploads[path.removePrefix("/uploads/")] ?: return MockResponse().setResponseCode(404)
                when (request.method) {
                    "PUT", "POST" -> MockResponse().also { upload.body = request.body.readByteArray() }
                    else -> upload.body?.let { MockResponse().setHeader("Content-Type", upload.contentType).setBody(Buffer().write(it)) }
                        ?: MockResponse().setResponseCode(404)
                }
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun graphql(request: RecordedRequest): MockResponse {
        val body = request.body.readUtf8().parseObject()
        val variables = body["variables"] as? JsonObject ?: JsonObject(emptyMap())
        val name = body.string("operationName")
        if (name != null && name.startsWith("authenticate")) return authenticate(name, variables)

        // Every other operation is the visitor's: a token that expired, was revoked or was never issued is refused
        // with the code that tells the client to refresh it.
        val token = tokens[request.getHeader("Authorization")?.removePrefix("Bearer ")]
        val visitor = token?.takeIf { !it.revoked && it.expiresAt > Instant.now().epochSecond }?.let { visitor(it.vuid) }
            ?: return json(buildJsonObject {
                put("errors", buildJsonArray { add(buildJsonObject { put("message", "Invalid or expired token"); putJsonObject("extensions") { put("code", 1000) } }) })
                put("data", JsonNull)
            })
        val project = project(visitor.projectId)

        val data: JsonElement = when (name) {
            "ongoingConversation" -> obj("conversationsVisitorMessages" to obj("ongoingConversation" to visitor.ongoingConversation?.let {
                obj("__typename" to JsonPrimitive("Conversation"), "id" to JsonPrimitive(it.id.toString()), "channel" to JsonPrimitive(it.channel.lowercase()))
            }))
            "createConversation" -> {
                val conversation = visitor.ongoingConversation ?: Conversation(
                    UUID.randomUUID(), variables.string("channel")!!, variables.string("targetingRuleId")?.let(UUID::fromString), variables.string("language"),
                ).also { visitor.conversations += it }
                obj("conversationCreate" to obj("conversation" to obj("id" to JsonPrimitive(conversation.id.toString()))))
            }
            "triggerTargetingRule" -> {
                visitor.triggers += variables.strings()
                val id = UUID.fromString(variables.string("targetingRuleId"))
                val rule = project.targetingRules[id]?.takeIf {
                    it.channel == variables.string("channel") && (it.languages.isEmpty() || variables.string("language") in it.languages)
                }
                obj("targetingRuleTrigger" to obj("targetingRule" to rule?.let { obj("id" to JsonPrimitive(id.toString())) }))
            }
            "visitorMessages", "visitorMessagesFromTargetingRule" -> {
                val history = visitor.conversations.flatMap { it.messages }.sortedBy { it.createdAt }
                val messages = page(history, variables.int("pageCount") ?: 40, variables.string("after"))
                obj("conversationsVisitorMessages" to
                    if (name == "visitorMessages") obj("messages" to messages)
                    else obj("messages" to messages, "proactiveBotMessages" to page(emptyList(), 0, null)))
            }
            "getChatboxTemplate" -> obj("chatboxTemplates" to JsonArray(listOf(
                obj("templateAttributes" to obj("isUserAllowedToUploadImagesAndPDF" to JsonPrimitive(project.uploadsAllowed))))))
            "getProjectSettings" -> obj("project" to obj("settings" to obj("isSatisfactionSurveyEnabled" to JsonPrimitive(project.satisfactionSurveyEnabled))))
            "getGDPRConsent" -> obj("sdkVisitorConsent" to obj("consent" to JsonPrimitive(visitor.consent ?: false)))
            "sendGDRPConsent" -> {
                visitor.consent = variables["consent"]!!.jsonPrimitive.content.toBoolean()
                obj("sdkVisitorConsentSet" to obj("consent" to JsonPrimitive(visitor.consent)))
            }
            "getUploadUrls" -> {
                val id = UUID.randomUUID().toString()
                uploads[id] = Upload(variables.string("contentType")!!)
                val url = JsonPrimitive(uploadUrl(id))
                obj("sdkUploadUrls" to obj("writeUrl" to url, "readUrl" to url))
            }
            "registerPushToken" -> {
                val pushToken = variables.string("pushToken")!!
                visitor.pushTokens.putIfAbsent(pushToken, true)
                obj("sdkMobilePushTokenRegister" to obj("appId" to JsonPrimitive(project.id.toString()), "externalId" to JsonPrimitive(visitor.vuid), "pushToken" to JsonPrimitive(pushToken)))
            }
            "enablePushToken", "disablePushToken" -> {
                val pushToken = variables.string("pushToken")!!
                val enable = name == "enablePushToken"
                when (visitor.pushTokens[pushToken]) {
                    null -> return errors("Unknown push token")
                    enable -> return errors("Nothing to update")
                    else -> visitor.pushTokens[pushToken] = enable
                }
                obj((if (enable) "sdkMobilePushTokenEnable" else "sdkMobilePushTokenDisable") to obj("appId" to JsonPrimitive(project.id.toString())))
            }
            "registerConcludedTransaction" -> {
                val input = variables["input"]!!.jsonObject
                visitor.transactions += input.strings()
                obj("sdkTransactionConcludedRegister" to obj("externalTransactionId" to input["externalTransactionId"]))
            }
            "sendVisitorCustomData" -> {
                val conversation = visitor.conversations.firstOrNull { it.id.toString() == variables.string("conversationId") }
                if (conversation == null || variables.string("sourceVisitorId") != visitor.vuid || variables.int("projectId") != project.id) {
                    return errors("Unknown conversation")
                }
                val entries = variables["customData"]!!.jsonArray.map { entry ->
                    val (field, value) = entry.jsonObject.entries.first { it.key != "key" }
                    val key = entry.jsonObject.string("key")!!
                    conversation.customData[key] = value.jsonPrimitive.content
                    val type = field.removeSuffix("Value").replaceFirstChar { it.uppercase() }
                    obj("__typename" to JsonPrimitive("VisitorConversationCustomDataEntry$type"), "key" to JsonPrimitive(key), field to value)
                }
                obj("visitorConversationCustomDataSet" to obj(
                    "id" to JsonPrimitive(UUID.randomUUID().toString()), "conversationId" to JsonPrimitive(conversation.id.toString()), "customData" to JsonArray(entries)))
            }
            "getVideoConversationCredentials" -> {
                val conversation = visitor.ongoingConversation ?: return errors("No ongoing conversation")
                val videoToken = conversation.videoToken ?: sign(buildJsonObject {
                    put("sub", visitor.vuid)
                    put("room", conversation.id.toString())
                }).also { conversation.videoToken = it }
                obj("visitorVideoToken" to obj("visitorVideoToken" to JsonPrimitive(videoToken)))
            }
            else -> return errors("Unknown operation $name")
        }
        return json(obj("data" to data))
    }

    private fun authenticate(name: String, variables: JsonObject): MockResponse {
        val projectId = variables.int("projectId")
        val project = projects[projectId] ?: return errors("Unknown project $projectId")
        val vuid = variables.string("vuid")
        val visitor = when (name) {
            "authenticateAnonymousVisitor" ->
                vuid?.let(::visitor)?.takeIf { it.projectId == project.id && it.userId == null }
                    ?: Visitor(UUID.randomUUID().toString(), project.id, null).also { visitors += it }
            "authenticateSimpleVisitor" -> user(project.id, variables.string("userId")!!)
            "authenticateSecuredVisitor" ->
                user(project.id, project.credentials[variables.string("jwe")] ?: return errors("Invalid credentials"))
            else -> return errors("Unknown operation $name")
        }
        val now = Instant.now().epochSecond
        val token = sign(buildJsonObject {
            put("iat", now)
            put("exp", now + tokenLifetimeSeconds)
            put("https://quavitro.com/vuid", visitor.vuid)
            put("https://quavitro.com/jid", "${visitor.vuid}@endpoint.example")
        })
        tokens[token] = Token(visitor.vuid, now + tokenLifetimeSeconds)
        registerXmppAccount(visitor.vuid, token)
        visitor.tokensIssued++
        val field = mapOf(
            "authenticateAnonymousVisitor" to "visitorAuthenticateAnonymously",
            "authenticateSimpleVisitor" to "visitorAuthenticateFromCustomerUserId",
            "authenticateSecuredVisitor" to "visitorAuthenticateFromCredentials",
        ).getValue(name)
        return json(obj("data" to obj(field to obj("visitorSessionToken" to obj("accessToken" to JsonPrimitive(token))))))
    }

    /** Creates the XMPP account, or sets its new password, on the prosody that runs beside this JVM. */
    fun registerXmppAccount(user: String, password: String) {
        val process = ProcessBuilder("prosodyctl", "--config", "stubs/prosody/prosody.cfg.lua", "register", user, "endpoint.example", password)
            .redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "prosodyctl register $user: $output" }
    }

    private fun uploadUrl(id: String) = "${baseUrl}uploads/$id"

    /** A page of the history, newest page first, each page in the order the messages were said. */
    private fun page(history: List<Message>, count: Int, after: String?): JsonObject {
        val end = after?.let { cursor -> history.indexOfFirst { it.id == cursor } }?.takeIf { it >= 0 } ?: history.size
        val messages = history.subList(maxOf(0, end - count), end)
        return obj(
            "__typename" to JsonPrimitive("ConversationMessageConnection"),
            "edges" to JsonArray(messages.map { message ->
                obj("cursor" to JsonPrimitive(message.id), "node" to obj(
                    "__typename" to JsonPrimitive("ParticipantConversationMessage"),
                    "messageId" to JsonPrimitive(message.id),
                    "text" to JsonPrimitive(message.text),
                    "createdAt" to JsonPrimitive(message.createdAt.toString()),
                    "author" to obj("__typename" to JsonPrimitive(if (message.fromVisitor) "Visitor" else "Expert")),
                    "sentAs" to JsonNull,
                    "attachments" to JsonArray(emptyList()),
                ))
            }),
            "pageInfo" to obj(
                "hasPreviousPage" to JsonPrimitive(end < history.size),
                "hasNextPage" to JsonPrimitive(end - messages.size > 0),
                "startCursor" to JsonPrimitive(messages.lastOrNull()?.id),
                "endCursor" to JsonPrimitive(messages.firstOrNull()?.id),
            ),
        )
    }

    private fun message(text: String, fromVisitor: Boolean) =
        Message(UUID.randomUUID().toString(), text, fromVisitor, Instant.now().truncatedTo(ChronoUnit.MILLIS))

    /** A three-part token signed with this service's key. */
    private fun sign(payload: JsonObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val content = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(payload.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(secret) }
        return content + "." + encoder.encodeToString(mac.doFinal(content.toByteArray()))
    }

    private fun errors(message: String) = json(buildJsonObject {
        put("errors", buildJsonArray { add(buildJsonObject { put("message", message) }) })
        put("data", JsonNull)
    })

    private fun json(body: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun obj(vararg fields: Pair<String, JsonElement?>) = JsonObject(fields.associate { (k, v) -> k to (v ?: JsonNull) })

    private fun String.parseObject() = kotlinx.serialization.json.Json.parseToJsonElement(this).jsonObject

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.int(key: String) = string(key)?.toIntOrNull()

    private fun JsonObject.strings() = mapValues { it.value.jsonPrimitive.content }
}
