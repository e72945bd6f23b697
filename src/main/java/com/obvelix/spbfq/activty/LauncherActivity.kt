/*
 * Main screen with two tabs, each click swapping a fresh Home or Find fragment into
 * R.id.container, with Home shown first.
 */
package com.obvelix.spbfq.activty

import androidx.fragment.app.Fragment
import com.obvelix.spbfq.R
import com.obvelix.spbfq.base.BaseActivity
import com.obvelix.spbfq.fragment.FindFragment
import com.obvelix.spbfq.fragment.HomeFragment
import kotlinx.android.synthetic.main.activity_launcher.*

class LauncherActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_launcher

    override fun init() {
        // A new instance per click, so the replaced fragment's state is not kept.
        tab_home.setOnClickListener { show(HomeFragment()) }
        tab_find.setOnClickListener { show(FindFragment()) }
        show(HomeFragment())
    }

    private fun show(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
}
