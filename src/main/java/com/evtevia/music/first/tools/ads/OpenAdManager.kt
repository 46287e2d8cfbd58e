/*
 * Loads an app-open ad and shows it as soon as it arrives, or skips it, then runs the caller's
 * actions callback. loadAndShowOpenAd asks shouldLoadOpenAd whether both AdConfig switches allow
 * ads and whether the configured interval has passed since the time AdPrefs last saved. If so, it
 * requests the ad with a load callback that shows it and attaches a full-screen callback; if not,
 * actions runs after a 100 ms delay.
 */
package com.evtevia.music.first.tools.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import kotlinx.coroutines.delay
import config.AdConfig
import settings.AdPrefs

class OpenAdManager {

    private var mIsLoading = false

    companion object {

        private var mInstance: OpenAdManager? = null

        fun getInstance(): OpenAdManager? {
            if (mInstance == null) {
                mInstance = OpenAdManager()
            }
            return mInstance
        }
    }

    /**
     * actions runs once per call: after onAdDismissedFullScreenContent() or a show failure, after a load failure, or after a
     * 100 ms delay when no ad is due.
     */
    fun loadAndShowOpenAd(activity: Activity, actions: () -> Unit) {

        if (shouldLoadOpenAd()) {
            // Set before the request starts; each callback path below clears it again.
            mIsLoading = true
            val adRequest: AdRequest = AdRequest.Builder().build()
            // A local captured by both callbacks, so each call tracks its own ad.
            var openAd: AppOpenAd? = null

            val fullScreenCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    openAd = null
                    // Only onAdDismissedFullScreenContent() saves the time, so a failed show does not restart the interval.
                    AdPrefs.getInstance()?.saveOpenAdTime()
                    actions()
                    mIsLoading = false
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    actions()
                    mIsLoading = false
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

            val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

                // The ad is shown as soon as it has loaded.
                override fun onAdLoaded(ad: AppOpenAd?) {
                    openAd = ad
                    mIsLoading = false
                    DebugLog.logError("open ad loaded")
                    openAd?.show(activity)
                    // The full-screen callback is attached right after show(), and dismissal and
                    // show-failure events then reach fullScreenCallback.
                    openAd?.setFullScreenContentCallback(fullScreenCallback)
                }

                override fun onAdFailedToLoad(adError: LoadAdError?) {
                    DebugLog.logError("load open ad error -- > ${adError?.message}")
                    actions()
                    mIsLoading = false
                }
            }

            val adId = activity.getString(R.string.ad_open_app_id)

            AppOpenAd.load(
                activity, adId, adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
            )
        } else {
            // The delay runs inside the runOnIO block, and actions is called inside the nested
            // runOnMain block.
            runOnIO {
                delay(100)
                runOnMain {
                    mIsLoading = false
                    actions()
                }
            }

        }
    }

    private fun shouldLoadOpenAd(): Boolean {
        val shouldLoad = AdConfig.getInstance()?.isAdEnabled() ?: true
        if (!shouldLoad) {
            return false
        }
        val shouldLoadInApp = AdConfig.getInstance()?.isInAppAdEnabled() ?: true
        if (!shouldLoadInApp) {
            return false
        }
        // A missing AdPrefs gives -1, and any negative saved time makes an ad due immediately.
        val lastLoad = AdPrefs.getInstance()?.getLastOpenAdTime() ?: -1L
        if (lastLoad < 0) {
            return true
        }
        // Minimum time between two open ads, configured in seconds.
        val delay = AdConfig.getInstance()!!.getOpenAdInterval() * 1000L
        // Example: an interval of 30 gives 30000 ms, so after a time t was saved the next ad is
        // due only once more than 30000 ms have passed; exactly 30000 ms is not enough.
        return System.currentTimeMillis() - lastLoad > delay
    }
}
