package com.quavitro.conversation.sdk.feature.defaultfloatingbutton

/** The floating button the SDK shows in the host's activities to open the chatbox. */
interface DefaultFloatingButtonController {
    fun setupDefaultFloatingButton(option: DefaultFloatingButtonOption)
}
