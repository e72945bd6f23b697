// Stand-in for BaseRecyclerViewAdapterHelper 3 (not served): its view holder.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Unlike BRVAH, this stub caches no views.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }
}
