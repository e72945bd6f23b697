/*
 * Shows one Find entry, its title on the top bar and its body text, both taken from the extras
 * that showDetail puts on the starting intent.
 */
package com.obvelix.spbfq.activty

import android.content.Context
import com.obvelix.spbfq.R
import com.obvelix.spbfq.base.BaseActivity
import kotlinx.android.synthetic.main.activity_find_detail.*
import org.jetbrains.anko.startActivity

class FindDetailActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun showDetail(context: Context, content: String, title: String) =
            context.startActivity<FindDetailActivity>("content" to content, "title" to title)
    }

    override fun getContentViewId() = R.layout.activity_find_detail

    /**
     * Runs from BaseActivity.onCreate after setContentView, so the synthetic views are there.
     */
    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle(intent.getStringExtra("title"))
        tv_content.text = intent.getStringExtra("content")
    }
}
