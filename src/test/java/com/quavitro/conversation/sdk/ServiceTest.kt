package com.quavitro.conversation.sdk

import android.os.Looper
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import com.quavitro.conversation.sdk.feature.preference.PreferenceItem
import com.quavitro.conversation.sdk.feature.preference.PreferencesAccessor
import com.quavitro.conversation.sdk.feature.satisfaction.SatisfactionController
import com.quavitro.conversation.sdk.feature.targeting.LanguageOption
import host.ChatService
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK as a host app drives it, against the chat service's stand-in. The Application (MainApplication) has
 * initiated the SDK; the SDK is one object for the whole JVM, so each test ends with it INITIALIZED again and
 * its stored values gone.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServiceTest {
    protected val service = ChatService()
    protected val project get() = service.project(PROJECT_ID)

    @Before
    fun startService() {
        service.start()
        project
        QuaviTroSDK.environment = Environment.UnitTest
    }

    @After
    fun stopService() {
        resetSdk()
        service.stop()
    }

    /** Back to INITIALIZED with nothing stored, as after the Application's initiate. */
    protected fun resetSdk() {
        QuaviTroSDK.sdkScope.close()
        QuaviTroSDK.clear()
        PreferenceItem.entries.forEach { PreferencesAccessor.remove(it.key) }
        QuaviTroSDK.activationStatus = QuaviTroSDK.ActivationStatus.INITIALIZED
        QuaviTroSDK.targetingController.language = LanguageOption.Default
        // the project's survey setting is fetched once per process; the next test's project may differ
        SatisfactionController::class.java.getDeclaredField("retrieved").run {
            isAccessible = true
            setBoolean(QuaviTroSDK.conversationControllerImpl.satisfactionController, false)
        }
        idle()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [value] gives something (the service's state is read under its lock). */
    protected fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            idle()
            synchronized(service) { value() }?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Lets the SDK handle the replies to requests the service has already seen. */
    protected fun settle() {
        Thread.sleep(500)
        idle()
    }

    protected fun until(what: String, condition: () -> Boolean) = await(what) { condition().takeIf { it } }

    /** The outcome of a call taking a callback: "success" or the error. */
    protected fun call(block: (QuaviTroSDK.Callback) -> Unit): Any {
        var outcome: Any? = null
        block(object : QuaviTroSDK.Callback {
            override fun onSuccess() { outcome = SUCCESS }
            override fun onFailure(error: QuaviTroSDK.Error) { outcome = error }
        })
        return await("the callback") { outcome }
    }

    protected fun activate(option: AuthenticationOption, projectId: Int = PROJECT_ID, gdpr: GDPROption = GDPROption.Disabled) =
        call { QuaviTroSDK.activate(projectId, option, gdpr, it) }

    protected fun debugInfo() = JSONObject(QuaviTroSDK.debugInfo())

    companion object {
        const val PROJECT_ID = 4711
        const val SUCCESS = "success"
    }
}
