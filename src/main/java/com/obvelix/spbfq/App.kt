/*
 * Keeps the running Application statically for code without a Context and gives output folder
 * paths under its external files directory, creating each folder on read.
 */
package com.obvelix.spbfq

import android.app.Application
import java.io.File

class App : Application() {

    /** The tools' output folders. */
    val videoPath: String get() = folder("video")

    fun getImgPath() = folder("img")

    private fun folder(name: String) = File(getExternalFilesDir(null), name).apply { mkdirs() }.path

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: App

        /**
         * Throws until onCreate has set the lateinit field.
         */
        @JvmStatic
        fun getContext() = app
    }
}
