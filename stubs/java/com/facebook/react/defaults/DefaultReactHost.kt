// Stand-in for React Native's com.facebook.react.defaults.DefaultReactHost (react-android): the bridgeless host
// of the new architecture is native code that can't load on this JVM. The app runs with the new architecture off,
// so its ReactNativeHost does the host's work and the ReactHost handed back here has nothing to do.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
  @JvmStatic
  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
      object : ReactHost {}
}
