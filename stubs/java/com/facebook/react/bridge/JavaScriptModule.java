// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule (react-android): marks an interface
// whose calls go to a module of the JS side.
package com.facebook.react.bridge;

public interface JavaScriptModule {}
