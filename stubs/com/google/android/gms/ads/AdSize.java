// Stand-in for Mobile Ads, an ad service that is not served here (see AdView).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
