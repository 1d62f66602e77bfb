package com.quavitro.conversation.sdk.feature.gdpr

/**
 * Being sealed, a when over Disabled and Enabled is exhaustive; only Enabled carries a
 * GDPREnabledOption.
 */
sealed class GDPROption {
    /**
     * Used to disable the GDPR consent step.
     */
    object Disabled : GDPROption()

    /**
     * Used to enable the GDPR consent step.
     * @property option: Possible options when enabling GDPR [com.quavitro.conversation.sdk.feature.gdpr.GDPREnabledOption]
     */
    class Enabled(val option: GDPREnabledOption) : GDPROption()
}
