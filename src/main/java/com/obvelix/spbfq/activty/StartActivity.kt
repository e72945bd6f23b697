/*
 * Gates entry on the privacy dialog. When showPrivacy returns false, the app goes straight to
 * LauncherActivity; otherwise the dialog's buttons decide, where accepting opens LauncherActivity
 * and declining just closes this screen.
 */
package com.obvelix.spbfq.activty

import com.obvelix.spbfq.R
import com.obvelix.spbfq.base.BaseActivity
import com.obvelix.spbfq.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        startActivity<LauncherActivity>()
                        // Finishing after the start keeps this screen out of the back stack.
                        finish()
                    }

                    override fun onNegativeClick() {
                        finish()
                    }
                })
        ) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
