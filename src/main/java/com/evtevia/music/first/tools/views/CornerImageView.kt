package com.evtevia.music.first.tools.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose picture is clipped to rounded corners (8 dp).
 */
class CornerImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val radius = 8 * resources.displayMetrics.density
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        clipPath.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
