// Stand-in for com.google.android.gms.security.ProviderInstaller (Google Play services): the real one
// asks the Play services app of a device to install an up-to-date security provider. There is no such
// app here, and the JVM's own security providers are used as they are, so installing does nothing.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
  public static void installIfNeeded(Context context) {
  }
}
