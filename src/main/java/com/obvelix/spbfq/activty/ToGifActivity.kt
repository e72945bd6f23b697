/*
 * Turns a chosen span of a video into a GIF. init() continues only when loadVideoPath() succeeds,
 * then wires the play/pause button, the preview player and a range bar whose thumbs set start and
 * end. doSave() pauses playback and runs an ffmpeg command through EpEditor, writing a randomly
 * named .gif under the app's image path.
 */
package com.obvelix.spbfq.activty

import VideoHandle.EpEditor
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.obvelix.spbfq.App
import com.obvelix.spbfq.R
import com.obvelix.spbfq.util.FileUtils
import com.obvelix.spbfq.util.MediaUtils
import kotlinx.android.synthetic.main.activity_fun_to_gif.*
import org.jetbrains.anko.startActivity

class ToGifActivity : BaseFunActivity() {

    companion object {

        @JvmStatic
        fun show(context: Context?, path: String) {
            context?.startActivity<ToGifActivity>("videoPath" to path)
        }
    }

    /**
     * Cut bounds in whole seconds, truncated from the range bar's millisecond values. Both stay 0
     * until the bar reports a change.
     */
    var start = 0
    var end = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_to_gif
    }

    override fun init() {
        initTopBar(topBar, "视频转GIF")
        if (loadVideoPath()) {
            initView()
            loadAd(bannerView, bannerView2)
        }
    }

    private fun initView() {
        qib_video_control.setOnClickListener {
            // The icon shows what the next tap will do, and the schedule is stopped or started
            // along with playback.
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

        // The range bar is only set up on the first prepare
        var isPrepared = false
        video_view.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                if (isPrepared) {
                    return
                }
                tv_time2.text = MediaUtils.updateTime2(mp.duration)
                video_view.start()
                startSchedule()
                sb_range_time.setOnRangeChangedListener(object : OnRangeChangedListener {
                    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                        sb_range_time.leftSeekBar.setIndicatorText(MediaUtils.updateTime2(leftValue.toLong()))
                        sb_range_time.rightSeekBar.setIndicatorText(MediaUtils.updateTime2(rightValue.toLong()))
                        // Example: thumbs at 2500 ms and 7800 ms give start 2 and end 7, so the
                        // GIF covers 5 seconds.
                        start = (leftValue / 1000).toInt()
                        end = (rightValue / 1000).toInt()
                        tv_video_cutter_time.text = MediaUtils.formatTimeUnit2("裁剪时长：", rightValue.toLong(), leftValue.toLong())
                    }

                    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    }

                    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    }

                })
                // The bar spans 0 to the video's duration in ms, and setProgress puts the thumbs
                // at both ends, so the whole clip is selected by default.
                sb_range_time.setRange(0f, mp.duration.toFloat(), 1000f)
                sb_range_time.setProgress(0f, mp.duration.toFloat())
                isPrepared = true
            }
        })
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
        if (video_view.isPlaying) {
            // Clicking the control while the video is playing runs its pause branch, which resets
            // the icon and stops the schedule before encoding.
            qib_video_control.performClick()
        }
        showLoading("")
        val out = App.getContext().getImgPath() + "/" + FileUtils.getRandomFileName() + ".gif"
        // -ss seeks to start before the input is read, and -t limits the output to end - start
        // seconds. Frames are written at 10 per second and scaled to 320 pixels wide, with the
        // height keeping the aspect ratio.
        EpEditor.execCmd(listOf("-ss", "$start", "-i", videoPath, "-t", "${end - start}", "-f", "gif", "-b", "2000k", "-r", "10", "-vf", "scale=320:-1", out), 0, onEditorListener(out))
    }

    override fun onPause() {
        // Uses the same pause path as doSave, before super.onPause(), so the button matches a
        // stopped player.
        if (video_view.isPlaying) {
            qib_video_control.performClick()
        }
        super.onPause()
    }
}
