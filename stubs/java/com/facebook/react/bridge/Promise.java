// Stand-in for React Native's com.facebook.react.bridge.Promise (react-android): the JS side's promise that a
// native module's method settles. Only the members the project calls are here.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, @Nullable String message);
}
