// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint (react-android): the
// new architecture's native libraries can't load on this JVM and nothing turns it on here, so it stays off.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  val fabricEnabled: Boolean = false
}
