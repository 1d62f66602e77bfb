// Stand-in for React Native's com.facebook.react.ReactActivityDelegate (react-android): React Native's runtime is
// native code that can't load on this JVM. This one does a host's plain work: it gets the ReactNativeHost from the
// Application (a ReactApplication), sets a root view for the main component as the activity's content, and hands
// the activity's lifecycle and results to the host's ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final @Nullable String mMainComponentName;
  private @Nullable ReactRootView mReactRootView;

  public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public ReactActivityDelegate(ReactActivity activity, @Nullable String mainComponentName) {
    this((Activity) activity, mainComponentName);
  }

  protected @Nullable Bundle getLaunchOptions() {
    return null;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(getContext());
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) getPlainActivity().getApplication()).getReactNativeHost();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  public @Nullable String getMainComponentName() {
    return mMainComponentName;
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
    mReactRootView = createRootView();
    mReactRootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
    getPlainActivity().setContentView(mReactRootView);
  }

  public void onResume() {
    getReactInstanceManager().onHostResume(getPlainActivity());
  }

  public void onPause() {
    getReactInstanceManager().onHostPause(getPlainActivity());
  }

  public void onDestroy() {
    getReactInstanceManager().onHostDestroy(getPlainActivity());
  }

  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    getReactInstanceManager().onActivityResult(getPlainActivity(), requestCode, resultCode, data);
  }

  protected Context getContext() {
    return mActivity;
  }

  protected Activity getPlainActivity() {
    return mActivity;
  }
}
