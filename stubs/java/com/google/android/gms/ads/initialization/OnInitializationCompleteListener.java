// Stand-in for the Google Mobile Ads SDK (not the real SDK): the initialisation callback.
package com.google.android.gms.ads.initialization;

import s2.b_2;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(b_2 status);
}
