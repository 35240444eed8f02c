// Stand-in for Mobile Ads' AdMob adapter, an ad service that is not served here: it only names whose
// extras a request carries (see AdRequest).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
