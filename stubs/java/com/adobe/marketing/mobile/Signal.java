// Stand-in for com.adobe.marketing.mobile.Signal (Adobe Experience Platform Mobile SDK, Signal; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile;

public final class Signal extends Extension {
  public static final Class<? extends Extension> EXTENSION = Signal.class;
}
