// Stand-in for React Native's com.facebook.react.ReactApplication (react-android): React Native's runtime is
// native code that can't load on this JVM, so only the members the project calls are here.
package com.facebook.react

/** An Application that hosts React Native: activities get their host from it. */
interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  val reactHost: ReactHost?
    get() = null
}
