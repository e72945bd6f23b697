/*
 * Robolectric tests that drive the app through its screens: helpers start activities, pump the
 * main looper and read the visible texts of view trees. The tool tests make a real clip with
 * ffmpeg, save it through the screen and measure the output with ffprobe, so both must be on the
 * PATH, and MediaStoreProvider feeds the video list. StartApp reuses the helpers to launch the
 * app, tap the views named by the tap property and print each screen.
 */
package com.obvelix.spbfq

import android.Manifest
import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.net.*
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jaygoo.widget.RangeSeekBar
import com.obvelix.spbfq.activty.*
import com.obvelix.spbfq.util.NetWorkUtil
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** The media store: [rows] of name, path, duration. */
class MediaStoreProvider(private vararg val rows: Array<Any>) : ContentProvider() {
    override fun onCreate() = true
    // Selection and sort are ignored and every row is returned under the caller's projection, so
    // row values must follow its order, which in MediaUtils is name, path, duration.
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply { rows.forEach { addRow(it) } }
    override fun getType(u: Uri) = null
    override fun insert(u: Uri, v: ContentValues?) = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * setup runs create, start and resume and makes the activity visible, so its init has run on
 * return.
 */
fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

/**
 * Above one pass, each pass first sleeps 20 ms so worker threads can post; idle(50) thus waits
 * about a second.
 */
fun idle(times: Int = 1) = repeat(times) {
    if (times > 1) Thread.sleep(20)
    ShadowLooper.idleMainLooper()
}

fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { (0 until it.childCount).flatMap { i -> views(it.getChildAt(i)) } } ?: emptyList())

fun text(view: View) = (view as? TextView)?.text?.toString() ?: (view as? QMUIQQFaceView)?.text?.toString()

