// Stand-in for the Google Mobile Ads SDK (no ad service is reachable here): only the members
// that the app calls. Initialising completes; every ad load fails.
package com.google.android.gms.ads;

public class LoadAdError {
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
