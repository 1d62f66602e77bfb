// Stand-in for com.adobe.marketing.mobile.MobileCore (Adobe Experience Platform Mobile SDK, not served by any
// registry): the real one sends the app's data to Adobe's marketing services. This plain stand-in only records
// what it is given: the Application, the registered extensions, the app id and the lifecycle calls.
package com.adobe.marketing.mobile;

import android.app.Application;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MobileCore {
  private static volatile @Nullable Application sApplication;
  private static final Set<Class<? extends Extension>> sExtensions = new LinkedHashSet<>();
  private static volatile @Nullable String sAppId;
  private static final List<String> sLifecycleCalls = new ArrayList<>();

  private MobileCore() {}

  public static void setApplication(Application application) {
    sApplication = application;
  }

  public static @Nullable Application getApplication() {
    return sApplication;
  }

  /** Registers the extensions (one already registered is kept once), then calls back. */
  public static void registerExtensions(
      List<Class<? extends Extension>> extensions, @Nullable AdobeCallback<?> completionCallback) {
    synchronized (sExtensions) {
      sExtensions.addAll(extensions);
    }
    if (completionCallback != null) {
      completionCallback.call(null);
    }
  }

  public static void configureWithAppID(String appId) {
    sAppId = appId;
  }

  public static void lifecycleStart(@Nullable Map<String, String> additionalContextData) {
    synchronized (sLifecycleCalls) {
      sLifecycleCalls.add("start");
    }
  }

  public static void lifecyclePause() {
    synchronized (sLifecycleCalls) {
      sLifecycleCalls.add("pause");
    }
  }

  /** The extensions registered so far. */
  public static List<Class<? extends Extension>> getRegisteredExtensions() {
    synchronized (sExtensions) {
      return new ArrayList<>(sExtensions);
    }
  }

  /** The app id last configured, or null. */
  public static @Nullable String getConfiguredAppId() {
    return sAppId;
  }

  /** The lifecycle calls so far, "start" or "pause" each. */
  public static List<String> getLifecycleCalls() {
    synchronized (sLifecycleCalls) {
      return new ArrayList<>(sLifecycleCalls);
    }
  }
}
