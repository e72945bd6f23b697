// Stand-in for EpMedia (not served): runs the edits with Debian's ffmpeg, off the main thread.
package VideoHandle

import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

/**
 * EpMedia's listener also has onProgress; this stub's does not.
 */
interface OnEditorListener {
    fun onSuccess()

    fun onFailure()
}

class EpVideo(val videoPath: String) {

    internal var clip = emptyList<String>()
    internal var filter = emptyList<String>()

    /** An even size, as H.264 wants. */
    fun crop(width: Float, height: Float, x: Float, y: Float) = apply {
        filter = listOf("-vf", "crop=${width.toInt() / 2 * 2}:${height.toInt() / 2 * 2}:${x.toInt()}:${y.toInt()}")
    }

    fun clip(start: Int, length: Int) = apply { clip = listOf("-ss", "$start", "-t", "$length") }
}

object EpEditor {

    class OutputOption(val outPath: String)

    fun exec(video: EpVideo, output: OutputOption, listener: OnEditorListener) =
        ffmpeg(video.clip + listOf("-i", video.videoPath) + video.filter + output.outPath, listener)

    /** [cmd] is ffmpeg's arguments, the output last. */
    fun execCmd(cmd: List<String>, duration: Long, listener: OnEditorListener) = ffmpeg(cmd, listener)

    /**
     * execCmd's duration goes unused here; EpMedia uses it for progress.
     */
    private fun ffmpeg(args: List<String>, listener: OnEditorListener) = thread {
        val ok = try {
            val process = ProcessBuilder(listOf("ffmpeg", "-y") + args).redirectErrorStream(true).start()
            process.inputStream.readBytes()
            process.waitFor() == 0 && File(args.last()).exists()
        } catch (e: IOException) {
            false
        }
        if (ok) listener.onSuccess() else listener.onFailure()
    }
}
