/*
 * Base for the app's activities: onCreate sets getContentViewId's layout, then calls init for view
 * setup; it also holds the current loading dialog.
 */
package com.obvelix.spbfq.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {

    protected val activity get() = this
    private var loading: QMUITipDialog? = null

    protected abstract fun getContentViewId(): Int

    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        init()
    }

    fun showLoading(text: String) {
        // Dismisses the previous dialog so it is not left open once the field is overwritten.
        hideLoading()
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text).create().apply { show() }
    }

    fun hideLoading() {
        loading?.dismiss()
    }
}
