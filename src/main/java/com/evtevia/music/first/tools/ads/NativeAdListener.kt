/*
 * Reacts to a failed native ad load by logging the error, calling makeGone on the given
 * NativeAdLayout and recording the failure in AdPrefs; clicks only defer to the base AdListener.
 */
package com.evtevia.music.first.tools.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.makeGone
import app.ads.nativeview.NativeAdLayout
import settings.AdPrefs

class NativeAdListener(private val adView: NativeAdLayout) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        DebugLog.logError("load native ad failed : code = $adError")
        adView.makeGone()
        // The !! throws if AdPrefs.getInstance() returns null.
        AdPrefs.getInstance()!!.recordNativeAdFailure()
    }

    override fun onAdClicked() {
        super.onAdClicked()
    }
}
