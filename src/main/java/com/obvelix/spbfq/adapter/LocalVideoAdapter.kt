/*
 * Shows each device video as a row of its name and its duration as mm:ss.
 */
package com.obvelix.spbfq.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvelix.spbfq.R
import com.obvelix.spbfq.entity.MediaModel
import com.obvelix.spbfq.util.MediaUtils

class LocalVideoAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_local_video) {

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        // Durations are in milliseconds: 65000 becomes 01:05.
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_duration, MediaUtils.updateTime2(item.duration))
    }
}
