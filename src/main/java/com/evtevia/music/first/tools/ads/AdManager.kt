package com.evtevia.music.first.tools.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.DebugLog
import config.AdConfig
import settings.AdPrefs

/**
 * The AdMob flows the screens call: the interstitial, and the rewarded ad through RewardedAdManager.
 * Each callback that continues a flow runs once, whether or not an ad is shown.
 */
class AdManager {

    /** Whether a rewarded ad is due now; null when there is no RewardedAdManager. */
    val isAdLoaded: Boolean?
        get() = RewardedAdManager.getInstance()?.shouldShowRewardAd()

    /**
     * Loads and shows an interstitial when one is due (same delay as the AppLovin interstitial),
     * then runs onDone: after the ad is dismissed, or at once when none is due, loaded or shown.
     */
    fun showInterstitialAd(activity: Activity, onDone: () -> Unit) {
        val config = AdConfig.getInstance()
        val lastTime = AdPrefs.getInstance().getLastInterTime()
        val due = lastTime < 0 || System.currentTimeMillis() - lastTime > config.getInterDelaySeconds() * 1000L
        if (!config.isAdEnabled() || !config.isInAppAdEnabled() || !config.isInterEnabled() || !due) {
            onDone()
            return
        }
        InterstitialAd.load(
            activity,
            activity.getString(R.string.ad_inter_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            AdPrefs.getInstance().onInterShown()
                            onDone()
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            onDone()
                        }
                    })
                    ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    DebugLog.logError("load inter ad failed : ${error.message}")
                    onDone()
                }
            }
        )
    }

    fun prepareRewardedAd(activity: Activity, onLoaded: () -> Unit, onFailed: () -> Unit) {
        RewardedAdManager.getInstance()!!.loadRewardedAd(activity, onLoaded, onFailed)
    }

    fun claimReward(activity: Activity, onClaim: () -> Unit) {
        RewardedAdManager.getInstance()!!.showRewardedAd(activity, onClaim)
    }

    companion object {
        private var instance: AdManager? = null

        fun getInstance(): AdManager {
            if (instance == null) {
                instance = AdManager()
            }
            return instance!!
        }
    }
}
