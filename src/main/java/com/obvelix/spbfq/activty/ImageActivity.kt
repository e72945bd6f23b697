/*
 * Shows one image full screen. show() starts the activity with the path under the PATH extra, and
 * init() reads it back, loads it into photo_view with Glide and then fills two banner views.
 */
package com.obvelix.spbfq.activty

import android.content.Context
import com.bumptech.glide.Glide
import com.obvelix.spbfq.R
import com.obvelix.spbfq.ad.AdActivity
import kotlinx.android.synthetic.main.activity_image.*
import org.jetbrains.anko.startActivity

class ImageActivity : AdActivity() {

    companion object {
        private const val paramsPath = "PATH"

        @JvmStatic
        fun show(context: Context?, path: String) {
            context?.startActivity<ImageActivity>(paramsPath to path)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_image
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val path = intent.getStringExtra(paramsPath)
        // A null or empty path closes the screen and returns early, so neither Glide nor the
        // banners run.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        Glide.with(this).load(path).into(photo_view)

        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }
}
