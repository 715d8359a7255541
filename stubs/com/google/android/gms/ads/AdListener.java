// Stand-in for the Google Mobile Ads SDK (no ad service is reachable here): only the members
// that the app calls. Initialising completes; every ad load fails.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
