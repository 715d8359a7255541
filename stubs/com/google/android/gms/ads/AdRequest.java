// Stand-in for the Google Mobile Ads SDK (no ad service is reachable here): only the members
// that the app calls. Initialising completes; every ad load fails.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
