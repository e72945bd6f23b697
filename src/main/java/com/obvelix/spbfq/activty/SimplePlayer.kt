/*
 * Plays one video: playVideo passes a name for the title bar and a file path, and init loads and
 * starts it at once.
 */
package com.obvelix.spbfq.activty

import android.content.Context
import com.obvelix.spbfq.R
import com.obvelix.spbfq.base.BaseActivity
import kotlinx.android.synthetic.main.activity_simple_player.*
import org.jetbrains.anko.startActivity

class SimplePlayer : BaseActivity() {

    companion object {
        @JvmStatic
        fun playVideo(context: Context, name: String, path: String) =
            context.startActivity<SimplePlayer>("name" to name, "path" to path)
    }

    override fun getContentViewId() = R.layout.activity_simple_player

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle(intent.getStringExtra("name"))
        video_view.setVideoPath(intent.getStringExtra("path"))
        // VideoView keeps the start request and plays once the file is prepared.
        video_view.start()
    }
}
