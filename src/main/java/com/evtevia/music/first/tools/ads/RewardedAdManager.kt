/*
 * Gates, loads and shows a single cached rewarded ad from the Google Mobile Ads library, kept in
 * one shared instance. Callers check shouldShowRewardAd against the config flags and the cooldown
 * since the last claimed reward, then call loadRewardedAd to fill the cache, then showRewardedAd
 * to display it. Claiming a reward writes the claim time back to AdPrefs, which feeds the next
 * cooldown check.
 */
package com.evtevia.music.first.tools.ads

import android.app.Activity
import config.AdConfig
import settings.AdPrefs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.DebugLog
import kotlin.math.abs

class RewardedAdManager {

    /**
     * Holds at most one loaded ad: the load callback sets it and showing clears it, so a non-null
     * value means an ad is ready to show.
     */
    private var rewardedAd: RewardedAd? = null

    fun shouldShowRewardAd(): Boolean {
        val config = AdConfig.getInstance()
        if (config !=null && !config.isRewardEnabled()) return false
        if (config !=null && !config.isRewardActive()) return false

        // A missing AdPrefs or a negative stored time counts as never rewarded, so the ad is
        // allowed straight away.
        val lastTime = AdPrefs.getInstance()?.getLastRewardTime() ?:-1L
        if (lastTime < 0) return true

        // Seconds become milliseconds: an interval of 300 gives 300000, so a reward claimed 200 s
        // ago blocks the ad. abs makes a stored time in the future count the same as one in the
        // past.
        val interval = config!!.getRewardIntervalSeconds() * 1000
        return abs(System.currentTimeMillis() - lastTime) > interval
    }

    fun loadRewardedAd(activity: Activity,onLoaded: () -> Unit,onLoadFailed: () -> Unit) {
        val config = AdConfig.getInstance()
        if (config !=null && !config.isRewardActive()) {
            onLoadFailed.invoke()
            return
        }

        if (config !=null && !config.isRewardEnabled()) {
            onLoadFailed .invoke()
            return
        }

        // A cached ad is reported as loaded without a new request, so repeated calls don't start
        // extra loads.
        if (rewardedAd != null) {
            onLoaded.invoke()
            return
        }

        val adUnitId =activity.getString(R.string.ad_reward)

        RewardedAd.load(
            activity,
            adUnitId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    rewardedAd = ad
                    onLoaded.invoke()
                    DebugLog.logError("on reward loaded")
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    onLoadFailed.invoke()
                    AdPrefs.getInstance()!!.recordLoadFailure()
                    DebugLog.logError("on reward load failed : " + adError.message)
                }
            }
        )
    }

    fun showRewardedAd(activity: Activity,onClaim: () -> Unit) {
        // The reward callback runs only when the user earns the reward; it fires onClaim, then
        // records the claim time that shouldShowRewardAd reads.
        rewardedAd?.show(activity) { reward ->
            onClaim.invoke()
            AdPrefs.getInstance()?.onRewardClaimed()
            rewardedAd = null
        }
        // The cached ad is dropped right after show is called, so the next show needs a new
        // loadRewardedAd; with no cached ad nothing is shown and onClaim is not called.
        rewardedAd = null
    }

    companion object {
        private var instance: RewardedAdManager? = null

        /**
         * Lazily creates the shared instance on the first call; later calls return that same
         * object.
         */
        fun getInstance(): RewardedAdManager? {
            if (instance == null) {
                instance = RewardedAdManager()
            }
            return instance
        }
    }
}
