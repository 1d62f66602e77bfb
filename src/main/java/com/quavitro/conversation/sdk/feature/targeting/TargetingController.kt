package com.quavitro.conversation.sdk.feature.targeting

/** Targeting rules: which rule is active for the user's navigation and whether it is available. */
interface TargetingController {
    var listeners: MutableList<TargetingListener>

    /** Language sent with the conversations and the rule checks. */
    var language: LanguageOption

    fun activeTargetingRule(): TargetingRule?

    val isActiveTargetingRuleAvailable: Boolean

    fun activateTargetingRule(targetingRule: TargetingRule)

    fun registerUserNavigation(navigationOption: NavigationOption)
}
