// Stand-in for React Native's com.facebook.react.ReactHost (react-android): the bridgeless host of the new
// architecture, native code that can't load on this JVM. The app runs with the new architecture off, so its
// ReactNativeHost does the host's work; nothing calls this type's members.
package com.facebook.react;

public interface ReactHost {}
