/*
 * Builds the JSON body of one remote log entry: a top-level object with a timestamp, the message,
 * a mapped severity, a fixed component name and an optional code location, plus a nested context
 * object. The context is read at call time from QuaviTroSDK controllers, stored preferences and
 * the network status observer. getDeviceModel supplies the device name inside that context. The
 * only state kept is one shared date format.
 */
package com.quavitro.conversation.sdk.feature.logger

import android.os.Build
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DatadogFormatter {

    /**
     * The pattern writes a literal Z, so it is correct only because the time zone is set to UTC
     * here; an instant at 14:05:09 UTC ends in T14:05:09Z.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun buildLogEntry(
        level: Logger.Level,
        message: String,
        element: StackTraceElement?,
    ) =
        JSONObject()
            .apply {
                put("datetime", dateFormat.format(Date()))
                put("message", message)
                // Maps SDK levels onto Datadog severity names; NONE and ALL have no branch of
                // their own and are sent as TRACE.
                put(
                    "level", when (level) {
                        Logger.Level.VERBOSE -> "DEBUG"
                        Logger.Level.INFO -> "INFO"
                        Logger.Level.WARNING -> "WARN"
                        Logger.Level.ERROR -> "ERROR"
                        else -> "TRACE"
                    }
                )
                put("component", "mobile-android-sdk-conversation-library")
                if (element != null) {
                    val packageName = element.className
                    // Keeps only the package by cutting at the last dot, e.g.
                    // "com.quavitro.conversation.sdk.Foo" becomes "com.quavitro.conversation.sdk";
                    // the file name stands in for the class.
                    val sanitized = packageName.substring(0, packageName.lastIndexOf("."))
                    // The result reads package:file:method:Lline, e.g.
                    // com.quavitro.conversation.sdk:Foo.kt:start:L42.
                    put("location", "$sanitized:${element.fileName}:${element.methodName}:L${element.lineNumber}")
                }
            }
            .put(
                "context",
                JSONObject()
                    .apply {
                        // Each id is read when the entry is built, so it shows the state at log
                        // time; a missing controller or value gives null here.
                        val sdk = QuaviTroSDK
                        val targetingRuleId = sdk.targetingControllerImpl?.activeTargetingRule()?.id
                        val conversationId = sdk.conversationControllerImpl?.ongoingConversation()?.conversationId
                        val authenticationId = sdk.authenticationId?.toString()
                        val vuid = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "N/A")

                        put(
                            "device",
                            JSONObject()
                                .put("model", getDeviceModel())
                                .put("version", Build.VERSION.RELEASE)
                        )

                        // A stored project id of -1, the default when none is saved, is sent as
                        // N/A; any other number is sent as text.
                        put(
                            "client",
                            JSONObject()
                                .put(
                                    "projectId",
                                    PreferencesAccessor.getPreference(PreferenceItem.PROJECT_ID, -1)
                                        .let { if (it == -1) "N/A" else "$it" }
                                )
                        )

                        // Ids are lowercased, and a null id becomes the string N/A rather than an
                        // omitted key.
                        put("targetingRuleId", targetingRuleId?.lowercase() ?: "N/A")
                        put("conversationId", conversationId?.lowercase() ?: "N/A")
                        put("authenticationId", authenticationId?.lowercase() ?: "N/A")
                        put("vuid", vuid)

                        // Copies the observer's three flags as they stand at this moment.
                        put(
                            "connectivity",
                            JSONObject()
                                .put("cellular", sdk.networkStatusObserver.cellularAvailable)
                                .put("wifi", sdk.networkStatusObserver.wifiAvailable)
                                .put("isReachable", sdk.networkStatusObserver.pingSucceeded)
                        )
                    }
            )

    /**
     * Avoids repeating the brand when the model already begins with it, compared
     * case-insensitively: manufacturer samsung with model SM-A515F gives Samsung SM-A515F, while
     * manufacturer Google with model google pixel gives Google pixel.
     */
    fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (!model.uppercase().startsWith(manufacturer.uppercase())) {
            // An empty manufacturer never gets here, because every model starts with the empty
            // string; a blank one is kept as is, so no character is indexed.
            val capitalizedManufacturer = if (manufacturer.isBlank()) {
                manufacturer
            } else {
                manufacturer[0].uppercaseChar() + manufacturer.substring(1)
            }
            "$capitalizedManufacturer $model"
        } else {
            if (model.isBlank()) {
                model
            } else {
                model[0].uppercaseChar() + model.substring(1)
            }
        }
    }

}
