/*
 * A LinearLayoutManager whose smooth scroll moves the target row's centre onto the list's centre,
 * at a fixed 100 ms per inch.
 */
package com.evtevia.music.first.tools

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager whose smooth scroll brings the target row to the middle of the list.
 */
class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Returns the distance between the centres of the box and the view. Example: a box
            // from 0 to 1000 and a view from 1200 to 1400 give 500 - 1300 = -800.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

            // Works out to 100 ms per inch of travel, so on a 400 dpi screen it is 0.25 ms per
            // pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 100f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
