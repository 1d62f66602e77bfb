// Stand-in for React Native's com.facebook.react.bridge.ReactContext (react-android): the real one talks to the JS
// side through a native JS engine, which can't load on this JVM (and the JS bundle is not part of this project).
// This one keeps what the host hands it (current activity, native modules, activity event listeners) as React
// Native does, and keeps the calls made to JS modules, in order, in place of sending them to a JS engine.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import androidx.annotation.Nullable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  /** A call to a module of the JS side. */
  public static final class JSCall {
    public final Class<? extends JavaScriptModule> module;
    public final String method;
    public final List<Object> arguments;

    JSCall(Class<? extends JavaScriptModule> module, String method, List<Object> arguments) {
      this.module = module;
      this.method = method;
      this.arguments = arguments;
    }
  }

  private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners =
      new CopyOnWriteArraySet<>();
  private final List<NativeModule> mNativeModules = new ArrayList<>();
  private final List<JSCall> mJSCalls = Collections.synchronizedList(new ArrayList<>());
  private @Nullable WeakReference<Activity> mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void initializeModules(List<NativeModule> modules) {
    mNativeModules.addAll(modules);
  }

  public <T extends NativeModule> @Nullable T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    Object proxy =
        Proxy.newProxyInstance(
            jsInterface.getClassLoader(),
            new Class<?>[] {jsInterface},
            (self, method, args) -> {
              if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                  case "equals":
                    return self == args[0];
                  case "hashCode":
                    return System.identityHashCode(self);
                  default:
                    return jsInterface.getName();
                }
              }
              mJSCalls.add(
                  new JSCall(
                      jsInterface,
                      method.getName(),
                      args == null ? Collections.emptyList() : Arrays.asList(args)));
              return null;
            });
    return jsInterface.cast(proxy);
  }

  /** The calls made to JS modules so far. */
  public List<JSCall> getJSCalls() {
    synchronized (mJSCalls) {
      return new ArrayList<>(mJSCalls);
    }
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    mActivityEventListeners.add(listener);
  }

  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public void onHostPause() {}

  public void onHostDestroy() {
    mCurrentActivity = null;
  }

  public void onActivityResult(
      Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
    for (ActivityEventListener listener : mActivityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
}
