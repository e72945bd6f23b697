/*
 * Shows a privacy prompt that back cannot dismiss, until the user agrees once; the agreement is
 * kept in the privacy shared preferences, after which showPrivacy returns false and shows nothing.
 */
package com.obvelix.spbfq.view

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

object PrivacyDialog {

    interface OnClickBottomListener {
        fun onPositiveClick()

        fun onNegativeClick()
    }

    /** Shows the privacy prompt and returns true, until the user has agreed once. */
    fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
        val preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        if (preferences.getBoolean("agreed", false)) return false
        AlertDialog.Builder(activity).setTitle("隐私政策").setCancelable(false)
            .setMessage("本应用只在本机读取和处理您选择的视频，不收集、不上传个人信息。")
            .setPositiveButton("同意") { _, _ ->
                preferences.edit().putBoolean("agreed", true).apply()
                // The flag is stored before the listener runs; a refusal stores nothing, so the
                // prompt comes back next time.
                listener.onPositiveClick()
            }
            .setNegativeButton("不同意") { _, _ -> listener.onNegativeClick() }
            .show()
        return true
    }
}