fun texts(view: View) = views(view).filter { it.isShown }.mapNotNull { text(it) }.filter { it.isNotEmpty() }

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    private fun click(view: View) = view.performClick().also { idle() }

    /**
     * Takes the next recorded start off the queue, so a start can be read only once; null when
     * none is left.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity

    private fun Activity.texts() = texts(window.decorView)

    /**
     * The file is appended as one argument, so a path with a space stays whole, while the command
     * is split on spaces; only standard output is read, trimmed.
     */
    private fun run(command: String, file: String) = ProcessBuilder(command.split(" ") + file).start().inputStream.bufferedReader().readText().trim()

    private fun answerPrompt(button: Int) = start(StartActivity::class.java).also {
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(button))
        assertTrue(it.isFinishing)
    }

    @Test
    fun privacyPromptUntilAgreed() {
        assertNull(opened(answerPrompt(DialogInterface.BUTTON_NEGATIVE)))
        val launcher = opened(answerPrompt(DialogInterface.BUTTON_POSITIVE)).component
        // Clears the recorded dialog so the null check below only sees one from the next launch.
        ShadowDialog.reset()
        assertEquals(launcher, opened(start(StartActivity::class.java)).component)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(LauncherActivity::class.java.name, launcher!!.className)
    }

    @Test
    fun homeMenusOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = start(LauncherActivity::class.java)
        // The home tab's label and the four menus' labels must all be visible.
        assertTrue(home.texts().containsAll(listOf("首页", "相册视频", "视频转GIF", "视频裁剪", "时长裁剪")))
        click(home.find(R.id.menu1))
        assertEquals(LocalVideoActivity::class.java.name, opened(home).component!!.className)
        // The last pick is closed without a choice.
        for ((menu, type) in listOf(R.id.menu2 to ToGifActivity::class.java, R.id.menu3 to CropActivity::class.java, R.id.menu4 to CutActivity::class.java, R.id.menu2 to null)) {
            click(home.find(menu))
            // menu2 to menu4 first start a picker for a result, taken here off the queue.
            val picker = shadowOf(home).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_PICK, picker.action)
            // 0 is RESULT_CANCELED; the data comes with it too, so only the code decides whether a
            // tool opens.
            shadowOf(home).receiveResult(picker, if (type == null) 0 else Activity.RESULT_OK, Intent().setData(Uri.parse("file:///v/a.mp4")))
            idle()
            val tool = opened(home)
            assertEquals(type?.name, tool?.component?.className)
            // The tool gets the picked Uri's path, /v/a.mp4; on cancel both sides are null.
            assertEquals(type?.let { "/v/a.mp4" }, tool?.getStringExtra("videoPath"))
        }
    }

    private fun videoList(granted: Boolean, vararg rows: Array<Any>) = start(LocalVideoActivity::class.java).also {
        // Registered under MediaStore's media authority before the permission is answered below,
        // so the list read after the grant comes from these rows.
        ShadowContentResolver.registerProviderInternal("media", MediaStoreProvider(*rows))
        val asked = shadowOf(it).lastRequestedPermission
        // Answers the last request for every permission it asked: 0 is PERMISSION_GRANTED, -1
        // PERMISSION_DENIED.
        it.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, asked.requestedPermissions.map { if (granted) 0 else -1 }.toIntArray())
        idle(50)
    }

    @Test
    fun videoListPlaysTheTappedVideo() {
        val list = videoList(true, arrayOf("a.mp4", "/v/a.mp4", 4000L), arrayOf("b.mp4", "/v/b.mp4", 65000L))
        // The title, then each row's name and duration, 4000 ms as 00:04 and 65000 ms as 01:05.
        assertEquals(listOf("相册视频", "a.mp4", "00:04", "b.mp4", "01:05"), list.texts())
        click(list.find<RecyclerView>(R.id.list1).getChildAt(1))
        val player = start(SimplePlayer::class.java, opened(list))
        assertEquals("b.mp4", player.texts()[0])
        val video = shadowOf(player.find<VideoView>(R.id.video_view))
        assertEquals("/v/b.mp4", video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun videoListEmptyOrRefused() {
        assertEquals(listOf("相册视频", "没有找到视频"), videoList(true).texts())
        videoList(false)
        assertEquals("未授予相应权限，功能无法使用！", ShadowToast.getTextOfLatestToast())
    }

    /** Opens [type] on a 4 s, 320x240 video and saves what [choose] picks into [folder]: the file, its size and duration. */
    private fun <T : BaseFunActivity> save(type: Class<T>, folder: String, choose: (T) -> Unit): List<String> {
        // createTempFile already makes the empty file, hence -y below; its name holds a space,
        // which run keeps in one argument.
        val video = File.createTempFile("a clip", ".mp4").path
        // testsrc makes a 4 s, 320x240 test pattern at 10 frames per second.
        run("ffmpeg -y -f lavfi -i testsrc=duration=4:size=320x240:rate=10 -pix_fmt yuv420p", video)
        val activity = start(type, Intent().putExtra("videoPath", video))
        val player = shadowOf(activity.find<VideoView>(R.id.video_view))
        assertEquals(video, player.videoPath)
        // Robolectric decodes nothing, so the prepared callback is fired by hand with a player
        // reporting 4000 ms at 320x240.
        player.onPreparedListener.onPrepared(object : MediaPlayer() {
            override fun getDuration() = 4000
            override fun getVideoWidth() = 320
            override fun getVideoHeight() = 240
        })
        idle()
        assertEquals("00:04", activity.find<TextView>(R.id.tv_time2).text)
        choose(activity)
        activity.doSave()
        // Up to 3000 rounds of idle(2), each sleeping 40 ms, so ffmpeg gets about 120 s; once a
        // toast exists the rounds do nothing.
        repeat(3000) { if (ShadowToast.getLatestToast() == null) idle(2) }
        // A failure toast has no prefix, so its whole text becomes the path and the folder check
        // fails.
        val path = ShadowToast.getTextOfLatestToast().removePrefix("已保存到：")
        assertEquals(folder, File(path).parent)
        // ffprobe prints the stream's width,height, then the duration in seconds, giving path,
        // size and duration in that order.
        return listOf(path) + run("ffprobe -v error -show_entries stream=width,height:format=duration -of csv=p=0", path).lines()
    }

    private fun range(activity: Activity, left: Float, right: Float, length: String) {
        // Values are milliseconds; the bar passes the change on to the screen's listener, which
        // updates the label.
        activity.find<RangeSeekBar>(R.id.sb_range_time).setProgress(left, right)
        assertEquals("裁剪时长：$length", activity.find<TextView>(R.id.tv_video_cutter_time).text)
    }

    @Test
    fun toGifSavesTheChosenRange() {
        val (path, size, duration) = save(ToGifActivity::class.java, App.getContext().getImgPath()) { range(it, 1000f, 3000f, "00:02") }
        assertTrue(path.endsWith(".gif"))
        assertEquals("320,240", size)
        assertEquals(2.0, duration.toDouble(), 0.15)
    }

    @Test
    fun cropSavesTheWindowOfTheChosenRatio() {
        val withoutPath = start(CropActivity::class.java)
        assertTrue(withoutPath.isFinishing)
        assertNull(shadowOf(withoutPath.find<VideoView>(R.id.video_view)).videoPath)
        val crop = save(CropActivity::class.java, App.getContext().videoPath) { click(it.find<RecyclerView>(R.id.recycler_crop).getChildAt(1)) }
        assertEquals("240,240", crop[1])
    }

    @Test
    fun cutSavesTheChosenRange() {
        val (_, size, duration) = save(CutActivity::class.java, App.getContext().videoPath) { range(it, 500f, 3500f, "00:03") }
        assertEquals("320,240", size)
        assertEquals(3.0, duration.toDouble(), 0.15)
    }

    @Test
    fun findListsTheShippedEntriesAndOpensOne() {
        val home = start(LauncherActivity::class.java)
        click(home.find(R.id.tab_find))
        val list = home.find<RecyclerView>(R.id.list)
        // The three shipped entries in database order, each row's first text being its title.
        assertEquals(listOf("把视频变成GIF", "裁剪画面", "剪短时长"), (0..2).map { texts(list.getChildAt(it))[0] })
        click(list.getChildAt(1))
        val detail = start(FindDetailActivity::class.java, opened(home)).texts()
        assertEquals("裁剪画面", detail[0])
        assertTrue(detail[1].startsWith("在首页选择“视频裁剪”"))
    }

    @Test
    fun imageShowsTheFileOrCloses() {
        val host = start(LauncherActivity::class.java)
        ImageActivity.show(host, File("src/main/res/mipmap-mdpi/ic_play.png").absolutePath)
        val photo = start(ImageActivity::class.java, opened(host)).find<ImageView>(R.id.photo_view)
        idle(100)
        assertNotNull(photo.drawable)
        ImageActivity.show(host, "")
        assertTrue(start(ImageActivity::class.java, opened(host)).isFinishing)
    }

    @Test
    fun networkStateOfTheActiveLink() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        fun active(type: Int) = shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        active(ConnectivityManager.TYPE_MOBILE)
        assertFalse(NetWorkUtil(app).getWifiConnected())
        assertNull(NetWorkUtil(app).getLocalV4Address())
        active(ConnectivityManager.TYPE_WIFI)
        // The IPv6 link-local address is added first, so the IPv4 one must be picked past it.
        shadowOf(connectivity).setLinkProperties(connectivity.activeNetwork, LinkProperties().apply {
            addLinkAddress(LinkAddress("fe80::1/64"))
            addLinkAddress(LinkAddress("192.168.1.20/24"))
        })
        assertTrue(NetWorkUtil(app).getWifiConnected())
        assertEquals("192.168.1.20", NetWorkUtil(app).getLocalV4Address()!!.hostAddress)
    }
}

/** Not a test: the README's start command. */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private lateinit var activity: Activity

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Starts the package's launcher activity, following any screen it starts at once.
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // tap is a comma-separated list of visible texts, tapped in order; empty entries are
        // dropped.
        for (text in System.getProperty("tap", "").split(",").filter { it.isNotEmpty() }) {
            println("> tap $text")
            // The first visible view with exactly that text in tree order; first throws if none
            // matches.
            views(top()).first { it.isShown && text(it) == text }.performClick()
            idle()
            shadowOf(activity).nextStartedActivity?.let { open(it) } ?: print()
        }
    }

    private fun open(intent: Intent) {
        activity = start(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        // The recursion follows screens that start another during setup, so a forwarding screen
        // ends at its target.
        shadowOf(activity).nextStartedActivity?.let { open(it) } ?: print()
    }

    /**
     * A showing dialog is printed instead of its activity; a dismissed one is skipped.
     */
    private fun top() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    private fun print() {
        println("== " + activity.javaClass.simpleName + if (activity.isFinishing) " (closed)" else "")
        texts(top()).forEach { println("  $it") }
    }
}
