package adconfig

import settings.AdPrefs

/**
 * Start-of-session ad state: reset() clears the ad load failures recorded in earlier sessions.
 */
class Adz {

    fun reset() {
        AdPrefs.getInstance().resetFailures()
    }

    companion object {
        private var instance: Adz? = null

        fun getInstance(): Adz {
            if (instance == null) {
                instance = Adz()
            }
            return instance!!
        }
    }
}
