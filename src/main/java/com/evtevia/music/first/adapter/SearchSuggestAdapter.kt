/*
 * Shows search suggestions, each row with a history or search icon chosen by isHistory and the
 * suggestion text. Taps on the row go to onClickItem and taps on the edit icon go to onClickEdit,
 * both with the row's text. Both callbacks are nullable and set by the caller, so taps before they
 * are assigned do nothing.
 */
package com.evtevia.music.first.adapter

import android.view.View
import app.ui.binding.ItemSearchSuggestTextBinding
import com.evtevia.music.first.R
import com.evtevia.music.first.tools.setOnClickNoDouble
import items.SearchSuggestItem
import recycler.BaseSongAdapter
import recycler.BaseViewHolder

class SearchSuggestAdapter : BaseSongAdapter<SearchSuggestItem>() {

    var onClickItem: ((inQuery: String) -> Unit)? = null
    var onClickEdit: ((inQuery: String) -> Unit)? = null

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_search_suggest_text
    }

    override fun bind(view: View, item: SearchSuggestItem, position: Int, holder: BaseViewHolder) {
        val itemViewBinding = ItemSearchSuggestTextBinding.bind(view)

        if (item.isHistory()) {
            itemViewBinding.historyIcon.setImageResource(R.drawable.ic_history)
        } else {
            itemViewBinding.historyIcon.setImageResource(R.drawable.ic_search)
        }

        itemViewBinding.inQueryLabel.text = item.text()

        itemViewBinding.editIcon.setOnClickNoDouble {
            // The callback is read when the tap happens, not at bind time, so assigning it later
            // still reaches rows that are already bound.
            onClickEdit?.invoke(item.text())
        }

        view.setOnClickNoDouble {
            onClickItem?.invoke(item.text())
        }
    }

}
