@file:JvmName("TrackingApiKt")

package com.quavitro.conversation.sdk.feature.tracking

import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.graphql.adapter.ApolloDateAdapter
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.targeting.LanguageOption
import java.util.Date
import java.util.Locale
import java.util.UUID

// region Extensions for TrackedEvent
/**
 * Add default parameters to [TrackedEvent]
 */
internal fun TrackedEvent.withDefaultParams(): TrackedEvent {
    // This is the event's own map, so the defaults are written into the event itself, which is
    // then returned.
    val params = this.params

    // generate device id if not exists
    val deviceId = PreferencesAccessor.getPreference(PreferenceItem.DEVICE_ID, "")
    // Generated only once and persisted. Later events reuse the stored id.
    if (deviceId.isBlank()) {
        val newDeviceId = UUID.randomUUID().toString()
        PreferencesAccessor.putValue(PreferenceItem.DEVICE_ID.key, newDeviceId, false)
    }

    // -1 means the project id has not been fetched yet
    val projectId = PreferencesAccessor.getPreference(PreferenceItem.PROJECT_ID, -1)
    // A projectId of 42 gives "<platform>-42". The empty value is later dropped, and the event is
    // then discarded.
    params[TrackedParam.PROJECT_ID] =
        if (projectId == -1) "" else "${QuaviTroSDK.environment.platform}-${projectId}"
    params[TrackedParam.VUID] = PreferencesAccessor.getPreference(PreferenceItem.VISITOR_VUID, "")
    params[TrackedParam.DATE] = ApolloDateAdapter().formatDate(Date())
    params[TrackedParam.SOURCE] = "mobile-app-android"
    // Read again so that an id created above is the one sent.
    params[TrackedParam.DEVICE_ID] = PreferencesAccessor.getPreference(PreferenceItem.DEVICE_ID, "")
    val language = QuaviTroSDK.targetingController.language
    params[TrackedParam.LANGUAGE] = if (language is LanguageOption.Custom) {
        language.value.rawValue
    } else {
        Locale.getDefault().language.lowercase(Locale.getDefault())
    }

    return this
}
// endregion

// region other Extensions
/**
 * Tracks an event in background
 * @param event The event to track
 */
internal fun track(event: TrackedEvent) {
    // Fire-and-forget: returns before the request runs.
    QuaviTroSDK.ioSdkScope { QuaviTroSDK.trackingApi.track(event) }
}

/** Same as [track], under the names its callers use. */
internal fun trackEvent(event: TrackedEvent) = track(event)

internal fun TrackedEvent.trackInBackground() = track(this)

@JvmName("trackEventInBackground")
internal fun trackInBackground(event: TrackedEvent) = track(event)

/**
 * Extension to remove blank parameters from the [TrackedEvent].
 * Return null if the [TrackedParam.PROJECT_ID] parameter is missing or blank.
 */
internal fun TrackedEvent.removeBlankParams(): TrackedEvent? {
    val params = this.params.toMutableMap()
    // Removes from the copy while iterating the original keys, so the map being iterated is never
    // modified.
    this.params.keys.forEach { key -> if (this.params[key].isNullOrBlank()) params.remove(key) }
    this.params.clear()
    this.params.putAll(params)
    // A PROJECT_ID that was blank was removed above, so its absence covers both missing and blank.
    return if (this.params.containsKey(TrackedParam.PROJECT_ID)) this else null
}
// endregion
