package com.obvelix.spbfq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Not a test: the README's start command. Starts the manifest's launcher activity, prints the screen
 * it reaches (the activity and its visible texts), then taps each text of -Dtap (comma-separated)
 * and prints the screen after each tap.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private lateinit var activity: Activity

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        print()
        for (text in System.getProperty("tap", "").split(",").filter { it.isNotEmpty() }) {
            println("> tap $text")
            views(top()).first { it.isShown && text(it) == text }.performClick()
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { open(it) }
            print()
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(activity).nextStartedActivity?.let { open(it) }
    }

    private fun top(): View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun text(view: View) = when (view) {
        is TextView -> view.text.toString()
        is QMUIQQFaceView -> view.text?.toString()
        else -> null
    }

    private fun print() {
        println("== " + activity.javaClass.simpleName + if (activity.isFinishing) " (finished)" else "")
        views(top()).filter { it.isShown && !text(it).isNullOrEmpty() }.forEach { println("  " + text(it)) }
    }
}
