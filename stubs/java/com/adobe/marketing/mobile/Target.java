// Stand-in for com.adobe.marketing.mobile.Target (Adobe Experience Platform Mobile SDK, Target; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile;

public final class Target extends Extension {
  public static final Class<? extends Extension> EXTENSION = Target.class;
}
