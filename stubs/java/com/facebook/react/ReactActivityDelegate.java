// Stand-in for React Native's com.facebook.react.ReactActivityDelegate (react-android): React Native's runtime is
// native code that can't load on this JVM. This one does a host's plain work: it gets the ReactNativeHost from the
// Application (a ReactApplication), sets a root view for the main component as the activity's content, and hands
// the activity's lifecycle and results to the host's ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final @Nullable String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  /** The new architecture's native parts don't exist here; the delegate works the same either way. */
  protected boolean isFabricEnabled() {
    return false;
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (mMainComponentName != null) {
      loadApp(mMainComponentName);
    }
  }

  protected void loadApp(String appKey) {
    ReactRootView rootView = new ReactRootView(mActivity);
    rootView.startReactApplication(getReactInstanceManager(), appKey, null);
    mActivity.setContentView(rootView);
  }

  public void onResume() {
    getReactInstanceManager().onHostResume(mActivity);
  }

  public void onPause() {
    getReactInstanceManager().onHostPause(mActivity);
  }

  public void onDestroy() {
    getReactInstanceManager().onHostDestroy(mActivity);
  }

  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
  }
}
