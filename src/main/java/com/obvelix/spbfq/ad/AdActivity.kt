/*
 * Base activity that fills two banner containers through AdManager unless AdConfig.adDisable is
 * true.
 */
package com.obvelix.spbfq.ad

import android.view.ViewGroup
import com.obvelix.spbfq.base.BaseActivity

abstract class AdActivity : BaseActivity() {

    fun showSecondPageAd_TwoBanner(banner1: ViewGroup, banner2: ViewGroup) {
        if (!AdConfig.adDisable) {
            AdManager.getInstance().showBannerBottom(banner1)
            AdManager.getInstance().showBannerBottom(banner2)
        }
    }
}
