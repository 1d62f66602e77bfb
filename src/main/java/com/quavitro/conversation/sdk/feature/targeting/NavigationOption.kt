package com.quavitro.conversation.sdk.feature.targeting

/** What a user navigation does to the active targeting rule. */
sealed class NavigationOption {
    /** Activates [targetingRule] in place of the active one. */
    class ActivateNewRule(val targetingRule: TargetingRule) : NavigationOption()

    /** Keeps the active rule, checked again for the new screen. */
    object KeepActiveRule : NavigationOption()

    /** Clears the active rule. */
    object ClearActiveRule : NavigationOption()
}
