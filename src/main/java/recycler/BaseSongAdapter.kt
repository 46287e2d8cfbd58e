package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter base: holds the items, inflates the row layout a subclass names for a position
 * and hands each row to bind.
 */
abstract class BaseSongAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {

    val mItemList: MutableList<T> = ArrayList()

    abstract fun getLayoutId(position: Int): Int

    abstract fun bind(view: View, item: T, position: Int, holder: BaseViewHolder)

    /**
     * The view type is the row layout id, so onCreateViewHolder can inflate it directly.
     */
    override fun getItemViewType(position: Int) = getLayoutId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bind(holder.itemView, mItemList[position], position, holder)
    }

    override fun getItemCount() = mItemList.size

    fun clear() {
        mItemList.clear()
        notifyDataSetChanged()
    }

    fun add(item: T) {
        mItemList.add(item)
        notifyItemInserted(mItemList.size - 1)
    }
}
