package nl.zenvarel.selfserviceapp

import android.app.Activity
import android.content.Intent
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import io.enode.link.LinkKit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A3: the JS side's call on the module of LinkUIPackage opens LinkKit and gets back its result. */
@RunWith(RobolectricTestRunner::class)
class LinkUIModuleTest {
  private val settled = mutableListOf<List<Any?>>()
  private val promise =
      object : Promise {
        override fun resolve(value: Any?) {
          settled += listOf("resolve", value)
        }

        override fun reject(code: String?, message: String?) {
          settled += listOf("reject", code, message)
        }
      }

  /** Opens the link UI through the host's module for a token; gives back the host and the activity. */
  private fun openLinkUi(): Pair<ReactInstanceManager, Activity> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val host =
        object : ReactNativeHost(activity.application) {
          override fun getUseDeveloperSupport() = false

          override fun getPackages(): List<ReactPackage> = listOf(LinkUIPackage())
        }
    val manager = host.reactInstanceManager
    manager.createReactContextInBackground()
    manager.onHostResume(activity)
    manager.currentReactContext!!.getNativeModule(LinkUIModule::class.java)!!.show("token-1", promise)

    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(LINK_UI_REQUEST, started.requestCode)
    assertEquals(LinkKit::class.java.name, started.intent.component?.className)
    assertEquals("token-1", started.intent.getStringExtra(LinkKit.INTENT_LINK_TOKEN))
    return manager to activity
  }

  @Test
  fun resultOkResolvesWithTheRedirectUri() {
    val (manager, activity) = openLinkUi()
    val data = Intent().putExtra(LinkKit.REDIRECT_URI, "zenvarel://linked")
    manager.onActivityResult(activity, LINK_UI_REQUEST, Activity.RESULT_OK, data)
    assertEquals(listOf(listOf("resolve", "zenvarel://linked")), settled)
  }

  @Test
  fun resultCanceledRejectsWithTheErrorCodeAndDetails() {
    val (manager, activity) = openLinkUi()
    val data =
        Intent()
            .putExtra(LinkKit.ERROR_CODE, "cancelledByUser")
            .putExtra(LinkKit.ERROR_DETAILS, "User left LinkUI")
    manager.onActivityResult(activity, LINK_UI_REQUEST, Activity.RESULT_CANCELED, data)
    assertEquals(listOf(listOf("reject", "cancelledByUser", "User left LinkUI")), settled)
  }
}
