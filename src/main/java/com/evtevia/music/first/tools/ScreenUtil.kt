package com.evtevia.music.first.tools

import android.content.res.Resources

object ScreenUtil {
    /**
     * Height of the display in pixels; needs no context, so it can be read before onCreate.
     */
    fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels
}
