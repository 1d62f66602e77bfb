/*
 * Talks to the SDK's GraphQL backend through Apollo and turns every call's outcome into an
 * ApiResponse: Success with a value, EmptySuccess, or Error carrying the exception. The class
 * holds two clients built by createClient: one with token interceptors for visitor-scoped calls,
 * and one without them for the three visitor authentication mutations. The visitor JWT comes from
 * authenticateVisitor, and getRefreshedToken repeats that call with the persisted
 * AuthenticationOption. Most calls read project id, visitor id or push token from
 * PreferencesAccessor, and several send the shared language field. GraphQL errors in a response
 * become an ApolloException carrying the first error's message, which each method's catch block
 * logs and wraps.
 */
package com.quavitro.conversation.sdk.feature.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.network.okHttpClient
import com.quavitro.conversation.sdk.AuthenticateAnonymousVisitorMutation
import com.quavitro.conversation.sdk.AuthenticateSecuredVisitorMutation
import com.quavitro.conversation.sdk.AuthenticateSimpleVisitorMutation
import com.quavitro.conversation.sdk.CreateConversationMutation
import com.quavitro.conversation.sdk.DisablePushTokenMutation
import com.quavitro.conversation.sdk.EnablePushTokenMutation
import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.GetChatboxTemplateQuery
import com.quavitro.conversation.sdk.GetGDPRConsentQuery
import com.quavitro.conversation.sdk.GetProjectSettingsQuery
import com.quavitro.conversation.sdk.GetUploadUrlsQuery
import com.quavitro.conversation.sdk.GetVideoConversationCredentialsMutation
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.OngoingConversationQuery
import com.quavitro.conversation.sdk.RegisterConcludedTransactionMutation
import com.quavitro.conversation.sdk.RegisterPushTokenMutation
import com.quavitro.conversation.sdk.SendGDRPConsentMutation
import com.quavitro.conversation.sdk.SendVisitorCustomDataMutation
import com.quavitro.conversation.sdk.TriggerTargetingRuleMutation
import com.quavitro.conversation.sdk.VisitorMessagesFromTargetingRuleQuery
import com.quavitro.conversation.sdk.VisitorMessagesQuery
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.authentication.JWT
import com.quavitro.conversation.sdk.feature.chatbox.attachment.AttachmentUrls
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.conversation.OngoingConversation
import com.quavitro.conversation.sdk.feature.conversation.toPaginatedPastConversation
import com.quavitro.conversation.sdk.feature.graphql.adapter.ApolloDateAdapter
import com.quavitro.conversation.sdk.feature.graphql.adapter.ApolloURLAdapter
import com.quavitro.conversation.sdk.feature.graphql.adapter.ApolloUUIDAdapter
import com.quavitro.conversation.sdk.feature.graphql.interceptor.AddPreviewInterceptor
import com.quavitro.conversation.sdk.feature.graphql.interceptor.AddTokenInterceptor
import com.quavitro.conversation.sdk.feature.graphql.interceptor.AddVersionInterceptor
import com.quavitro.conversation.sdk.feature.graphql.interceptor.RefreshTokenInterceptor
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.targeting.LanguageOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import com.quavitro.conversation.sdk.feature.transaction.Transaction
import com.quavitro.conversation.sdk.feature.video.VideoCredentials
import com.quavitro.conversation.sdk.feature.visitor.CustomData
import com.quavitro.conversation.sdk.type.Language
import com.quavitro.conversation.sdk.type.MobileDevicePlatform
import com.quavitro.conversation.sdk.type.SDKTransactionInput
import com.quavitro.conversation.sdk.type.Source
import com.quavitro.conversation.sdk.type.DateTime
import com.quavitro.conversation.sdk.type.URL
import com.quavitro.conversation.sdk.type.UUID
import com.quavitro.conversation.ui.models.MessageAttachment

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import java.util.Locale

/**
 * Wraps every remote operation the SDK needs; all public suspend methods report failure through
 * ApiResponse.Error, though some let only ApolloException reach that path.
 */
@Suppress("TooManyFunctions")
internal class GraphQLApi(env: Environment) {

