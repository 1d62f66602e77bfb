// Stand-in for com.adobe.marketing.mobile.edge.consent.Consent (Adobe Experience Platform Mobile SDK, Consent for Edge Network; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile.edge.consent;

import com.adobe.marketing.mobile.Extension;

public final class Consent extends Extension {
  public static final Class<? extends Extension> EXTENSION = Consent.class;
}
