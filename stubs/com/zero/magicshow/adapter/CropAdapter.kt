// Stand-in for magicshow's CropAdapter (not served): a row of crop ratios, the free one first.
package com.zero.magicshow.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CropAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CropRatio(val isFixAspectRatio: Boolean, val aspectRatioX: Int, val aspectRatioY: Int)

    private val ratios = listOf(CropRatio(false, 1, 1)) + listOf(1 to 1, 3 to 4, 4 to 3, 9 to 16, 16 to 9).map { CropRatio(true, it.first, it.second) }
    private var checked = 0
    private var defaultColor = 0
    private var checkColor = 0
    private var listener: ((CropRatio) -> Unit)? = null

    fun setDefaultColor(color: Int) = apply { defaultColor = color }

    fun setCheckColor(color: Int) = apply { checkColor = color }

    fun setListener(listener: (CropRatio) -> Unit) = apply { this.listener = listener }

    override fun getItemCount() = ratios.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ratio = ratios[position]
        val view = holder.itemView as TextView
        view.text = if (ratio.isFixAspectRatio) "${ratio.aspectRatioX}:${ratio.aspectRatioY}" else "自由"
        view.setTextColor(if (position == checked) checkColor else defaultColor)
        view.setOnClickListener {
            checked = position
            notifyDataSetChanged()
            listener?.invoke(ratio)
        }
    }
}
