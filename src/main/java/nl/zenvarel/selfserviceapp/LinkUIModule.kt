package nl.zenvarel.selfserviceapp

import android.app.Activity
import android.content.Intent

import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import io.enode.link.LinkKit

/**
 * Request code for the link UI; keep it distinct from other request codes in the app.
 */
const val LINK_UI_REQUEST: Int = 99

/**
 * Opens LinkKit for the link token that the JS side passes, and settles the JS side's promise with
 * LinkKit's result: the redirect URI, or LinkKit's error code and details.
 */
class LinkUIModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

  // The promise of the link UI that is open, settled when LinkKit's result comes back.
  private var linkPromise: Promise? = null

  private val activityEventListener =
      object : BaseActivityEventListener() {
        override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
          if (requestCode != LINK_UI_REQUEST) return
          val promise = linkPromise ?: return
          linkPromise = null
          when (resultCode) {
            Activity.RESULT_OK -> promise.resolve(data?.getStringExtra(LinkKit.REDIRECT_URI))
            Activity.RESULT_CANCELED ->
                promise.reject(
                    data?.getStringExtra(LinkKit.ERROR_CODE),
                    data?.getStringExtra(LinkKit.ERROR_DETAILS))
          }
        }
      }

  init {
    reactContext.addActivityEventListener(activityEventListener)
  }

  override fun getName(): String = "LinkUIModule"

  @ReactMethod
  fun show(linkToken: String, promise: Promise) {
    val activity = currentActivity
    if (activity == null) {
      promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "There is no activity to open the link UI from")
      return
    }
    linkPromise?.reject("E_LINK_UI_REPLACED", "The link UI was opened again before it returned")
    linkPromise = promise
    val intent = Intent(activity, LinkKit::class.java).putExtra(LinkKit.INTENT_LINK_TOKEN, linkToken)
    activity.startActivityForResult(intent, LINK_UI_REQUEST)
  }
}
