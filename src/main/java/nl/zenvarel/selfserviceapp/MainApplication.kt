/*
 * Application entry point that sets up the React Native host, native library loading, QuaviTroSDK,
 * two custom fonts and the Adobe mobile SDK. The host uses autolinked packages plus LinkUIPackage,
 * runs the old architecture on Hermes, and has developer support off. Activity lifecycle callbacks
 * forward every resume and pause to Adobe's lifecycle start and pause, so sessions follow
 * whichever activity is in the foreground.
 */
package nl.zenvarel.selfserviceapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.edge.consent.Consent
import com.adobe.marketing.mobile.edge.identity.Identity
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.text.ReactFontManager
import com.facebook.soloader.SoLoader
import com.quavitro.conversation.sdk.QuaviTroSDK

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        // Appends LinkUIPackage to the autolinked package list.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked yet can be added manually here, for example:
              add(LinkUIPackage())
            }

        override fun getJSMainModuleName(): String = "src/main.tsx"

        // With developer support off, no development server is used for the JS bundle.
        override fun getUseDeveloperSupport(): Boolean = false

        // The old architecture is used, with Hermes as the JS engine.
        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // Runs before anything that loads React Native's native libraries.
    SoLoader.init(this, OpenSourceMergedSoMapping)

    // Initialization failure is only logged; app startup continues.
    QuaviTroSDK.initiate(this, object: QuaviTroSDK.Callback{
            override fun onFailure(error: QuaviTroSDK.Error) {
               Log.e("MainApplication", "Error while initializing QuaviTroSDK")
            }
            override fun onSuccess() {
            }
        })

    // MobileCore needs the Application before extensions are registered below.
    MobileCore.setApplication(this)

    ReactFontManager.getInstance().addCustomFont(this, "Open Sans", R.font.open_sans)
    ReactFontManager.getInstance().addCustomFont(this, "Filson Soft", R.font.filson_soft)

    // The trailing lambda runs once registration completes, and only then is configuration by app
    // ID requested.
    MobileCore.registerExtensions(
        listOf(
            Assurance.EXTENSION,
            Consent.EXTENSION,
            Edge.EXTENSION,
            Identity.EXTENSION,
            Lifecycle.EXTENSION,
            Signal.EXTENSION,
            Target.EXTENSION,
            UserProfile.EXTENSION
        )
    ) {
      MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID")
    }

    registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
      override fun onActivityResumed(activity: Activity) {
        // Sets the Application again on each resume, then starts a lifecycle session with no extra
        // context data.
        MobileCore.setApplication(this@MainApplication);
        MobileCore.lifecycleStart(null)
      }

      override fun onActivityPaused(activity: Activity) {
        // Pairs with lifecycleStart above, pausing the session whenever an activity pauses.
        MobileCore.lifecyclePause()
      }

      override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
      override fun onActivityDestroyed(activity: Activity) {}
      override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
      override fun onActivityStarted(activity: Activity) {}
      override fun onActivityStopped(activity: Activity) {}
    })
  }
}
