package com.evtevia.music.first.tools.now_playing_page

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.evtevia.music.first.tools.dpToPx

/**
 * A plain dialog whose content is a column of views (title, spaces, lines) and a close button.
 */
class MyDialog(context: Context) : Dialog(context) {
    val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val buttonRow = LinearLayout(context)
    private val titleView = TextView(context).apply {
        textSize = 18f
        val pad = 16.dpToPx().toInt()
        setPadding(pad, pad, pad, pad / 2)
    }

    init {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(titleView)
        root.addView(ScrollView(context).apply { addView(column) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(buttonRow)
        setContentView(root)
    }

    /**
     * Shown in the dialog's own title line (the app's dialog theme has no window title).
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * A blank row of the given width (px), which keeps the dialog at least that wide.
     */
    fun addSpace(widthPx: Int) {
        column.addView(View(context), LinearLayout.LayoutParams(widthPx, 1))
    }

    fun setLeftButtonWithActionClose(text: String) {
        buttonRow.addView(Button(context).apply {
            this.text = text
            setOnClickListener { dismiss() }
        }, 0)
    }
}
