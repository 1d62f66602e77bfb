package nl.zenvarel.selfserviceapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavitro.conversation.sdk.Environment
import com.quavitro.conversation.sdk.QuaviTroSDK
import com.quavitro.conversation.sdk.feature.authentication.AuthenticationOption
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxActivity
import com.quavitro.conversation.sdk.feature.chatbox.ChatboxConfiguration
import com.quavitro.conversation.sdk.feature.conversation.ConversationChannel
import com.quavitro.conversation.sdk.feature.defaultfloatingbutton.DefaultFloatingButtonOption
import com.quavitro.conversation.sdk.feature.gdpr.GDPROption
import com.quavitro.conversation.sdk.feature.targeting.NavigationOption
import com.quavitro.conversation.sdk.feature.targeting.TargetingRule
import com.quavitro.conversation.ui.views.ComposeView
import host.ChatService
import host.Operator
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A short run of the host app against the chat service's stand-in (stubs/host/java/host/ChatService.kt): the
 * Application (MainApplication) has initiated the SDK; the example then does what a host app does through the
 * SDK's public calls, up to the chatbox, whose window it writes to target/example.png. The visitor then writes
 * there, an operator (stubs/host/java/host/Operator.kt, on prosody, which must run as .ci/run starts it) answers,
 * and the chatbox with both messages goes to target/example-conversation.png.
 * Run it with `mvn -B -ntp test-compile exec:exec@example` (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Example {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [value] gives something. */
    private fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun example() {
        // The chat service: a project with one targeting rule for the chat.
        val service = ChatService().apply { start() }
        var operator: Operator? = null
        val ruleId = synchronized(service) { service.project(PROJECT_ID).addTargetingRule() }
        try {
            // The SDK talks to the stand-in, then a visitor with no account is activated.
            QuaviTroSDK.environment = Environment.UnitTest
            var activation: Any? = null
            QuaviTroSDK.activate(PROJECT_ID, AuthenticationOption.Anonymous, GDPROption.Disabled, object : QuaviTroSDK.Callback {
                override fun onSuccess() { activation = "activated" }
                override fun onFailure(error: QuaviTroSDK.Error) { activation = error }
            })
            println("Activation: ${await("the activation") { activation }}")

            // A host screen: the rule is activated there and the default floating button shows in it.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            QuaviTroSDK.targetingController.registerUserNavigation(
                NavigationOption.ActivateNewRule(TargetingRule(ruleId, ConversationChannel.CHAT))
            )
            QuaviTroSDK.defaultFloatingButtonController.setupDefaultFloatingButton(DefaultFloatingButtonOption.Enabled())
            await("the rule") { QuaviTroSDK.targetingController.isActiveTargetingRuleAvailable.takeIf { it } }
            await("the floating button") {
                host.findViewById<View>(com.quavitro.conversation.sdk.R.id.quavitro_sdk_conversation_button_background)
            }
            println("The rule $ruleId is available; the floating button shows in the host's screen")

            // The chatbox, opening on the host's automatic message: presentChatbox starts its activity, which Robolectric builds from the intent.
            QuaviTroSDK.chatboxController.setupChatbox(ChatboxConfiguration(automaticMessage = "Hello! How can we help?"))
            QuaviTroSDK.chatboxController.presentChatbox(host)
            val intent = await("the chatbox's intent") { shadowOf(host).nextStartedActivity }
            val chatbox = Robolectric.buildActivity(ChatboxActivity::class.java, intent).setup().get()
            await("the chatbox") { QuaviTroSDK.chatboxController.isChatboxPresented().takeIf { it } }
            Thread.sleep(1000) // the replies the chatbox asked for
            idle()

            val png = File(System.getProperty("example.png", "target/example.png"))
            draw(chatbox.window.decorView, png)
            println("The chatbox is presented; its window is in $png")

            // The visitor writes; the first message starts the conversation over XMPP, and an operator answers in its room.
            chatbox.findViewById<ComposeView>(R.id.quavitro_sdk_chatbox_composeview).setText("Hello, where is my order?")
            chatbox.findViewById<View>(R.id.quavitro_convui_send_button).performClick()
            val conversation = await("the conversation") { synchronized(service) { service.visitors.single().ongoingConversation } }
            val answering = Operator(service, conversation).also { operator = it }
            await("the operator to read it") { answering.texts().takeIf { it.isNotEmpty() } }
            answering.say("It left our warehouse this morning.")
            await("the answer in the chatbox") { texts(chatbox.window.decorView).takeIf { "It left our warehouse this morning." in it } }

            val conversationPng = File(System.getProperty("example-conversation.png", "target/example-conversation.png"))
            draw(chatbox.window.decorView, conversationPng)
            println("The operator answered; the chatbox with both messages is in $conversationPng")
        } finally {
            operator?.close()
            service.stop()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun draw(screen: View, png: File) {
        val (width, height) = screen.width to screen.height
        screen.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        screen.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        const val PROJECT_ID = 4711

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Example::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