    /**
     * Assigning a new environment rebuilds both clients, because createClient copies
     * environment.graphqlUrl into the client at build time and an existing client would keep the
     * old endpoint.
     */
    var environment: Environment = env
        set(value) {
            // The field must be stored before the clients are rebuilt, since createClient reads
            // environment and would otherwise use the previous URL.
            field = value
            logToSdk(Logger.Level.VERBOSE, "Resetting graphQL endpoint")
            authenticatedClient = createClient(withAuthentication = true)
            anonymousClient = createClient(withAuthentication = false)
        }

    /**
     * These initializers run after environment in declaration order, which is what lets
     * createClient read environment during construction.
     */
    private var authenticatedClient = createClient(withAuthentication = true)
    private var anonymousClient = createClient(withAuthentication = false)

    /**
     * Initial language comes from the device locale's language code lower-cased and passed to
     * Language.safeValueOf; it is later sent with conversation creation, targeting rule triggers
     * and targeting rule message queries.
     */
    private var language = Language.safeValueOf(Locale.getDefault().language.lowercase(Locale.getDefault()))

    /**
     * Custom uses the given Language as is; Default re-reads the device locale at call time, so a
     * locale change since construction is picked up.
     */
    fun setLanguage(languageOption: LanguageOption) {
        language = when (languageOption) {
            is LanguageOption.Custom -> languageOption.value
            is LanguageOption.Default -> Language.safeValueOf(Locale.getDefault().language.lowercase(Locale.getDefault()))
        }
    }

