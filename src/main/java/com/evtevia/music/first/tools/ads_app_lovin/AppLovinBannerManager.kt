package com.evtevia.music.first.tools.ads_app_lovin

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.show

/**
 * Puts an AppLovin banner into a screen's container; the container shows only once a banner has
 * loaded and is hidden when none loads.
 */
class AppLovinBannerManager {

    private val adUnitId = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID"

    fun showBanner(activity: Activity, container: FrameLayout) {
        val banner = MaxAdView(adUnitId, activity)
        banner.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                container.show()
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                DebugLog.logError("app lovin banner load failed -> ${error?.code} ${error?.message}")
                container.removeView(banner)
                container.makeGone()
            }

            override fun onAdDisplayed(ad: MaxAd?) {}
            override fun onAdHidden(ad: MaxAd?) {}
            override fun onAdClicked(ad: MaxAd?) {}
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}
        })
        container.removeAllViews()
        container.addView(banner)
        banner.loadAd()
    }

    companion object {
        private var instance: AppLovinBannerManager? = null

        fun getInstance(): AppLovinBannerManager {
            if (instance == null) {
                instance = AppLovinBannerManager()
            }
            return instance!!
        }
    }
}
