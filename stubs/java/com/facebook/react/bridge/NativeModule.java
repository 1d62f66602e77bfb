// Stand-in for React Native's com.facebook.react.bridge.NativeModule (react-android): React Native's runtime is
// native code that can't load on this JVM, so only the members the project and the splash package call are here.
package com.facebook.react.bridge;

/** A Java module that the JS side reaches by its name. */
public interface NativeModule {
  String getName();
}
