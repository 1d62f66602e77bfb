// Stand-in for com.adobe.marketing.mobile.Edge (Adobe Experience Platform Mobile SDK, Edge Network; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile;

public final class Edge extends Extension {
  public static final Class<? extends Extension> EXTENSION = Edge.class;
}
