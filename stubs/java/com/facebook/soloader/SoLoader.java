// Stand-in for com.facebook.soloader.SoLoader (SoLoader): the real one unpacks and loads the app's native
// libraries, which can't load on this JVM. This one only records that it was initialised.
package com.facebook.soloader;

import android.content.Context;
import androidx.annotation.Nullable;

public class SoLoader {
  private static volatile boolean sInitialized;

  public static void init(Context context, @Nullable ExternalSoMapping externalSoMapping) {
    sInitialized = true;
  }

  public static boolean isInitialized() {
    return sInitialized;
  }
}
