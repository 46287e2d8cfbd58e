/*
 * Loads one native ad into a given NativeAdLayout through the Google Mobile Ads AdLoader, after
 * checking two AdConfig switches. A loaded ad goes through bindNativeAd, which sets it on the
 * view, calls show and then the optional onLoaded callback. A failed load is handled by
 * NativeAdListener. The class is kept as a lazily created singleton in its companion.
 */
package com.evtevia.music.first.tools.ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.show
import app.ads.nativeview.NativeAdLayout
import config.AdConfig

class NativeAdManager {

    companion object {

        private var mInstance: NativeAdManager? = null

        /**
         * Returns the same instance after the first call, even though the return type is nullable.
         */
        fun getInstance(): NativeAdManager? {
            if (mInstance == null) {
                mInstance = NativeAdManager()
            }
            return mInstance
        }
    }

    fun loadNativeAd(context: Context, adView: NativeAdLayout, onLoaded: (() -> Unit)? = null) {

        // A null AdConfig counts as enabled, so ads load unless a config says otherwise.
        val shouldLoad = AdConfig.getInstance()?.isAdEnabled() ?: true
        if (!shouldLoad) {
            adView.makeGone()
            return
        }

        val shouldLoadInApp = AdConfig.getInstance()?.isInAppAdEnabled() ?: true
        if (!shouldLoadInApp) {
            adView.makeGone()
            return
        }

        val adId = context.getString(R.string.ad_native_id)
        val builder = AdLoader.Builder(context, adId)

        builder
            .forNativeAd { nativeAd -> run {
                bindNativeAd(adView, onLoaded, nativeAd)
            } }
            .withAdListener(NativeAdListener(adView))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build().loadAd(AdRequest.Builder().build())
    }

    private fun bindNativeAd(
        adView: NativeAdLayout,
        onLoaded: (() -> Unit)?,
        nativeAd: NativeAd
    ) {
        adView.setNativeAd(nativeAd)
        adView.show()
        onLoaded?.invoke()
    }
}
