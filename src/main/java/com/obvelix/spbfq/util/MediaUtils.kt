/*
 * Loads the device's videos from MediaStore on a worker thread and hands the list back on the main
 * thread; also formats millisecond durations as mm:ss.
 */
package com.obvelix.spbfq.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore.Video.Media
import com.obvelix.spbfq.entity.MediaModel
import java.util.Locale
import kotlin.concurrent.thread

object MediaUtils {

    interface LoadMediaCallback {
        fun callback(result: ArrayList<MediaModel>)
    }

    /** Reads MediaStore off the main thread and calls back on it. */
    fun loadVideos(context: Context, callback: LoadMediaCallback) {
        val main = Handler(Looper.getMainLooper())
        thread {
            val result = ArrayList<MediaModel>()
            // Column indexes follow the projection: 0 name, 1 path, 2 duration; a null cursor
            // leaves the list empty, and it is still delivered.
            context.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.DISPLAY_NAME, Media.DATA, Media.DURATION), null, null, null)?.use {
                while (it.moveToNext()) result.add(MediaModel(it.getString(0), it.getString(1), it.getLong(2)))
            }
            main.post { callback.callback(result) }
        }
    }

    /**
     * The Long overload does not cap minutes: 3725000 ms is 62 min and 5 s, so 62:05;
     * formatTimeUnit2 prints the length right minus left, so 3500 and 500 give 00:03.
     */
    fun updateTime2(ms: Int) = updateTime2(ms.toLong())

    /** Milliseconds as "mm:ss". */
    fun updateTime2(ms: Long) = String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60)

    /** The prefix and the length of the range. */
    fun formatTimeUnit2(prefix: String, right: Long, left: Long) = prefix + updateTime2(right - left)
}
