package com.obvelix.spbfq.ad

import android.view.ViewGroup

/**
 * Stand-in for the ad network, which is not rebuilt here: no ad shows, banner containers stay
 * empty, and a video ad counts as closed at once.
 */
class AdManager private constructor() {

    fun showBannerBottom(container: ViewGroup) {}

    fun showVideoAd(onClose: () -> Unit) = onClose()

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
