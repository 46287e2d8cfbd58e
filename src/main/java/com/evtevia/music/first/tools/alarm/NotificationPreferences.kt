/*
 * Stores the morning, afternoon and night "can show" flags as booleans in a private
 * SharedPreferences file, through a lazily created shared instance. Every read and write fetches
 * the preferences again from the application context. Unset flags read as true, so each window is
 * open before it is first checked.
 */
package com.evtevia.music.first.tools.alarm

import android.content.Context

import com.evtevia.music.first.MainApplication

class NotificationPreferences {
    companion object {
        private var instance: NotificationPreferences? = null

        /**
         * Creates the instance on first use and returns the same one after that.
         */
        fun getInstance() = instance ?: run {
            instance = NotificationPreferences()
            instance!!
        }
    }

    private val preferenceName = "notification.data.preference"
    private val morningKey = "can.show.morning.key"
    private val afternoonKey = "can.show.afternoon.key"
    private val nightKey = "can.show.noght.key"

    /**
     * Relies on MainApplication.instance already being set before any flag is read or written.
     */
    private fun getPreferences() =
        MainApplication.instance.applicationContext.getSharedPreferences(
            preferenceName,
            Context.MODE_PRIVATE
        )

    fun canShowAfternoon() = getPreferences().getBoolean(afternoonKey, true)

    fun canShowMorning() = getPreferences().getBoolean(morningKey, true)

    fun canShowNight() = getPreferences().getBoolean(nightKey, true)

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so a later
     * read in the same process sees the new value.
     */
    fun setCanShowAfternoon(canShow: Boolean) {
        getPreferences().edit()?.let {
            it.putBoolean(afternoonKey, canShow)
            it.apply()
        }
    }

    fun setCanShowMorning(canShow: Boolean) {
        getPreferences().edit()?.let {
            it.putBoolean(morningKey, canShow)
            it.apply()
        }
    }

    fun setCanShowNight(canShow: Boolean) {
        getPreferences().edit()?.let {
            it.putBoolean(nightKey, canShow)
            it.apply()
        }
    }
}
