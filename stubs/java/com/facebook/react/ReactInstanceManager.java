// Stand-in for React Native's com.facebook.react.ReactInstanceManager (react-android): the real one loads the JS
// bundle into a native JS engine, which can't load on this JVM (and the bundle is not part of this project). This
// one does the host's plain work: it makes the React context with the native modules of its packages, and hands
// the activity's lifecycle and results to that context.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.annotation.Nullable;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private @Nullable ReactContext mCurrentReactContext;
  private @Nullable Activity mCurrentActivity;
  private boolean mResumed;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    mApplication = application;
    mPackages = new ArrayList<>(packages);
  }

  public List<ReactPackage> getPackages() {
    return new ArrayList<>(mPackages);
  }

  public @Nullable ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /** Makes the React context once; there is no bundle to load, so it is ready at once. */
  public void createReactContextInBackground() {
    if (mCurrentReactContext != null) {
      return;
    }
    ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      modules.addAll(reactPackage.createNativeModules(reactContext));
    }
    reactContext.initializeModules(modules);
    mCurrentReactContext = reactContext;
    if (mResumed && mCurrentActivity != null) {
      reactContext.onHostResume(mCurrentActivity);
    }
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
    mResumed = true;
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostResume(activity);
    }
  }

  public void onHostPause(Activity activity) {
    mResumed = false;
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostPause();
    }
  }

  public void onHostDestroy(Activity activity) {
    if (activity == mCurrentActivity) {
      mCurrentActivity = null;
      if (mCurrentReactContext != null) {
        mCurrentReactContext.onHostDestroy();
      }
    }
  }

  public void onActivityResult(
      Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
}
