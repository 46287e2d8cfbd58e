/*
 * Fills download rows from DownloadSongItem entries and keeps each row's picked state on the item
 * itself, so rebinding redraws the same check. Row taps and toggleSelectAll both change items,
 * refresh the rows and then call the one selection listener. From that listener a caller can read
 * getSelectedCount() or getSelectedItems().
 */
package com.evtevia.music.first.adapter

import android.view.View
import app.ui.binding.ItemSongForDownloadBinding
import com.evtevia.music.first.MainApplication
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.ImageUtils
import com.evtevia.music.first.tools.formatDigits
import com.evtevia.music.first.tools.setOnClickNoDouble
import downloads.DownloadSongItem
import recycler.BaseSongAdapter
import recycler.BaseViewHolder

/**
 * The songs offered for download, each with the size of its stream; a tap picks or drops a row.
 */
class DownloadSongAdapter : BaseSongAdapter<DownloadSongItem>() {

    /**
     * Single listener; a later setOnSelectionChanged call replaces the earlier one.
     */
    private var onSelectionChanged: (() -> Unit)? = null

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_song_for_download
    }

    override fun bind(view: View, item: DownloadSongItem, position: Int, holder: BaseViewHolder) {
        val itemViewBinding = ItemSongForDownloadBinding.bind(view)
        itemViewBinding.songTile.text = item.title
        // contentSize holds bytes; an unknown size (-1) shows as "-- MB"
        val bytes = item.streamDetail.contentSize.toLongOrNull() ?: -1L
        // Example: 5242880 bytes give 5.0 before formatDigits(2). A size of 0 or one that cannot
        // be parsed also shows "-- MB".
        itemViewBinding.contentSizeLabel.text =
            if (bytes > 0) "${(bytes / 1024f / 1024f).formatDigits(2)} MB" else "-- MB"
        itemViewBinding.checkBox.isSelected = item.isSelected
        ImageUtils.loadYoutubeThumbnail(
            itemViewBinding.imageThumb,
            item.streamDetail.tubeId,
            (MainApplication.appContext.resources.displayMetrics.density * 56).toInt()
        )
        itemViewBinding.root.setOnClickNoDouble {
            item.isSelected = !item.isSelected
            // bindingAdapterPosition is read at tap time, not taken from the bind-time position
            // argument.
            notifyItemChanged(holder.bindingAdapterPosition)
            onSelectionChanged?.invoke()
        }
    }

    fun setOnSelectionChanged(listener: () -> Unit) {
        onSelectionChanged = listener
    }

    fun addSong(item: DownloadSongItem) = add(item)

    /** Picks every row, or drops them all when every row is already picked. */
    fun toggleSelectAll() {
        // True while at least one row is unpicked. For an empty list nothing changes, but the
        // listener still fires.
        val select = mItemList.any { !it.isSelected }
        mItemList.forEach { it.isSelected = select }
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    fun getSelectedCount() = mItemList.count { it.isSelected }

    fun getSelectedItems() = mItemList.filter { it.isSelected }
}
