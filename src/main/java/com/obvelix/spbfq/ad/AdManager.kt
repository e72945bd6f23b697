package com.obvelix.spbfq.ad

import android.view.ViewGroup

/** Stand-in for the ad network, not rebuilt here: no ad shows, and a video ad closes at once. */
class AdManager private constructor() {

    fun showBannerBottom(container: ViewGroup) {}

    fun showVideoAd(onClose: () -> Unit) = onClose()

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
