package com.obvelix.spbfq.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Half the column spacing on each side of an item, the row spacing above all but the first row. */
class GridSpaceItemDecoration(private val spanCount: Int, private val rowSpacing: Int, private val columnSpacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) >= spanCount) rowSpacing else 0
        outRect.set(columnSpacing / 2, top, columnSpacing / 2, 0)
    }
}
