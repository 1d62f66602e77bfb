// Stand-in for React Native's com.facebook.react.defaults.DefaultReactNativeHost (react-android): React Native's
// runtime is native code that can't load on this JVM, so only the members the project calls are here.
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

/** A ReactNativeHost whose subclasses say whether the new architecture and Hermes are on. */
abstract class DefaultReactNativeHost protected constructor(application: Application) :
    ReactNativeHost(application) {

  protected open val isNewArchEnabled: Boolean
    get() = false

  protected open val isHermesEnabled: Boolean?
    get() = null
}
