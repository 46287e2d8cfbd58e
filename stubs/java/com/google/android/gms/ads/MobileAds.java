// Stand-in for the Google Mobile Ads SDK (not the real SDK): MobileAds, the entry point, with the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static volatile RequestConfiguration requestConfiguration;
    private static volatile boolean appMuted;

    private MobileAds() {}

    /** Initialises the SDK; the stand-in has nothing to start and reports completion on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) StandIn.post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /** Sets the request configuration. */
    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    /** Mutes ad audio. */
    public static void setAppMuted(boolean muted) { appMuted = muted; }
}
