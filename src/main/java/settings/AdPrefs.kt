package settings

import android.content.Context
import com.evtevia.music.first.MainApplication

/**
 * The stored state of the ad, rating and daily-notification flows (SharedPreferences).
 * A time that was never stored reads as -1.
 */
class AdPrefs private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE)

    // The rate flag that performRate sets.
    val isReviewed: Boolean get() = prefs.getBoolean(KEY_RATE_SHOWN, false)

    val downloadCount: Int get() = prefs.getInt(KEY_DOWNLOAD_COUNT, 0)

    // The daily notification is on until the user turns it off in the settings.
    fun isDailyNotificationShown(): Boolean = prefs.getBoolean(KEY_DAILY_NOTIFICATION, true)

    fun setDailyNotificationShown(shown: Boolean) = putBoolean(KEY_DAILY_NOTIFICATION, shown)

    fun setRateShown(shown: Boolean) = putBoolean(KEY_RATE_SHOWN, shown)

    /** Counts a song that DownloadService has saved. */
    fun onDownloaded() = increment(KEY_DOWNLOAD_COUNT)

    /**
     * Called when a reward has been claimed; AdPrefs holds no playback state, so nothing is stored.
     */
    fun stopPlayback() {}

    fun recordNativeAdFailure() = increment(KEY_NATIVE_FAILURES)

    fun recordLoadFailure() = increment(KEY_REWARD_FAILURES)

    fun resetFailures() {
        prefs.edit().remove(KEY_NATIVE_FAILURES).remove(KEY_REWARD_FAILURES).apply()
    }

    fun saveOpenAdTime() = putNow(KEY_OPEN_AD_TIME)

    fun getLastOpenAdTime(): Long = prefs.getLong(KEY_OPEN_AD_TIME, -1L)

    fun onRewardClaimed() = putNow(KEY_REWARD_TIME)

    fun getLastRewardTime(): Long = prefs.getLong(KEY_REWARD_TIME, -1L)

    fun onInterShown() = putNow(KEY_INTER_TIME)

    fun getLastInterTime(): Long = prefs.getLong(KEY_INTER_TIME, -1L)

    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    private fun putNow(key: String) = prefs.edit().putLong(key, System.currentTimeMillis()).apply()

    private fun increment(key: String) = prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()

    companion object {
        private const val KEY_DOWNLOAD_COUNT = "download_count"
        private const val KEY_DAILY_NOTIFICATION = "daily_notification_shown"
        private const val KEY_RATE_SHOWN = "rate_shown"
        private const val KEY_NATIVE_FAILURES = "native_ad_failures"
        private const val KEY_REWARD_FAILURES = "reward_ad_failures"
        private const val KEY_OPEN_AD_TIME = "last_open_ad_time"
        private const val KEY_REWARD_TIME = "last_reward_time"
        private const val KEY_INTER_TIME = "last_inter_time"

        private var instance: AdPrefs? = null

        fun getInstance(): AdPrefs {
            if (instance == null) {
                instance = AdPrefs(MainApplication.appContext)
            }
            return instance!!
        }
    }
}
