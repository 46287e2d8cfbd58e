/*
 * Shows a long-duration toast of a message through the application-wide context.
 */
package com.evtevia.music.first.tools

import android.widget.Toast

import com.evtevia.music.first.MainApplication

object ToastUtil {
    fun showToast(message: String) {
        Toast.makeText(MainApplication.instance, message, Toast.LENGTH_LONG).show()
    }
}
