/*
 * Shows a one-column grid filled from SQLdm.queryFindList() and opens an entry's detail screen
 * only after a video ad. A tap stores its position and calls showVideoAd; fragmentAdClose later
 * reads that position back to pick the entry, so both paths share clickPosition.
 */
package com.obvelix.spbfq.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvelix.spbfq.R
import com.obvelix.spbfq.activty.FindDetailActivity
import com.obvelix.spbfq.ad.AdFragment
import com.obvelix.spbfq.adapter.FindAdapter
import com.obvelix.spbfq.decoration.GridSpaceItemDecoration
import com.obvelix.spbfq.util.SQLdm
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.fragment_find.*

class FindFragment:AdFragment() {

    private lateinit var adapter: FindAdapter
    // Last tapped row. It starts at 0 and each tap overwrites it.
    private var clickPosition=0
    override fun fragmentAdClose() {
        // Posted to the list so the lookup and launch run on the UI thread.
        list.post {
            val find=adapter.getItem(clickPosition)
            FindDetailActivity.showDetail(requireActivity(),find.contentStr,find.title)
        }

    }


    override fun initKotlinWidget() {
        super.initKotlinWidget()
        adapter = FindAdapter()

        list.layoutManager = GridLayoutManager(requireActivity(), 1)
        list.addItemDecoration(
            GridSpaceItemDecoration(1,
                QMUIDisplayHelper.dp2px(activity, 16), QMUIDisplayHelper.dp2px(activity, 16))
        )
        adapter.setOnItemClickListener { _, _, position ->
            clickPosition=position
            showVideoAd()
        }

        list.adapter = adapter

        adapter.setNewInstance(SQLdm.queryFindList())


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_find
    }


}
