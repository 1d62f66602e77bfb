// Stand-in for React Native's com.facebook.react.ReactRootView (react-android): the real view draws what the JS
// bundle renders through the native JS engine, which can't load on this JVM. This one is a plain view standing
// for the React surface of one main component: it starts the host's React context and keeps the component name.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public class ReactRootView extends FrameLayout {
  private @Nullable ReactInstanceManager mReactInstanceManager;
  private @Nullable String mJSModuleName;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(
      ReactInstanceManager reactInstanceManager,
      String moduleName,
      @Nullable Bundle initialProperties) {
    mReactInstanceManager = reactInstanceManager;
    mJSModuleName = moduleName;
    reactInstanceManager.createReactContextInBackground();
  }

  public @Nullable ReactInstanceManager getReactInstanceManager() {
    return mReactInstanceManager;
  }

  public @Nullable String getJSModuleName() {
    return mJSModuleName;
  }
}