    /** The visitor token the authenticated client sends. */
    fun getAuthToken(): String = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_JWT_TOKEN, "")

    /**
     * Rejects null, empty and whitespace-only values by throwing ApolloException, so callers'
     * catch (ApolloException) blocks turn the failure into ApiResponse.Error before any network
     * call.
     */
    private fun checkNotBlank(field: String?, argumentName: String) {
        if (field.isNullOrBlank())
            throw ApolloException("Empty parameter $argumentName")
    }

    /**
     * Picks the authentication mutation from the option type and wraps the returned access token
     * in JWT; the token is only returned here, not stored.
     */
    suspend fun authenticateVisitor(
        projectId: Int,
        option: AuthenticationOption,
        vuid: String
    ): ApiResponse<JWT> {
        // Catches every Exception, not only ApolloException, so a failure in any of the three
        // token paths, including a failing JWE callback, comes back as ApiResponse.Error.
        try {
            val token: String? = when (option) {
                is AuthenticationOption.Anonymous -> {
                    getAnonymousToken(projectId, vuid)
                }

                is AuthenticationOption.Simple -> {
                    getSimpleToken(projectId, option.userId, vuid)
                }

                is AuthenticationOption.Secured -> {
                    getSecuredToken(projectId, option.jweProvider, vuid)
                }
            }
            // A null result (any missing level in the response chain) or a blank token is reported
            // as InvalidJwtException instead of an empty JWT.
            if (token.isNullOrBlank()) {
                return ApiResponse.Error(QuaviTroSDK.Error.InvalidJwtException())
            }
            return ApiResponse.Success(JWT(token))
        } catch (e: Exception) {
            logToSdk(Logger.Level.ERROR, "API error requesting the visitor token", e)
            return ApiResponse.Error(e)
        }
    }

    /**
     * Runs on anonymousClient, which has no token or refresh interceptors, as do the other two
     * authentication mutations.
     */
    private suspend fun getAnonymousToken(projectId: Int, vuid: String): String? {
        val mutation = AuthenticateAnonymousVisitorMutation(
            projectId = projectId,
            vuid = if (vuid.isBlank()) {
                Optional.Absent
            } else {
                Optional.Present(vuid)
            }
        )

        val response = anonymousClient.mutation(mutation).execute()

        // Each safe call yields null if the server omitted that level, and authenticateVisitor
        // then maps the null to InvalidJwtException.
        return response.data?.visitorAuthenticateAnonymously?.visitorSessionToken?.accessToken
    }

    private suspend fun getSimpleToken(projectId: Int, userId: String, vuid: String): String? {
        // A blank userId fails here with ApolloException before the mutation is built;
        // authenticateVisitor catches it.
        checkNotBlank(userId, "userId")

        val mutation = AuthenticateSimpleVisitorMutation(
            userId = userId,
            projectId = projectId,
            vuid = if (vuid.isBlank()) {
                Optional.Absent
            } else {
                Optional.Present(vuid)
            }
        )

        val response = anonymousClient.mutation(mutation).execute()

        return response.data?.visitorAuthenticateFromCustomerUserId?.visitorSessionToken?.accessToken
    }

    private suspend fun getSecuredToken(
        projectId: Int,
        jweProvider: AuthenticationOption.JWEProvider,
        vuid: String
    ): String? {
        // Suspends until the host app hands back the JWE
        val jwe = suspendCoroutine<String> { cont ->
            jweProvider.onJWERequested(SecuredTokenJweCallback(cont))
        }

        // The JWE produced by the host app is forwarded unchanged; only the vuid gets the same
        // Absent/Present handling as the other two mutations.
        val mutation = AuthenticateSecuredVisitorMutation(
            projectId = projectId,
            jwe = jwe,
            vuid = if (vuid.isBlank()) {
                Optional.Absent
            } else {
                Optional.Present(vuid)
            }
        )

        val response = anonymousClient.mutation(mutation).execute()

        return response.data?.visitorAuthenticateFromCredentials?.visitorSessionToken?.accessToken
    }

    /**
     * Needs a stored visitor id, a stored project id and a current ongoing conversation, and sends
     * the custom data to that conversation; every precondition failure is thrown as
     * ApolloException and returned as Error.
     */
    suspend fun sendVisitorCustomData(customData: ArrayList<CustomData>): ApiResponse<*> {
        try {
            logToSdk(Logger.Level.INFO, "Sending ${customData.size} visitor custom data")
            val visitorId = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "")
            checkNotBlank(visitorId, "visitorId")
            // The -1 default marks a project id that was never stored.
            val projectId = PreferencesAccessor.getPreference(PreferenceItem.PROJECT_ID, -1)
            if (projectId == -1)
                throw ApolloException("Invalid project id $projectId")

            // Any non-Success result from getOngoingConversation, and a Success carrying no
            // conversation, both end as "No conversation found".
            when (val conversationResponse = getOngoingConversation()) {
                is ApiResponse.Success -> {
                    val conversationId = conversationResponse.value?.conversationId
                    if (conversationId.isNullOrBlank())
                        throw ApolloException("No conversation found")

                    // The id string came from getOngoingConversation's id.toString(), so it is
                    // parsed back into a UUID for the mutation.
                    val conversationUUID = conversationResponse.value?.conversationId
                    // Entries whose toInput returns null are dropped; for example 3 entries with 2
                    // nulls send a list of 1, while 3 nulls fail as "Custom Data list is empty".
                    val customDataList = customData.mapNotNull { it.toInput() }

                    if (customDataList.isEmpty())
                        throw ApolloException("Custom Data list is empty")

                    val mutation = SendVisitorCustomDataMutation(
                        sourceVisitorId = visitorId,
                        projectId = projectId,
                        conversationId = java.util.UUID.fromString(conversationUUID),
                        customData = ArrayList(customDataList)
                    )

                    val response = authenticatedClient.mutation(mutation).execute()
                    // Only the first GraphQL error's message is kept; the rest are discarded.
                    response.errors?.let { throw ApolloException(it.first().message) }

                    logToSdk(Logger.Level.INFO, "Visitor custom data sent")
                    return ApiResponse.EmptySuccess.instance
                }

                else -> throw ApolloException("No conversation found")
            }
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error sending visitor custom data", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Sends the push token previously stored in preferences; if none is stored, checkNotBlank
     * fails and nothing is sent.
     */
    suspend fun registerPushToken(): ApiResponse<*> {
        try {
            val pushToken = PreferencesAccessor.getPreference(PreferenceItem.PUSH_TOKEN, "")
            checkNotBlank(pushToken, "pushToken")

            val mutation = RegisterPushTokenMutation(pushToken)

            val response = authenticatedClient.mutation(mutation).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.VERBOSE, "Register push token succeeded.")
            return ApiResponse.EmptySuccess.instance
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error registering the push token", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Success either falls through to the EmptySuccess at the end or comes from the "Nothing to
     * update" branch below.
     */
    suspend fun enablePushToken(): ApiResponse<*> {
        try {
            val pushToken = PreferencesAccessor.getPreference(PreferenceItem.PUSH_TOKEN, "")
            checkNotBlank(pushToken, "pushToken")
            val mutation = EnablePushTokenMutation(pushToken = pushToken)

            val response = authenticatedClient.mutation(mutation).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.VERBOSE, "Enable push notification succeeded.")
        } catch (exception: ApolloException) {
            // The message is the first GraphQL error's text thrown above, and an exact match to
            // "Nothing to update" counts as success, so a repeated enable returns EmptySuccess
            // instead of Error.
            if (exception.message == "Nothing to update") {
                return ApiResponse.EmptySuccess.instance
            }
            logToSdk(Logger.Level.ERROR, "API error enabling the push notifications", exception)
            return ApiResponse.Error(exception)
        }

        return ApiResponse.EmptySuccess.instance
    }

    /**
     * Mirrors enablePushToken with the disable mutation, including treating "Nothing to update" as
     * success.
     */
    suspend fun disablePushToken(): ApiResponse<*> {
        try {
            val pushToken = PreferencesAccessor.getPreference(PreferenceItem.PUSH_TOKEN, "")
            checkNotBlank(pushToken, "pushToken")
            val mutation = DisablePushTokenMutation(pushToken = pushToken)

            val response = authenticatedClient.mutation(mutation).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.VERBOSE, "Disable push notification succeeded.")
        } catch (exception: ApolloException) {
            if (exception.message == "Nothing to update") {
                return ApiResponse.EmptySuccess.instance
            }
            logToSdk(Logger.Level.ERROR, "API error disabling the push notifications", exception)
            return ApiResponse.Error(exception)
        }

        return ApiResponse.EmptySuccess.instance
    }

    /**
     * Sends the consent flag as given; the endpoint identifies the visitor only through the
     * authenticated client.
     */
    suspend fun sendGDPRConsent(consent: Boolean): ApiResponse<*> {
        try {
            logToSdk(Logger.Level.INFO, "Sending GDPR consent.")

            val response = authenticatedClient.mutation(
                SendGDRPConsentMutation(consent = consent)
            ).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.INFO, "GDPR consent sent.")
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error sending visitor GDPR consent", exception)
            return ApiResponse.Error(exception)
        }

        return ApiResponse.EmptySuccess.instance
    }

    /**
     * Returns the server's consent value as Success; a missing sdkVisitorConsent or consent field
     * is reported as "Invalid consent".
     */
    suspend fun getGDPRConsent(): ApiResponse<*> {
        try {
            logToSdk(Logger.Level.INFO, "Retrieving GDPR consent.")

            val response = authenticatedClient.query(GetGDPRConsentQuery()).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            val consent = response.data?.sdkVisitorConsent?.consent ?: throw ApolloException("Invalid consent")
            logToSdk(Logger.Level.INFO, "Retrieve consent succeeded.")
            return ApiResponse.Success(consent)
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error retrieving visitor GDPR consent", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Success(null) means the request worked but the visitor has no ongoing conversation; callers
     * such as sendVisitorCustomData must check for that.
     */
    suspend fun getOngoingConversation(): ApiResponse<OngoingConversation?> {
        try {
            logToSdk(Logger.Level.INFO, "Retrieving ongoing conversation.")

            val response = authenticatedClient.query(OngoingConversationQuery()).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.INFO, "Retrieve ongoing conversation succeeded.")
            // The channel string is upper-cased before the enum lookup, so a server value "chat"
            // is looked up as CHAT; the UUID id is turned into its string form.
            val conversation = response.data?.conversationsVisitorMessages?.ongoingConversation?.let { conversation ->
                OngoingConversation(
                    conversationChannel = ConversationChannel.valueOf(conversation.channel.uppercase()),
                    conversationId = conversation.id.toString()
                )
            }
            return ApiResponse.Success(conversation)
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error retrieving the ongoing conversation id", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Returns the first chatbox template's isUserAllowedToUploadImagesAndPDF flag for the stored
     * project.
     */
    suspend fun getChatboxTemplate(): ApiResponse<Boolean> {
        try {
            logToSdk(Logger.Level.INFO, "Retrieving project chatbox templates.")

            val projectId = PreferencesAccessor.getPreference(PreferenceItem.PROJECT_ID, -1)
            // A missing project id is thrown as InvalidProjectIdException, which the catch below
            // logs as a warning instead of an error.
            if (projectId == -1) {
                throw QuaviTroSDK.Error.InvalidProjectIdException()
            }

            val response = authenticatedClient.query(
                GetChatboxTemplateQuery(projectId)
            ).execute()

            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.INFO, "Project chatbox templates retrieved.")
            val templatesList = response.data?.chatboxTemplates
            if (templatesList.isNullOrEmpty()) {
                throw ApolloException("Chatbox templates list invalid or empty")
            }

            // Only the first template is consulted; a null first element or a null flag is
            // reported the same way as an empty list.
            return ApiResponse.Success(
                templatesList.first()?.templateAttributes?.isUserAllowedToUploadImagesAndPDF
                    ?: throw ApolloException("Chatbox templates list invalid or empty")
            )
        } catch (exception: Exception) {
            // The broad Exception catch covers InvalidProjectIdException as well as
            // ApolloException; only the log level and text differ, and every branch returns Error
            // with the original exception.
            when (exception) {
                is QuaviTroSDK.Error.InvalidProjectIdException -> {
                    logToSdk(
                        Logger.Level.WARNING,
                        "No projectId is defined. File upload falls back to enabled."
                    )
                }

                is ApolloException -> {
                    logToSdk(Logger.Level.ERROR, "API error retrieving chatbox templates", exception)
                }

                else -> {
                    logToSdk(Logger.Level.ERROR, "Unknown error while retrieving chatbox templates", exception)
                }
            }
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Reads isSatisfactionEnabled from the stored project's settings; a missing project id,
     * GraphQL errors or a null flag all come back as Error.
     */
    suspend fun isSatisfactionEnabled(): ApiResponse<Boolean> {
        try {
            logToSdk(Logger.Level.INFO, "Retrieving project settings.")

            val projectId = PreferencesAccessor.getPreference(PreferenceItem.PROJECT_ID, -1)

            if (projectId == -1) {
                throw QuaviTroSDK.Error.InvalidProjectIdException()
            }

            val response = authenticatedClient.query(
                GetProjectSettingsQuery(projectId)
            ).execute()

            response.errors?.let { throw ApolloException(it.first().message) }
            logToSdk(Logger.Level.INFO, "Project settings retrieved.")
            return ApiResponse.Success(
                response.data?.project?.settings?.isSatisfactionSurveyEnabled
                    ?: throw ApolloException("Invalid satisfaction flag")
            )
        } catch (exception: Exception) {
            when (exception) {
                is QuaviTroSDK.Error.InvalidProjectIdException -> {
                    logToSdk(
                        Logger.Level.WARNING,
                        "No projectId is defined. Satisfaction falls back to disabled."
                    )
                }

                is ApolloException -> {
                    logToSdk(Logger.Level.ERROR, "API error retrieving project settings", exception)
                }

                else -> {
                    logToSdk(Logger.Level.ERROR, "Unknown error while retrieving project settings", exception)
                }
            }
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Authenticates again with the persisted authentication option and the stored vuid, reusing
     * authenticateVisitor, so a Secured option asks the host app for a fresh JWE.
     */
    suspend fun getRefreshedToken(): ApiResponse<JWT> {
        val projectId = PreferencesAccessor.getPreference(PreferenceItem.PROJECT_ID, -1)
        val visitorVUID = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "")

        // Checked before loading the option, so a missing project id returns
        // InvalidProjectIdException without any request.
        if (projectId == -1) {
            return ApiResponse.Error(QuaviTroSDK.Error.InvalidProjectIdException())
        }

        // When no option can be loaded, the Error is built, logged through also, and then
        // returned.
        val option = AuthenticationOption.load()
            ?: return ApiResponse.Error(
                QuaviTroSDK.Error.GraphQLApiException("Invalid auth option type")
            ).also { logToSdk(Logger.Level.ERROR, "Invalid auth option type") }

        logToSdk(Logger.Level.VERBOSE, "Asking for new token")
        return authenticateVisitor(projectId = projectId, option = option, vuid = visitorVUID)
    }

    /**
     * Parses the targeting rule id into a UUID and returns the conversation id from the response
     * as a string.
     */
    suspend fun createConversation(targetingRuleId: String, channel: ConversationChannel): ApiResponse<String> {
        try {
            logToSdk(Logger.Level.INFO, "Creating remote conversation")
            checkNotBlank(targetingRuleId, "Targeting Rule UUID")

            val mutation = CreateConversationMutation(
                targetingRuleId = java.util.UUID.fromString(targetingRuleId),
                channel = channel.toApiChannel(),
                language = language
            )
            // The mutation carries the current language field, so setLanguage must run first for a
            // custom language to apply.
            val response = authenticatedClient.mutation(mutation).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.INFO, "Conversation created/retrieved")
            return ApiResponse.Success(
                response.data?.conversationCreate?.conversation?.id?.toString()
                    ?: throw ApolloException("Empty conversation id")
            )
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error creating the chat conversation", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * The mutation takes no arguments; conversationId and visitorId are only copied into
     * VideoCredentials, and only conversationId is checked for blank.
     */
    suspend fun getVideoConversationCredentials(conversationId: String, visitorId: String): ApiResponse<VideoCredentials> {
        try {
            logToSdk(Logger.Level.INFO, "Creating remote video conversation")
            checkNotBlank(conversationId, "Conversation id")
            // Response errors are not turned into an exception here; a missing token fails as
            // "Empty video token".
            val response = authenticatedClient.mutation(GetVideoConversationCredentialsMutation()).execute()

            return ApiResponse.Success(
                VideoCredentials(
                    token = response.data?.visitorVideoToken?.visitorVideoToken
                        ?: throw ApolloException("Empty video token"),
                    conversationId = conversationId,
                    visitorId = visitorId
                )
            )
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error fetching the video conversation credentials", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Fetches one page of up to 40 messages; a null targetingRuleId selects the plain visitor
     * message query, otherwise the targeting rule query, which also returns proactive bot
     * messages.
     */
    suspend fun retrieveTargetingRuleMessages(targetingRuleId: String?, after: String?): ApiResponse<*> {
        val pageCount = 40
        return when (targetingRuleId) {
            null -> {
                // Optional.presentIfNotNull sends a null cursor as Absent, so the first page is
                // requested without an after value.
                fetchVisitorMessages(pageCount, Optional.presentIfNotNull(after))
            }

            else -> {
                fetchTargetingRuleMessages(
                    targetingRuleId = java.util.UUID.fromString(targetingRuleId),
                    pageCount = pageCount,
                    after = Optional.presentIfNotNull(after)
                )
            }
        }
    }

    private suspend fun fetchTargetingRuleMessages(targetingRuleId: java.util.UUID, pageCount: Int, after: Optional<String?>): ApiResponse<*> {
        try {
            logToSdk(Logger.Level.INFO, "Retrieving visitor messages from targeting rule.")

            val response = authenticatedClient.query(
                VisitorMessagesFromTargetingRuleQuery(targetingRuleId, language, pageCount, after)
            ).execute()
            // The success log needs data, but Success is returned even when data is null, with
            // null map values.
            response.data?.let {
                logToSdk(Logger.Level.INFO, "Retrieve visitor messages succeeded.")
            }

            val paginatedVisitorMessages = response.data?.conversationsVisitorMessages?.messages?.visitorMessages?.toPaginatedPastConversation()
            // Proactive bot messages come from the same response and are paginated the same way as
            // visitor messages.
            val paginatedVisitorProactiveMessages = response.data?.conversationsVisitorMessages?.proactiveBotMessages?.visitorMessages?.toPaginatedPastConversation()

            // Callers read results by the string keys "VISITOR_CONVERSATION" and
            // "PROACTIVE_CONVERSATION"; the visitor-only query returns just the first key.
            return ApiResponse.Success(
                mapOf(
                    "VISITOR_CONVERSATION" to paginatedVisitorMessages,
                    "PROACTIVE_CONVERSATION" to paginatedVisitorProactiveMessages
                )
            )
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error retrieving visitor messages from targeting rule", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Same pagination as fetchTargetingRuleMessages but without targeting rule or language, so the
     * result holds only the visitor conversation.
     */
    private suspend fun fetchVisitorMessages(pageCount: Int, after: Optional<String?>): ApiResponse<*> {
        try {
            logToSdk(Logger.Level.INFO, "Retrieving visitor messages.")
            val response = authenticatedClient.query(VisitorMessagesQuery(pageCount, after)).execute()
            response.data?.let {
                logToSdk(Logger.Level.INFO, "Retrieve visitor messages succeeded.")
            }
            val paginatedVisitorMessages = response.data?.conversationsVisitorMessages?.messages?.visitorMessages?.toPaginatedPastConversation()
            return ApiResponse.Success(
                mapOf("VISITOR_CONVERSATION" to paginatedVisitorMessages)
            )
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error retrieving visitor messages", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Asks the server for a read/write URL pair for an upload of the attachment's mime type.
     */
    suspend fun getAttachmentUrls(attachment: MessageAttachment): ApiResponse<AttachmentUrls> {
        try {
            logToSdk(Logger.Level.INFO, "Retrieving attachment url.")
            // Image and File carry a mime type; any other attachment kind takes the else branch.
            val mimeType = when (attachment) {
                is MessageAttachment.Image -> attachment.mimeType
                is MessageAttachment.File -> attachment.mimeType
                else -> ""
            }
            val response = authenticatedClient.query(GetUploadUrlsQuery(mimeType)).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            // The throw after the elvis is still inside the try, so a missing sdkUploadUrls
            // becomes an Error like any other ApolloException.
            return response.data?.sdkUploadUrls?.let { uploadUrls ->
                logToSdk(Logger.Level.INFO, "Retrieve attachment url succeeded.")
                ApiResponse.Success(AttachmentUrls(uploadUrls.readUrl, uploadUrls.writeUrl))
            } ?: throw ApolloException("Invalid attachment urls")
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error retrieving the attachment URL", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * Copies id, date, amount and currency one-to-one into SDKTransactionInput; success falls
     * through to EmptySuccess.
     */
    suspend fun registerTransaction(transaction: Transaction): ApiResponse<*> {
        try {
            logToSdk(Logger.Level.INFO, "Registering transaction.")
            val response = authenticatedClient.mutation(
                RegisterConcludedTransactionMutation(
                    SDKTransactionInput(
                        id = transaction.id,
                        date = transaction.date,
                        amount = transaction.amount,
                        currency = transaction.currency
                    )
                )
            ).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.INFO, "Transaction registered.")
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error registering the transaction", exception)
            return ApiResponse.Error(exception)
        }

        return ApiResponse.EmptySuccess.instance
    }

    /**
     * Returns Success(true) when the response names a targeting rule id and Success(false), not
     * Error, when it does not.
     */
    suspend fun triggerTargetingRule(screenIdentifier: java.util.UUID, rule: TargetingRule): ApiResponse<Boolean> {
        try {
            logToSdk(Logger.Level.INFO, "Triggering targeting rule")
            // The blank check is on rule.id while the mutation sends rule.uuid.
            checkNotBlank(rule.id, "Targeting Rule UUID")

            val mutation = TriggerTargetingRuleMutation(
                targetingRuleId = rule.uuid,
                screenIdentifier = screenIdentifier,
                language = language,
                channel = rule.conversationChannel.toApiChannel()
            )

            val response = authenticatedClient.mutation(mutation).execute()
            response.errors?.let { throw ApolloException(it.first().message) }

            logToSdk(Logger.Level.INFO, "Targeting rule trigger succeeded.")
            return ApiResponse.Success(
                response.data?.targetingRuleTrigger?.targetingRule?.id != null
            )
        } catch (exception: ApolloException) {
            logToSdk(Logger.Level.ERROR, "API error triggering the targeting rule", exception)
            return ApiResponse.Error(exception)
        }
    }

    /**
     * OkHttp runs application interceptors in the order added: preview, version, then token and
     * refresh on the authenticated client only, and the logging interceptor last.
     */
    private fun createClient(withAuthentication: Boolean): ApolloClient {
        // Reads the current environment, which is why the environment setter assigns the field
        // before rebuilding.
        val apolloClientBuilder = ApolloClient.Builder().serverUrl(environment.graphqlUrl)
        val okHttpClientBuilder = okhttp3.OkHttpClient.Builder()
            .addInterceptor(AddPreviewInterceptor())
            .addInterceptor(AddVersionInterceptor())

        if (withAuthentication) {
            okHttpClientBuilder.addInterceptor(AddTokenInterceptor())
            okHttpClientBuilder.addInterceptor(RefreshTokenInterceptor())
        }

        val httpLoggingInterceptor = okhttp3.logging.HttpLoggingInterceptor()
        // With Level.NONE the logging interceptor stays in the chain but logs nothing.
        httpLoggingInterceptor.level = okhttp3.logging.HttpLoggingInterceptor.Level.NONE
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)

        // The three adapters tell Apollo how to convert the schema's DateTime, URL and UUID
        // scalars when reading and writing operations.
        return apolloClientBuilder
            .okHttpClient(okHttpClientBuilder.build())
            .addCustomScalarAdapter(DateTime.type, ApolloDateAdapter())
            .addCustomScalarAdapter(URL.type, ApolloURLAdapter())
            .addCustomScalarAdapter(UUID.type, ApolloUUIDAdapter())
            .build()
    }
}
