package com.obvelix.spbfq.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class AdFragment : Fragment() {

    protected abstract fun getLayoutId(): Int

    /** Runs once the video ad that showVideoAd opened is closed. */
    protected abstract fun fragmentAdClose()

    /** The synthetic views exist from here on. */
    protected open fun initKotlinWidget() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKotlinWidget()
    }

    fun showVideoAd() = AdManager.getInstance().showVideoAd { fragmentAdClose() }
}
