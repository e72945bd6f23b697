/*
 * Binds each FindEntity to an item_find row: title and description as text, and the image loaded
 * by Glide from its img value.
 */
package com.obvelix.spbfq.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvelix.spbfq.R
import com.obvelix.spbfq.entity.FindEntity

class FindAdapter : BaseQuickAdapter<FindEntity, BaseViewHolder>(R.layout.item_find) {

    override fun convert(holder: BaseViewHolder, item: FindEntity) {
        holder.setText(R.id.tv_title, item.title).setText(R.id.tv_desc, item.desc)
        // Glide loads asynchronously and sets the image later.
        Glide.with(context).load(item.img).into(holder.getView(R.id.iv_img))
    }
}
