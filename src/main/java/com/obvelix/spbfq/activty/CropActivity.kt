/*
 * Shows a screen where the user picks a rectangular region of a video and saves a cropped copy.
 * Once the player is prepared, the crop overlay is resized to the video's aspect ratio, and the
 * preset list sets whether its ratio is fixed. On save, the overlay's edges are scaled into video
 * pixels and passed to EpEditor with a new output path. Playback time is shown through the handler
 * from videoPlayRefresh.
 */
package com.obvelix.spbfq.activty

import VideoHandle.EpEditor
import VideoHandle.EpVideo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvelix.spbfq.App
import com.obvelix.spbfq.R
import com.obvelix.spbfq.util.FileUtils
import com.obvelix.spbfq.util.MediaUtils
import com.zero.magicshow.adapter.CropAdapter
import com.zero.magicshow.crop.cropwindow.edge.Edge

import kotlinx.android.synthetic.main.activity_fun_crop.*

import org.jetbrains.anko.internals.AnkoInternals

class CropActivity : BaseFunActivity() {

    /**
     * Crop rectangle in video pixels; doSave sets all four just before they are handed to
     * EpVideo.crop.
     */
    private var x = 0f
    private var y = 0f
    private var w = 0f
    private var h = 0f
    /**
     * Stay 0 until the prepared callback runs, so doSave depends on the video having been prepared
     * first.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    override fun init() {
        initTopBar(topBar, "视频裁剪")
        // If the path can't be loaded, setup stops here and no views or ads are set up.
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

        // Stops a later prepare callback from resizing again, because crop_view.width and height
        // would by then be the already shrunk values.
        var isPrepared = false
        video_view.setOnPreparedListener {
            if (isPrepared) {
                return@setOnPreparedListener
            }
            tv_time2.text = MediaUtils.updateTime2(it.duration)
            video_view.start()
            startSchedule()
            videoWidth = it.videoWidth
            videoHeight = it.videoHeight
            // Fit the crop view to the video's aspect ratio
            val cropLayoutParams = crop_view.layoutParams
            // For example, a 1920x1080 video (ratio 1.78) in a 1000x1000 view is wider than the
            // view, so the overlay becomes 1000 wide and 1000/1.78 = 562 high.
            val cropRatio = videoWidth.toFloat() / videoHeight
            if (cropRatio > crop_view.width.toFloat() / crop_view.height) {
                cropLayoutParams.width = crop_view.width
                cropLayoutParams.height = (crop_view.width.toFloat() / cropRatio).toInt()
            } else {
                cropLayoutParams.width = (cropRatio * crop_view.height.toFloat()).toInt()
                cropLayoutParams.height = crop_view.height
            }
            crop_view.layoutParams = cropLayoutParams
            // A blank bitmap of exactly the overlay size gives the crop window an image with those
            // bounds to work on.
            crop_view.setImageBitmap(Bitmap.createBitmap(cropLayoutParams.width, cropLayoutParams.height, Bitmap.Config.ARGB_8888))
            isPrepared = true
        }
        playVideo(video_view, videoPath)
        recycler_crop.layoutManager = LinearLayoutManager(this@CropActivity, RecyclerView.HORIZONTAL, false)
        recycler_crop.adapter = CropAdapter().setDefaultColor(Color.WHITE)
            .setCheckColor(ContextCompat.getColor(this@CropActivity, R.color.colorPrimary))
            .setListener {
                // The ratio is only applied when the chosen preset fixes it; otherwise the window
                // can be dragged freely.
                crop_view.setFixedAspectRatio(it.isFixAspectRatio)
                if (it.isFixAspectRatio) {
                    crop_view.setAspectRatio(it.aspectRatioX, it.aspectRatioY)
                }
            }
    }

    override fun videoPlayRefresh(): Handler {
        // The handler is bound to the main looper so it can update tv_time1, and it only does so
        // while the video is playing.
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
            video_view.pause()
        }
        showLoading("")
        // Map the crop window edges from view coordinates to video pixels
        x = videoWidth * Edge.LEFT.coordinate / crop_view.width
        y = videoHeight * Edge.TOP.coordinate / crop_view.height
        w = videoWidth * Edge.RIGHT.coordinate / crop_view.width - x
        h = videoHeight * Edge.BOTTOM.coordinate / crop_view.height - y
        val videoFileDir = App.getContext().videoPath
        val videoFileName = FileUtils.getRandomFileName()
        // Keeps the source extension including the dot, for example ".mp4", so the output has the
        // same container type.
        val suffix = videoPath.substring(videoPath.lastIndexOf("."))
        val saveVideoPath = "$videoFileDir/video_$videoFileName$suffix"
        val epVideo = EpVideo(videoPath)
        epVideo.crop(w, h, x, y)//set output video size
        // onEditorListener receives the output path so the result can be handled when the edit
        // finishes.
        EpEditor.exec(epVideo, EpEditor.OutputOption(saveVideoPath), onEditorListener(saveVideoPath))
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        super.onPause()
    }

    override fun getContentViewId() = R.layout.activity_fun_crop

    companion object {

        @JvmStatic
        fun show(context: Context?, path: String) {
            if (context != null) {
                // A null context does nothing; otherwise the path is passed as the "videoPath"
                // extra.
                AnkoInternals.internalStartActivity(context, CropActivity::class.java, arrayOf("videoPath" to path))
            }
        }
    }
}
