package com.quavitro.conversation.sdk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The SDK's screens. Robolectric gives each test a new Application while the SDK, one object for the JVM, follows
 * the activities of the Application it was initiated with: each test hands it the current one, and forgets its
 * screens at the end.
 */
abstract class ScreenTest : ServiceTest() {
    protected val chatbox = QuaviTroSDK.chatboxController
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

    /** The chatbox of an anonymous visitor for whom a targeting rule is available. */
    internal fun open(gdpr: GDPROption = GDPROption.Disabled): ChatboxActivity {
        val rule = TargetingRule(project.addTargetingRule(), ConversationChannel.CHAT)
        activate(AuthenticationOption.Anonymous, gdpr = gdpr)
        QuaviTroSDK.targetingController.registerUserNavigation(NavigationOption.ActivateNewRule(rule))
        until("the rule") { QuaviTroSDK.targetingController.isActiveTargetingRuleAvailable }
        return present().get()
    }

    /** The chatbox that presentChatbox asked for, started from its intent. */
    internal fun present(): ActivityController<ChatboxActivity> {
        val application = RuntimeEnvironment.getApplication()
        chatbox.presentChatbox(application)
        val intent: Intent = await("the chatbox's intent") { shadowOf(application).nextStartedActivity }
        assertEquals(ChatboxActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ChatboxActivity::class.java, intent).setup()
    }

    /** Every view of the chatbox's message list, laid out on a phone's screen. */
    protected fun shownViews(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.quavitro_sdk_chatbox_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        return views(list)
    }

    protected fun shownTexts(activity: Activity) = shownViews(activity).filterIsInstance<TextView>().map { it.text.toString() }

    /** The shown view that reads [text], such as a quick reply's choice. */
    protected fun choice(activity: Activity, text: String): View? =
        shownViews(activity).firstOrNull { it is TextView && it.text.toString() == text }

    protected fun choice(activity: Activity, label: Int) = choice(activity, activity.getString(label))
}
