// Stand-in for the Google Mobile Ads SDK (not the real SDK): FullScreenContentCallback under the names the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void b() {}

    /** The ad was shown. */
    public void e() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
