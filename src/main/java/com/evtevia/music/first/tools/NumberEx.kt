/*
 * Extensions that format a Float to a fixed number of decimals and multiply dp values by the
 * display density.
 */
package com.evtevia.music.first.tools

import com.evtevia.music.first.MainApplication

fun Float.formatDigits(digits: Int): String {
    return "%.${digits}f".format(this)
}

fun Float.dpToPx(): Float {
    return MainApplication.instance.resources.displayMetrics.density * this
}

fun Int.dpToPx(): Float {
    return (this * MainApplication.instance.resources.displayMetrics.density)
}
