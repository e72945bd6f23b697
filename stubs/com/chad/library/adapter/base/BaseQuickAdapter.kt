// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served; version 4 has another API): the
// members this app's adapters and their callers use.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** One row of [layoutResId] per item; the empty view's layout, once set, shows while there is none. */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) : RecyclerView.Adapter<VH>() {

    private var data: MutableList<T> = ArrayList()
    private var emptyLayoutId = 0
    private var onItemClick: ((BaseQuickAdapter<T, VH>, View, Int) -> Unit)? = null
    lateinit var context: Context

    protected abstract fun convert(holder: VH, item: T)

    fun setNewInstance(list: MutableList<T>?) {
        data = list ?: ArrayList()
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = data[position]

    fun setEmptyView(layoutId: Int) {
        emptyLayoutId = layoutId
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (adapter: BaseQuickAdapter<T, VH>, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    private fun showsEmpty() = data.isEmpty() && emptyLayoutId != 0

    override fun getItemCount() = if (showsEmpty()) 1 else data.size

    override fun getItemViewType(position: Int) = if (showsEmpty()) emptyLayoutId else layoutResId

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        val holder = BaseViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) as VH
        if (viewType == layoutResId) {
            holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.layoutPosition) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!showsEmpty()) convert(holder, data[position])
    }
}
