/*
 * Binds song rows from the base adapter's mItemList, loading a thumbnail, showing title and
 * subtitle, and passing row and menu taps to nullable callbacks. At most one song path is
 * highlighted at a time. focusPath stores it in itemPathFocus and redraws the old and new rows,
 * and bind picks the highlighted or theme-default style by comparing each row's path with it.
 * removeItem and getSelectedIds scan the same list, by path and by the selection flag.
 */
package com.evtevia.music.first.adapter

import android.util.TypedValue
import android.view.View
import app.ui.binding.ItemSongBinding
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.setOnClickNoDouble
import com.evtevia.music.first.tools.setTextColorRes
import com.evtevia.music.first.tools.setTintColorRes
import model.Song
import items.SongListItem
import recycler.BaseSongAdapter
import recycler.BaseViewHolder

class SongAdapter : BaseSongAdapter<SongListItem>() {

    var onClickItem: ((data: Song) -> Unit)? = null
    var onClickMenu: ((view: View, data: Song) -> Unit)? = null
    /**
     * "-1" marks that no row is focused; it would only match a song whose path is literally "-1".
     */
    private var itemPathFocus = "-1"

    val items: List<SongListItem> get() = mItemList

    /** Ids of the selected songs, as getSelectedIds gives them. */
    val selectedSongs: ArrayList<String> get() = getSelectedIds()

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_song
    }

    override fun bind(view: View, item: SongListItem, position: Int, holder: BaseViewHolder) {
        val itemViewBinding = ItemSongBinding.bind(view)
        itemViewBinding.songNameLabel.text = item.title()
        val song = item.song()

        ImageUtils.loadItemImage(
            imageView = itemViewBinding.thumbImage,
            data = song,
            size = (MainApplication.appContext.resources.displayMetrics.density * 56).toInt()
        )

        itemViewBinding.root.setOnClickNoDouble {
            onClickItem?.invoke(item.song())
        }

        itemViewBinding.icMenu.setOnClickNoDouble {
            onClickMenu?.invoke(itemViewBinding.icMenu, item.song())
        }

        // Both branches set the background, subtitle text and colour, and menu tint, so a recycled
        // view never keeps a previous row's highlight.
        if (itemPathFocus == item.song().path()) {

            itemViewBinding.root.setBackgroundResource(R.drawable.bg_ripple_gradient)
            itemViewBinding.subTitleLabel.text = item.subtitle().toString()
            itemViewBinding.subTitleLabel.setTextColorRes(R.color.white)
            itemViewBinding.icMenu.setTintColorRes(R.color.white)

        } else {

            val typedValue = TypedValue()

            MainApplication.appContext.theme.resolveAttribute(
                android.R.attr.selectableItemBackground, typedValue, true
            )

            itemViewBinding.subTitleLabel.setTextColorRes(R.color.subTextColor)
            itemViewBinding.subTitleLabel.text = item.subtitle()

            itemViewBinding.root.setBackgroundResource(typedValue.resourceId)
            itemViewBinding.icMenu.setTintColorRes(R.color.gradientColor01)

        }

    }

    fun focusPath(path: String): Int {

        // itemPathFocus is reset before each notify, so the old focused rows redraw unhighlighted.
        for (i in 0 until this.mItemList.size) {
            if (this.mItemList[i].song().path() == itemPathFocus) {
                itemPathFocus = "-1"
                notifyItemChanged(i)
            }
        }

        itemPathFocus = path
        // If no row has the new path, changePos stays 0, so row 0 is refreshed and 0 is returned.
        var changePos = 0
        for (i in 0 until this.mItemList.size) {
            if (this.mItemList[i].song().path() == path) {
                changePos = i
                break
            }
        }
        // Only the first row with a matching path is redrawn, though bind highlights every row
        // whose path matches.
        notifyItemChanged(changePos)

        return changePos
    }

    fun removeItem(data: Song) {
        // pos stays -1 when no path matches, and then the list is left unchanged.
        var pos = -1
        this.mItemList.forEachIndexed { index, song ->
            // only the first matching entry is removed
            if (pos < 0 && song.song().path() == data.path()) {
                pos = index
            }
        }
        if (pos >= 0) {
            this.mItemList.removeAt(pos)
            // Removing from the list before notifying keeps the adapter count consistent with what
            // the view expects.
            notifyItemRemoved(pos)
        }
    }

    /**
     * A new list is built on each call, in list order, so every read of selectedSongs rescans all
     * items.
     */
    fun getSelectedIds(): ArrayList<String> {
        val selectedIds = arrayListOf<String>()
        this.mItemList.forEach { song ->
            if (song.song().isSelected()) {
                selectedIds.add(song.song().id())
            }
        }
        return selectedIds
    }
}
