// Stand-in for com.adobe.marketing.mobile.Lifecycle (Adobe Experience Platform Mobile SDK, Lifecycle; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile;

public final class Lifecycle extends Extension {
  public static final Class<? extends Extension> EXTENSION = Lifecycle.class;
}
