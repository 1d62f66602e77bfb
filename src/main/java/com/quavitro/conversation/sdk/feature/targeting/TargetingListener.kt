package com.quavitro.conversation.sdk.feature.targeting

import com.quavitro.conversation.sdk.QuaviTroSDK

/** Told when the availability of the active targeting rule changes or cannot be checked. */
interface TargetingListener {
    fun onActiveTargetingRuleAvailabilityUpdated(isAvailable: Boolean)

    fun onActiveTargetingRuleAvailabilityUpdateFailed(error: QuaviTroSDK.Error)
}
