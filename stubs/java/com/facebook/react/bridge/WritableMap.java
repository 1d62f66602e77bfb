// Stand-in for React Native's com.facebook.react.bridge.WritableMap (react-android): a map handed to the JS side.
// The project only passes such maps on, so none of its members are here.
package com.facebook.react.bridge;

public interface WritableMap {}
