/*
 * Base for the video tool screens: it reads the videoPath extra, builds a top bar whose save
 * button calls doSave, and drives a 200 ms refresh loop through the Handler the subclass supplies.
 * Saving reports back through onEditorListener, which hides the loading dialog and shows a toast
 * on the UI thread.
 */
package com.obvelix.spbfq.activty

import VideoHandle.OnEditorListener
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.VideoView
import com.obvelix.spbfq.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

abstract class BaseFunActivity : AdActivity() {

    var videoPath = ""
    /**
     * Built on first use, which may be the stopSchedule call in onDestroy.
     */
    private val refresh by lazy { videoPlayRefresh() }
    /**
     * Sends message 0 to the subclass's handler, then reposts itself 200 ms later, so it repeats
     * until removeCallbacks takes it off.
     */
    private val tick = object : Runnable {
        override fun run() {
            refresh.sendEmptyMessage(0)
            refresh.postDelayed(this, 200)
        }
    }

    abstract fun videoPlayRefresh(): Handler

    abstract fun doSave()

    /** False, closing the screen, without a video path. */
    fun loadVideoPath(): Boolean {
        videoPath = intent.getStringExtra("videoPath") ?: ""
        // finish only schedules the close, so a false result tells the caller to stop setting up.
        if (videoPath.isEmpty()) finish()
        return videoPath.isNotEmpty()
    }

    fun initTopBar(topBar: QMUITopBarLayout, title: String) {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle(title)
        topBar.addRightTextButton("保存", View.generateViewId()).setOnClickListener { doSave() }
    }

    fun loadAd(banner1: ViewGroup, banner2: ViewGroup) = showSecondPageAd_TwoBanner(banner1, banner2)

    fun playVideo(videoView: VideoView, path: String) = videoView.setVideoPath(path)

    fun startSchedule() {
        // Removing first keeps a single chain running when this is called twice.
        refresh.removeCallbacks(tick)
        tick.run()
    }

    /** [release] also drops the messages still queued. */
    fun stopSchedule(release: Boolean) {
        refresh.removeCallbacks(tick)
        if (release) refresh.removeCallbacksAndMessages(null)
    }

    fun onEditorListener(savePath: String) = object : OnEditorListener {
        override fun onSuccess() = saved("已保存到：$savePath")

        override fun onFailure() = saved("保存失败")
    }

    /**
     * The save callbacks can come from the editor's worker thread, hence runOnUiThread.
     */
    private fun saved(text: String) = runOnUiThread {
        hideLoading()
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        stopSchedule(true)
        super.onDestroy()
    }
}
