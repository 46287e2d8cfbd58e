// Stand-in for the Google Mobile Ads SDK (not the real SDK): the entry point, under the name and member names the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import s2.b_2;

public final class r_2 {
    private static volatile y_2 requestConfiguration;
    private static volatile boolean appMuted;

    private r_2() {}

    /** Initialises the SDK; the stand-in has nothing to start and reports completion on the main thread. */
    public static void f(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) StandIn.post(() -> listener.onInitializationComplete(new b_2()));
    }

    /** Sets the request configuration. */
    public static void m(y_2 configuration) { requestConfiguration = configuration; }

    /** Mutes ad audio. */
    public static void k(boolean muted) { appMuted = muted; }
}
