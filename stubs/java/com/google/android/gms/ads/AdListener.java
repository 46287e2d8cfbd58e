// Stand-in for the Google Mobile Ads SDK (not the real SDK): AdListener, with the members the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {}

    /** No event of the stand-in calls it. */
    public void onAdClicked() {}
}
