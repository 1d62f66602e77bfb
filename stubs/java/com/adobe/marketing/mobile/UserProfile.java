// Stand-in for com.adobe.marketing.mobile.UserProfile (Adobe Experience Platform Mobile SDK, User Profile; not served by any registry):
// only its EXTENSION, which MobileCore registers.
package com.adobe.marketing.mobile;

public final class UserProfile extends Extension {
  public static final Class<? extends Extension> EXTENSION = UserProfile.class;
}
