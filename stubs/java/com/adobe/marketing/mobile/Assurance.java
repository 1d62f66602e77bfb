// Stand-in for com.adobe.marketing.mobile.Assurance (Adobe Experience Platform Mobile SDK, Assurance; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile;

public final class Assurance extends Extension {
  public static final Class<? extends Extension> EXTENSION = Assurance.class;
}
