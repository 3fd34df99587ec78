package norlenex.net.regiolibrary

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.UdidPreferences
import norlenex.net.regiolibrary.gui.start.MainActivity
import org.junit.AfterClass
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import regiobackend.RegioBackend

/**
 * Runs the app in Robolectric against the backend stand-in on the port the app's strings name.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /**
         * Shared by all tests of a class: the first test starts it and stopBackend ends it after
         * the class.
         */
        var backend: RegioBackend? = null

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend?.stop()
            backend = null
        }
    }

    /** The backend stand-in, on the port that R.string.MainUrl names. */
    @Before
    fun startBackend() {
        if (backend == null) backend = RegioBackend.start(Uri.parse(app.getString(R.string.MainUrl)).port)
    }

    val app: RegioApp get() = RuntimeEnvironment.getApplication() as RegioApp

    lateinit var controller: ActivityController<MainActivity>

    /**
     * Starts MainActivity from the launcher intent, waits for the udid, answers the permission
     * dialog (pausing and resuming the activity as Android does) and waits for the first list.
     */
    fun startMain(grant: Boolean = true): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val activity = controller.get()
        // The permission answer is given only after MainActivity has stored a udid.
        runUntil { UdidPreferences.getUdid(app) != null }
        // Paused and later resumed around the answer, as a real permission dialog does to the
        // activity.
        controller.pause()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        if (grant) shadowOf(app).grantPermissions(*permissions)
        // Both permissions get the same result; with grant false they are denied and are not
        // granted in the shadow either.
        activity.onRequestPermissionsResult(1, permissions, intArrayOf(result, result))
        controller.resume()
        // The first list counts as loaded once a row shows a distance in m or km.
        runUntil { listTexts(activity).any { it.contains(" m") || it.contains(" km") } }
        return activity
    }

    /** Runs the main looper until the condition holds, while the backend answers on other threads. */
    fun runUntil(condition: () -> Boolean) {
        // Gives up after 15 s. Each round idles the main looper and sleeps 10 ms so answers from
        // other threads can arrive.
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last idle runs the work posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of each row of a list, one line a row, as laid out on a 1080 px wide screen. */
    fun rows(list: RecyclerView): List<String> {
        // AT_MOST 20000 px lets the RecyclerView lay out rows up to that height, so childCount
        // covers more than one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
    }

    fun listTexts(activity: MainActivity) = rows(activity.binding.appBarMain.listEntries)

    fun drawerTexts(activity: MainActivity) = rows(activity.binding.navList)

    /** The visible texts below a view. */
    fun texts(view: View): List<String> = when {
        // An invisible or gone view hides its whole subtree.
        view.visibility != View.VISIBLE -> listOf()
        // Blank texts are dropped, so empty views add no " | " separators.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
