// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (react-android): only the
// JS module through which native code emits events to JS listeners, the member the project calls.
package com.facebook.react.modules.core;

import androidx.annotation.Nullable;
import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  public interface RCTDeviceEventEmitter extends JavaScriptModule {
    void emit(String eventName, @Nullable Object data);
  }
}
