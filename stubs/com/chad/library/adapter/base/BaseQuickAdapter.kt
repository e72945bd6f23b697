// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served): the members this app uses.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) : RecyclerView.Adapter<VH>() {

    private var data: MutableList<T> = ArrayList()
    private var emptyLayoutId = 0
    private var onItemClick: ((BaseQuickAdapter<T, VH>, View, Int) -> Unit)? = null
    lateinit var context: Context

    protected abstract fun convert(holder: VH, item: T)

    fun setNewInstance(list: MutableList<T>) {
        data = list
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = data[position]

    fun setEmptyView(layoutId: Int) {
        emptyLayoutId = layoutId
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (BaseQuickAdapter<T, VH>, View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = if (data.isEmpty() && emptyLayoutId != 0) 1 else data.size

    override fun getItemViewType(position: Int) = if (data.isEmpty()) emptyLayoutId else layoutResId

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        // Always a plain BaseViewHolder cast to VH; the library builds the adapter's declared VH
        // type by reflection instead.
        val holder = BaseViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) as VH
        if (viewType == layoutResId) holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.layoutPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (data.isNotEmpty()) convert(holder, data[position])
    }
}
