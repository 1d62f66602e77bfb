// Stand-in for React Native's com.facebook.react.bridge.UiThreadUtil (react-android): only the members the
// project calls are here.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
  /** Posts the runnable to the UI thread; false if it could not be queued. */
  public static boolean runOnUiThread(Runnable runnable) {
    return new Handler(Looper.getMainLooper()).post(runnable);
  }
}
