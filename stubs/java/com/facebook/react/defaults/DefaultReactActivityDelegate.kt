// Stand-in for React Native's com.facebook.react.defaults.DefaultReactActivityDelegate (react-android): React
// Native's runtime is native code that can't load on this JVM, so only the members the project calls are here.
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/** A ReactActivityDelegate that says whether the new architecture's renderer (Fabric) is on. */
open class DefaultReactActivityDelegate(
    activity: ReactActivity,
    mainComponentName: String,
    private val fabricEnabled: Boolean = false,
) : ReactActivityDelegate(activity, mainComponentName) {

  override fun isFabricEnabled(): Boolean = fabricEnabled
}
