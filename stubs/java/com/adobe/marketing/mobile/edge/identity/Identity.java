// Stand-in for com.adobe.marketing.mobile.edge.identity.Identity (Adobe Experience Platform Mobile SDK, Identity for Edge Network; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.Extension;

public final class Identity extends Extension {
  public static final Class<? extends Extension> EXTENSION = Identity.class;
}
