/*
 * Sends tracking events to a collector over HTTP through Retrofit and OkHttp, with request and
 * response bodies logged. The class keeps the current environment and a Retrofit service built
 * from its collectorUrl. The init block builds that service once, and resetEndpoint rebuilds it
 * when the environment changes. track completes the event's parameters, serializes it as JSON with
 * "event" and "properties" keys, and posts it to live/events. Failures are logged, never thrown.
 */
package com.quavitro.conversation.sdk.feature.tracking

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.logger.Logger
import com.quavitro.conversation.sdk.feature.logger.logToSdk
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

internal class TrackingApi(env: Environment) {

    /**
     * The environment must be assigned before the rebuild, since the new service reads
     * collectorUrl from it; later track calls use the new service.
     */
    fun resetEndpoint(value: Environment) {
        environment = value
        logToSdk(Logger.Level.VERBOSE, "Resetting Tracking API endpoint", null)
        val httpInterceptor = HttpLoggingInterceptor()
            .apply { level = HttpLoggingInterceptor.Level.BODY }
    restApi = Retrofit.Builder()
            .baseUrl(environment.collectorUrl)
            .client(OkHttpClient.Builder().addInterceptor(httpInterceptor).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrackingRestApi::class.java)
    }

    private var environment: Environment = env
    private var restApi: TrackingRestApi

    /**
     * Runs after the environment initializer above, because Kotlin runs property initializers and
     * init blocks in the order they are written.
     */
    init {
        val httpInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        // Retrofit rejects a base URL that does not end in "/", so collectorUrl must end with one.
        restApi = Retrofit.Builder()
            .baseUrl(environment.collectorUrl)
            .client(OkHttpClient.Builder().addInterceptor(httpInterceptor).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrackingRestApi::class.java)
    }

    /**
     * Returns early, sending nothing, when removeBlankParams gives null because PROJECT_ID is
     * missing or blank.
     */
    suspend fun track(event: TrackedEvent) {
        try {
            logToSdk(Logger.Level.VERBOSE, "track", null)

            // Complete the event with the default parameters and drop the blank ones
            val trackedEvent = event.withDefaultParams().removeBlankParams() ?: return

            /**
             * Serialize TrackedEvent into JSON :
             * {
             *    "event": <event name>,
             *    "properties": {
             *      <param name>: <param value>,
             *      ...
             *    }
             * }
             */
            val trackedEventJsonObject = JsonObject().apply {
                // Add event
                add("event", JsonPrimitive(trackedEvent.name))

                // Add properties
                add("properties", JsonObject().apply {
                    // Each key is written under its paramName; blank and null values were already
                    // removed.
                    trackedEvent.params.forEach { (key, value) -> add(key.paramName, value?.let { JsonPrimitive(it) }) }
                })
            }
            // Construct request body
            val bodyJson = Gson().toJson(trackedEventJsonObject).toRequestBody("application/json".toMediaType())

            // Do tracking request
            val response = restApi.postEvents(bodyJson)
            // A non-2xx status is thrown into the catch below, so the caller only sees a log
            // entry.
            if (!response.isSuccessful) throw QuaviTroSDK.Error.RestApiException("Error sending event ${trackedEvent.name}: ${response.code()} - ${response.message()} - ${response.errorBody()}")
            response.logToSdk(Logger.Level.INFO, "Event tracked", null)
        } catch (e: Exception) {
            logToSdk(Logger.Level.ERROR, "Error tracking event", e)
        }
    }

    /**
     * The relative path is resolved against the collectorUrl base.
     */
    interface TrackingRestApi {
        @POST("live/events")
        suspend fun postEvents(@Body body: RequestBody): Response<Any>
    }
}
