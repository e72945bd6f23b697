/*
 * Shows a screen where the user picks a start and end time on a range bar and saves that part of
 * the video. The prepared callback starts playback and sets the bar's range in milliseconds to the
 * video duration. Each change of the range stores start and end in whole seconds. doSave passes
 * those to EpEditor as a start plus a length.
 */
package com.obvelix.spbfq.activty

import VideoHandle.EpEditor
import VideoHandle.EpVideo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.obvelix.spbfq.App
import com.obvelix.spbfq.R
import com.obvelix.spbfq.util.FileUtils
import com.obvelix.spbfq.util.MediaUtils

import kotlinx.android.synthetic.main.activity_fun_cut.*

import org.jetbrains.anko.internals.AnkoInternals

class CutActivity : BaseFunActivity() {

    /**
     * Bounds in whole seconds, cut down from the millisecond values in the range bar.
     */
    private var start = 0
    private var end = 0

    override fun init() {
        initTopBar(topBar, "时长裁剪")
        if (!loadVideoPath()) return
        initView()
        loadAd(bannerView, bannerView2)
    }

    private fun initView() {
        qib_video_control.setOnClickListener {
            if (video_view.isPlaying) {
                qib_video_control.setImageResource(R.mipmap.ic_play)
                video_view.pause()
                stopSchedule(false)
            } else {
                qib_video_control.setImageResource(R.mipmap.ic_pause)
                video_view.start()
                startSchedule()
            }
        }

        // Keeps the range bar from being reset to the full length if the prepared callback fires
        // again.
        var isPrepared = false
        video_view.setOnPreparedListener {
            if (isPrepared) {
                return@setOnPreparedListener
            }
            tv_time2.text = MediaUtils.updateTime2(it.duration)
            video_view.start()
            startSchedule()
            // The listener is registered before setRange and setProgress, so any callbacks caused
            // by that setup also update start and end.
            sb_range_time.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar?, left: Float, right: Float, isFromUser: Boolean) {
                    sb_range_time.leftSeekBar.setIndicatorText(MediaUtils.updateTime2(left.toLong()))
                    sb_range_time.rightSeekBar.setIndicatorText(MediaUtils.updateTime2(right.toLong()))
                    // Range values are in milliseconds; clip bounds are in seconds
                    start = (left / 1000).toInt()
                    end = (right / 1000).toInt()
                    tv_video_cutter_time.text = MediaUtils.formatTimeUnit2("裁剪时长：", right.toLong(), left.toLong())
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            })
            sb_range_time.setRange(0f, it.duration.toFloat(), 1000f)
            // Both thumbs start at the ends, so the whole video is selected at first.
            sb_range_time.setProgress(0f, it.duration.toFloat())
            isPrepared = true
        }
        playVideo(video_view, videoPath)
    }

    override fun videoPlayRefresh(): Handler {
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (video_view.isPlaying) {
                    tv_time1.text = MediaUtils.updateTime2(video_view.currentPosition)
                }
            }
        }
    }

    override fun doSave() {
        showLoading("")
        val videoFileDir = App.getContext().videoPath
        val videoFileName = FileUtils.getRandomFileName()
        val suffix = videoPath.substring(videoPath.lastIndexOf("."))
        val saveVideoPath = "$videoFileDir/video_$videoFileName$suffix"
        val epVideo = EpVideo(videoPath)
        // The second argument is a length, not an end time: with start 2 and end 9, the clip runs
        // 7 seconds from second 2.
        epVideo.clip(start, end - start)
        EpEditor.exec(epVideo, EpEditor.OutputOption(saveVideoPath), onEditorListener(saveVideoPath))
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // Uses the play button's click handler, not a plain pause, so the icon change and
            // stopSchedule happen together with the pause.
            qib_video_control.performClick()
        }
        super.onPause()
    }

    override fun getContentViewId() = R.layout.activity_fun_cut

    companion object {

        @JvmStatic
        fun show(context: Context?, path: String) {
            if (context != null) {
                // A null context does nothing; otherwise the path is passed as the "videoPath"
                // extra.
                AnkoInternals.internalStartActivity(context, CutActivity::class.java, arrayOf("videoPath" to path))
            }
        }
    }
}
