package com.evtevia.music.first.tools.now_playing_page

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView

/**
 * A plain dialog whose content is a column of views (title, spaces, lines) and a close button.
 */
class MyDialog(context: Context) : Dialog(context) {
    val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val buttonRow = LinearLayout(context)

    init {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(context).apply { addView(column) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(buttonRow)
        setContentView(root)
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
