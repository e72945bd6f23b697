// Stand-in for EpMedia (not served): hands each edit to Debian's ffmpeg program with the command
// line that the call describes, off the main thread.
package VideoHandle

import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

interface OnEditorListener {
    fun onSuccess()

    fun onFailure()
}

class EpVideo(val videoPath: String) {

    internal var clip = emptyList<String>()
    internal var filter = emptyList<String>()

    /** A [width] by [height] window at [x], [y]; the size is made even, as the H.264 encoder wants. */
    fun crop(width: Float, height: Float, x: Float, y: Float) = apply {
        filter = listOf("-vf", "crop=${width.toInt() / 2 * 2}:${height.toInt() / 2 * 2}:${x.toInt()}:${y.toInt()}")
    }

    /** [length] seconds from [start]. */
    fun clip(start: Int, length: Int) = apply { clip = listOf("-ss", "$start", "-t", "$length") }
}

object EpEditor {

    class OutputOption(val outPath: String)

    @JvmStatic
    fun exec(video: EpVideo, output: OutputOption, listener: OnEditorListener) =
        ffmpeg(video.clip + listOf("-i", video.videoPath) + video.filter + output.outPath, listener)

    /** [cmd] is ffmpeg's arguments, split at spaces, its output file last; [duration] only serves progress. */
    @JvmStatic
    fun execCmd(cmd: String, duration: Long, listener: OnEditorListener) = ffmpeg(cmd.split(" "), listener)

    /** Success only when ffmpeg exits with 0 and the output file exists. */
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
