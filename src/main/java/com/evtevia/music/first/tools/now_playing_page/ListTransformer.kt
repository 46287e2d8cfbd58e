package com.evtevia.music.first.tools.now_playing_page

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.dpToPx

/**
 * Builds a dialog's rows from a list: one line per item, each a text and an options image.
 */
object ListTransformer {

    /** The size of a line: text height and image size in dp. */
    class LineLayout(val textDp: Int, val imageDp: Int)

    class LineBinding(val root: LinearLayout, val textView: TextView, val imageView: ImageView)

    val text_33_image_36 = LineLayout(33, 36)

    private val pending = HashMap<MyDialog, List<(Context) -> LineBinding>>()

    fun <T> MyDialog.createLinesFromList(
        items: ArrayList<T>,
        layout: LineLayout,
        bindItem: (LineBinding, T) -> Unit,
        onClickItem: (LineBinding, T) -> Unit,
        onClickOptions: (T) -> Unit
    ) {
        val dialog = this
        pending[this] = items.map { item ->
            { context: Context ->
                val textView = TextView(context).apply { gravity = android.view.Gravity.CENTER_VERTICAL }
                val imageView = ImageView(context).apply { setImageResource(R.drawable.ic_more_vertical) }
                val root = LinearLayout(context)
                root.addView(textView, LinearLayout.LayoutParams(0, layout.textDp.dpToPx().toInt(), 1f))
                root.addView(imageView, LinearLayout.LayoutParams(layout.imageDp.dpToPx().toInt(), layout.imageDp.dpToPx().toInt()))
                val binding = LineBinding(root, textView, imageView)
                bindItem(binding, item)
                root.setOnClickListener {
                    onClickItem(binding, item)
                    dialog.dismiss()
                }
                imageView.setOnClickListener { onClickOptions(item) }
                binding
            }
        }
    }

    /**
     * Adds the lines made by createLinesFromList to the dialog.
     */
    fun MyDialog.applyViewList(context: Context) {
        pending.remove(this)?.forEach { column.addView(it(context).root) }
    }
}
