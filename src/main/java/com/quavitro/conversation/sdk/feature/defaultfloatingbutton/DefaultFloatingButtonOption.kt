package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

/**
 * Options available for the [DefaultFloatingButton]'s visual.
 */
sealed class DefaultFloatingButtonOption(
    val configuration: DefaultFloatingButtonConfiguration
) {

    /**
     * This options disables the default floating button.
     */
    object Disabled : DefaultFloatingButtonOption(DefaultFloatingButtonConfiguration())

    /**
     * This options enables the default floating button.
     * @property configuration The configuration of the default floating button.
     */
    class Enabled(
        configuration: DefaultFloatingButtonConfiguration = DefaultFloatingButtonConfiguration()
    ) : DefaultFloatingButtonOption(configuration)

}
