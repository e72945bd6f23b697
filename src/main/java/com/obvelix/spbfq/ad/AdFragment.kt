/*
 * Base fragment that inflates getLayoutId, calls initKotlinWidget once its view exists, and
 * reports a closed video ad through fragmentAdClose.
 */
package com.obvelix.spbfq.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class AdFragment : Fragment() {

    protected abstract fun getLayoutId(): Int

    /** Runs once the video ad is closed. */
    protected abstract fun fragmentAdClose()

    /** Runs once the synthetic views are there. */
    protected open fun initKotlinWidget() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKotlinWidget()
    }

    /**
     * AdManager calls the close callback directly, so fragmentAdClose runs before this returns.
     */
    fun showVideoAd() = AdManager.getInstance().showVideoAd { fragmentAdClose() }
}
