package com.quavitro.conversation.sdk

import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's screens. Robolectric gives each test a new Application while the SDK, one object for the JVM, follows
 * the activities of the Application it was initiated with: each test hands it the current one, and forgets its
 * screens at the end.
 */
abstract class ScreenTest : ServiceTest() {
    private val lifecycle get() = QuaviTroSDK.defaultFloatingButtonControllerImpl.activityLifecycleController

    @Before
    fun followActivities() {
        RuntimeEnvironment.getApplication().run {
            unregisterActivityLifecycleCallbacks(lifecycle)
            registerActivityLifecycleCallbacks(lifecycle)
        }
    }

    @After
    fun forgetScreens() {
        QuaviTroSDK.chatboxControllerImpl.viewCallbacks.clear()
        QuaviTroSDK.chatboxControllerImpl.configurationListeners.clear()
    }
}
