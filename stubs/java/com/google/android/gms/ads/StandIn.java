// Stand-in for the Google Mobile Ads SDK (not the real SDK): helpers shared by the stand-in loaders.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Every ad load of the stand-in answers "no fill", delivered later on the main thread as the SDK does. */
public final class StandIn {
    public static final int ERROR_CODE_NO_FILL = 3;

    private StandIn() {}

    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
