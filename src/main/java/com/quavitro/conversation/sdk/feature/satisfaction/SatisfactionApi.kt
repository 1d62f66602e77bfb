/*
 * Posts a satisfaction grade for a conversation to the backend through a Retrofit client whose
 * base URL comes from the current Environment. The client is built at construction and rebuilt by
 * setEnvironment. submitGrade reads the visitor VUID from PreferencesAccessor, rejects blank
 * identifiers, serializes the payload with Gson and posts it with the environment's platform as a
 * query parameter. Validation, HTTP and network failures are returned as an Exception instead of
 * being thrown.
 */
package com.quavitro.conversation.sdk.feature.satisfaction

import com.google.gson.Gson
import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.IOException

internal class SatisfactionApi(private var environment: Environment) {

    /**
     * Level.BODY logs the headers and full bodies of every request and response.
     */
    private var restApi: SatisfactionRestApi = Retrofit.Builder()
        .baseUrl(environment.apiBaseUrl)
        .client(
            OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }).build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SatisfactionRestApi::class.java)

    /**
     * Both environment and restApi are replaced, so later calls use the new base URL and the new
     * platform value.
     */
    fun setEnvironment(env: Environment) {
        environment = env
        logToSdk(this@SatisfactionApi, Logger.Level.VERBOSE, "Resetting Satisfaction API endpoint")
        val retrofit = Retrofit.Builder()
            .baseUrl(environment.apiBaseUrl)
            .client(
                OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }).build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        restApi = retrofit.create(SatisfactionRestApi::class.java)
    }

    /**
     * Returns null on success, the RestApiException on validation or HTTP failure and the
     * IOException on a network failure. Other exceptions propagate to the caller.
     */
    internal suspend fun submitGrade(
        conversationId: String,
        grade: SatisfactionGrade,
        comment: String? = null,
        value: Int? = null
    ): Exception? {
        try {
            logToSdk(this, Logger.Level.INFO, "submitGrade")
            // Because the default is "", an unset VUID or an uninitialized store gives "", which
            // checkNotBlank then rejects.
            val visitorVuid = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "") as String?

            checkNotBlank(visitorVuid, "visitor vuid")
            checkNotBlank(conversationId, "conversation id")

            // conversationId fills both of the first two constructor arguments.
            val payload = SatisfactionPayload(
                conversationId,
                conversationId,
                visitorVuid,
                grade,
                comment,
                value
            )

            // The payload is serialized by hand and passed as a RequestBody, so Retrofit sends it
            // as is and does not run it through the Gson converter.
            val payloadJson = Gson().toJson(payload)
            val payloadRequestBody = payloadJson.toRequestBody("application/json".toMediaType())
            val response = restApi.postGrade(payloadRequestBody, environment.platform)

            // Any non-2xx status becomes a RestApiException that is caught below and returned. For
            // example, a 500 produces a message starting "Error in grade response:500".
            if (!response.isSuccessful) {
                throw QuaviTroSDK.Error.RestApiException("Error in grade response:${response.code()} - ${response.message()} - ${response.errorBody()}")
            }
            logToSdk(
                response,
                Logger.Level.INFO,
                "Grade submitted."
            )
            // Null means the grade was accepted.
            return null
        } catch (e: QuaviTroSDK.Error.RestApiException) {
            logToSdk(this, Logger.Level.ERROR, "Error submitting grade", e)
            return e
        } catch (e: IOException) {
            logToSdk(this, Logger.Level.ERROR, "Error submitting grade", e)
            return e
        }
    }

    /**
     * Null, "" and whitespace-only strings such as "  " all throw.
     */
    private fun checkNotBlank(value: String?, paramName: String) {
        if (value == null || value.isBlank()) throw QuaviTroSDK.Error.RestApiException("Empty parameter: $paramName")
    }

    interface SatisfactionRestApi {

        /**
         * The path is resolved against apiBaseUrl, and the platform is appended as ?platform=.
         */
        @POST("conversations/grade")
        suspend fun postGrade(
            @Body payload: RequestBody,
            @Query("platform") platformId: String
        ): Response<Any>
    }
}
