package com.quavitro.conversation.sdk.feature.satisfaction

/**
 * Told of each survey step change and of each answer once it has been submitted (with the API
 * error, if any).
 */
internal interface SatisfactionListener {
    fun onSatisfactionFlowUpdated(step: SatisfactionFlowStep)
    fun onSatisfactionStepSubmitted(step: SatisfactionFlowStep, message: String, e: Throwable?)
}
