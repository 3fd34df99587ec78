package norlenex.net.regiolibrary

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import norlenex.net.regiolibrary.classes.UdidPreferences
import norlenex.net.regiolibrary.gui.start.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import regiobackend.RegioBackend
import java.io.File

/**
 * Starts the app as Android would, against the backend stand-in: RegioApp and MainActivity from
 * the launcher intent, the permission dialog answered with "allow", then prints what the screen
 * shows and writes target/screenshot.png and, with the drawer open,
 * target/screenshot-drawer.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val backend = RegioBackend.start(18080)
        try {
            val app = RuntimeEnvironment.getApplication() as RegioApp
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
            val activity = controller.get()
            runUntil { UdidPreferences.getUdid(app) != null }

            // The permission dialog pauses the activity; "allow" resumes it.
            controller.pause()
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
            shadowOf(app).grantPermissions(*permissions)
            activity.onRequestPermissionsResult(1, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
            controller.resume()

            val list = activity.binding.appBarMain.listEntries
            val drawer = activity.binding.navList
            runUntil { list.adapter!!.itemCount > 1 && drawer.adapter!!.itemCount > 0 && activity.binding.appBarMain.vgProgress.visibility != View.VISIBLE }

            val root = activity.window.decorView
            println("Toolbar: ${activity.supportActionBar?.title}")
            println("Drawer (${activity.binding.tvCurrentCategory.text}):")
            texts(drawer).forEach { println("  $it") }
            println("List:")
            texts(list).forEach { println("  $it") }
            screenshot(root, "target/screenshot.png")
            activity.binding.drawerLayout.openDrawer(Gravity.START, false)
            screenshot(root, "target/screenshot-drawer.png")
        } finally {
            backend.stop()
        }
    }

    private fun screenshot(root: View, path: String) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(path)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /** The texts of each row of a list, one line a row. */
    private fun texts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { collect(list.getChildAt(it)).joinToString(" | ") }
    }

    private fun collect(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Runs the main looper until the condition holds, while the backend answers on other threads. */
    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
