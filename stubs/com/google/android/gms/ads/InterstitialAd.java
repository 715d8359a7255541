// Stand-in for the Google Mobile Ads SDK (no ad service is reachable here): only the members
// that the app calls. Initialising completes; every ad load fails.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: the app sets no listener on it and never shows it. */
public class InterstitialAd {
    public final Context context;
    public String adUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // No ad service: the load fails, and nobody listens for it.
    }
}
