/*
 * Loads and shows an AppLovin MAX interstitial through one shared manager, gated by config flags
 * and a minimum delay since the last shown interstitial. loadInterstitial builds the ad object
 * when none exists and attaches a listener that clears the loading flag and retries failed loads
 * with growing waits. It then starts a load. showInterstitial either runs the caller's actions at
 * once or, when an ad is ready, swaps in a listener that records the show, drops the ad, starts
 * the next load and runs the actions once the ad closes. The isLoading flag and retryAttempt
 * counter are shared by these listener callbacks.
 */
package com.evtevia.music.first.tools.ads_app_lovin

import android.app.Activity
import config.AdConfig
import settings.AdPrefs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.evtevia.music.first.tools.DebugLog
import com.evtevia.music.first.tools.runOnIO
import com.evtevia.music.first.tools.runOnMain
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class InterApplovinManager {


    private val adUnitId = "YOUR_APPLOVIN_AD_UNIT_ID"
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * True from the start of a load until the listener reports loaded or failed; it blocks
     * overlapping loads.
     */
    private var isLoading = false

    /**
     * Counts consecutive failed loads and is reset to zero on success; it is the exponent of the
     * retry wait.
     */
    private var retryAttempt = 0.0

    private fun shouldShow(): Boolean {
        val config = AdConfig.getInstance()
        if (config != null && !config.isInterEnabled()) return false
        // No AdPrefs or a negative stored time counts as never shown, so the first interstitial is
        // allowed.
        val interPref =AdPrefs.getInstance()?.getLastInterTime() ?: -1L
        if (interPref < 0)   return true
        // Example: with no config, 180 s gives 180000 ms, so an ad shown 100 s ago blocks the next
        // one.
        val delayMillis = (config?.getInterDelaySeconds()
            ?: 180L) * 1000 // 3 minutes by default
        return System.currentTimeMillis() - interPref > delayMillis
    }


    fun loadInterstitial(activity: Activity) {
        DebugLog.logError("load lovin inter 1")
        if(!AdConfig.getInstance().isInterEnabled()) {
            DebugLog.logError("no load app lovin")
            return
        }
        // Skip when a load is already running or a loaded ad is waiting to be shown.
        if (isLoading ) return
        if (interstitialAd?.isReady == true) return

        // The ad object is reused across loads and is rebuilt only after showInterstitial clears
        // it when an ad closes.
        if (interstitialAd == null) {
            interstitialAd = MaxInterstitialAd(adUnitId, activity)
        }
        // Setting this listener before loadAd restores the retry handling that showInterstitial
        // swaps out.
        interstitialAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                isLoading = false
                retryAttempt = 0.0
                DebugLog.logError("on inter app lovin loaded")
            }

            override fun onAdDisplayed(ad: MaxAd?) {}
            override fun onAdHidden(ad: MaxAd?) {}
            override fun onAdClicked(ad: MaxAd?) {}
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}


            override fun onAdLoadFailed(
                adUnitId: String?,
                error: MaxError?
            ) {
                DebugLog.logError("on inter app lovin ad load failed -> ${error?.code} ${error?.message}")
                isLoading = false
                retryAttempt++
                // Exponential backoff, capped at 2^6 seconds
                val millis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())
                // The wait runs off the main thread, and the retry load is issued back on the main
                // thread.
                runOnIO {
                    delay(millis)
                    runOnMain {
                        interstitialAd?.loadAd()
                    }
                }
            }
        })

        // Set before loadAd so that a second call arriving before the result is ignored.
        isLoading = true
        DebugLog.logError("load lovin inter 2")
        interstitialAd?.loadAd()
    }

    fun showInterstitial(activity: Activity,actions: () -> Unit) {
        // When interstitials are disabled or the delay hasn't passed, the caller's actions run
        // immediately with no ad.
        if(!shouldShow()){
            actions()
            return
        }
        if (interstitialAd?.isReady == true) {
            interstitialAd?.setListener(object : MaxAdListener {
                // On close the show time is saved for shouldShow, and the ad is dropped so that
                // loadInterstitial builds a fresh one before the actions run.
                override fun onAdHidden(ad: MaxAd?) {
                    AdPrefs.getInstance()?.onInterShown()
                    interstitialAd = null
                    loadInterstitial(activity)
                    actions()
                }


                override fun onAdLoaded(ad: MaxAd?) {}
                override fun onAdDisplayed(ad: MaxAd?) {}
                override fun onAdClicked(ad: MaxAd?) {}
                // A failed display still runs the actions, so the caller's flow isn't left waiting
                // on the ad.
                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) { actions() }
                override fun onAdLoadFailed(
                    adUnitId: String?,
                    error: MaxError?
                ) {}
            })
            interstitialAd?.showAd()
        } else {
            // No ready ad: start a load for next time and continue without waiting.
            loadInterstitial(activity)
            actions()
        }
    }
    companion object {
        private var instance: InterApplovinManager? = null

        /**
         * Lazily creates the shared instance on the first call and returns it as non-null.
         */
        fun getInstance():  InterApplovinManager {
            if (instance == null) {
                instance = InterApplovinManager()
            }
            return instance!!
        }
    }

}
