// Stand-in for com.adobe.marketing.mobile.Extension (Adobe Experience Platform Mobile SDK, not served by any
// registry): the base of the extensions that MobileCore registers.
package com.adobe.marketing.mobile;

public abstract class Extension {}
