package com.evtevia.music.first.tools.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.evtevia.music.first.tools.makeGone
import com.evtevia.music.first.tools.show

/**
 * The base screen's loading line: a spinner while something loads, with a message, its progress
 * in percent, or the failure message.
 */
class LoadingView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val spinner = ProgressBar(context)
    private val messageLabel = AppCompatTextView(context)
    private var message = ""

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(spinner, LayoutParams(size, size))
        addView(messageLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        makeGone()
    }

    fun setMessage(message: String?) {
        this.message = message ?: ""
        messageLabel.text = this.message
    }

    fun start() {
        spinner.show()
        show()
    }

    fun stop() {
        makeGone()
    }

    fun fail(message: String?) {
        spinner.makeGone()
        setMessage(message)
        show()
    }

    fun setProgress(progress: Int) {
        messageLabel.text = "$message $progress%"
    }
}
