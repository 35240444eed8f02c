// Stand-in for the ads consent SDK, an ad service that is not served here (see ConsentInformation).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
