/*
 * Drives LinkUIModule.show through the React context that MainActivity's application builds. It
 * checks that show starts the LinkKit activity for result with the token, then feeds a result back
 * through Robolectric and checks how the promise settled. Each test calls openLinkUi first,
 * because it both creates the activity and passes the recording promise to show. Each test then
 * delivers one result.
 */
package nl.zenvarel.selfserviceapp

import android.app.Activity
import android.content.Intent
import com.facebook.react.ReactApplication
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
  /**
   * Each settlement is recorded as a list whose first item names the call. One assertEquals then
   * checks both the outcome and its arguments, and a second settlement would show up as an extra
   * entry.
   */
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

  /** Opens the link UI for a token through the module of the main screen's React host. */
  private fun openLinkUi(): Pair<MainActivity, Intent> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val host = (activity.application as ReactApplication).reactNativeHost
    host.reactInstanceManager.currentReactContext!!
        .getNativeModule(LinkUIModule::class.java)!!
        .show("token-1", promise)

    // The recorded start-for-result is taken from the shadow here. Its intent is what the tests
    // hand back to receiveResult, so that the result is matched to this request.
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(LINK_UI_REQUEST, started.requestCode)
    assertEquals(LinkKit::class.java.name, started.intent.component?.className)
    assertEquals("token-1", started.intent.getStringExtra(LinkKit.INTENT_LINK_TOKEN))
    return activity to started.intent
  }

  @Test
  fun resultOkResolvesWithTheRedirectUri() {
    val (activity, linkKit) = openLinkUi()
    val data = Intent().putExtra(LinkKit.REDIRECT_URI, "zenvarel://linked")
    shadowOf(activity).receiveResult(linkKit, Activity.RESULT_OK, data)
    assertEquals(listOf(listOf("resolve", "zenvarel://linked")), settled)
  }

  @Test
  fun resultCanceledRejectsWithTheErrorCodeAndDetails() {
    val (activity, linkKit) = openLinkUi()
    val data =
        Intent()
            .putExtra(LinkKit.ERROR_CODE, "cancelledByUser")
            .putExtra(LinkKit.ERROR_DETAILS, "User left LinkUI")
    shadowOf(activity).receiveResult(linkKit, Activity.RESULT_CANCELED, data)
    assertEquals(listOf(listOf("reject", "cancelledByUser", "User left LinkUI")), settled)
  }
}
