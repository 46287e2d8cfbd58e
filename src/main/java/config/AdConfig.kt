package config

import android.app.Activity
import com.evtevia.music.first.tools.ads.OpenAdManager

/**
 * The switches and intervals that the ad flows read. The app has no remote source for them, so the
 * values are built in and the config is loaded from the start; each value can be changed in place.
 */
class AdConfig {
    var adEnabled = true
    var inAppAdEnabled = true
    var appLovinEnabled = true
    var interEnabled = true
    var rewardEnabled = true
    var rewardActive = true
    var rewardIntervalSecs = 300L
    var interDelaySecs = 180L
    var openAdIntervalSecs = 30L
    // This build's version code: no newer version is known.
    var newestVersionCode = 8

    fun isLoaded(): Boolean = true

    fun isAdEnabled(): Boolean = adEnabled

    fun isInAppAdEnabled(): Boolean = inAppAdEnabled

    fun isAppLovinEnabled(): Boolean = appLovinEnabled

    fun isInterEnabled(): Boolean = interEnabled

    fun isRewardEnabled(): Boolean = rewardEnabled

    fun isRewardActive(): Boolean = rewardActive

    fun getRewardIntervalSeconds(): Long = rewardIntervalSecs

    fun getInterDelaySeconds(): Long = interDelaySecs

    fun getOpenAdInterval(): Long = openAdIntervalSecs

    fun getLatestVersionCode(): Int = newestVersionCode

    /**
     * Shows the open-app ad, then runs onDone (also when no ad is shown).
     */
    fun showAd(activity: Activity, onDone: () -> Unit) {
        OpenAdManager.getInstance()!!.loadAndShowOpenAd(activity, onDone)
    }

    companion object {
        private var instance: AdConfig? = null

        fun getInstance(): AdConfig {
            if (instance == null) {
                instance = AdConfig()
            }
            return instance!!
        }
    }
}
