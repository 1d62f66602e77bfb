// Stand-in for React Native's com.facebook.react.ReactNativeHost (react-android): React Native's runtime is
// native code that can't load on this JVM, so only the members the project calls are here.
package com.facebook.react;

import android.app.Application;
import androidx.annotation.Nullable;
import java.util.List;

/** Holds the app's ReactInstanceManager, made from the app's packages the first time it is asked for. */
public abstract class ReactNativeHost {
  private final Application mApplication;
  private @Nullable ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      mReactInstanceManager = createReactInstanceManager();
    }
    return mReactInstanceManager;
  }

  protected ReactInstanceManager createReactInstanceManager() {
    return new ReactInstanceManager(mApplication, getPackages());
  }

  protected final Application getApplication() {
    return mApplication;
  }

  /** Where a development server would find the JS bundle; there is none here. */
  protected @Nullable String getJSMainModuleName() {
    return "index.android";
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();
}
