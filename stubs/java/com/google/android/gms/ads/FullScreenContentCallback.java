// Stand-in for the Google Mobile Ads SDK (not the real SDK): FullScreenContentCallback, with the members the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void onAdDismissedFullScreenContent() {}

    /** The ad was shown. */
    public void onAdShowedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
