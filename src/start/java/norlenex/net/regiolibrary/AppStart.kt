package norlenex.net.regiolibrary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would, against the backend stand-in: RegioApp and MainActivity from
 * the launcher intent, the permission dialog answered with "allow", then prints what the screen
 * shows and writes target/screenshot.png and, with the drawer open,
 * target/screenshot-drawer.png, on a 1080x1920 px screen like the screenshots. Run with:
 * mvn -B test -Dtest=AppStart
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val activity = startMain()
        // Waits for the drawer rows and for the progress overlay to go, so the screenshots show
        // loaded content.
        runUntil { drawerTexts(activity).isNotEmpty() && activity.binding.appBarMain.vgProgress.visibility != View.VISIBLE }

        val root = activity.window.decorView
        println("Toolbar: ${activity.supportActionBar?.title}")
        println("Drawer (${activity.binding.tvCurrentCategory.text}):")
        drawerTexts(activity).forEach { println("  $it") }
        println("List:")
        listTexts(activity).forEach { println("  $it") }
        // rows() laid both lists out on their own to read them: lay them out in the window again.
        activity.binding.navList.requestLayout()
        activity.binding.appBarMain.listEntries.requestLayout()
        screenshot(root, "target/screenshot.png")
        // Opened without animation, so the drawer is fully open when the screenshot is drawn.
        activity.binding.drawerLayout.openDrawer(Gravity.START, false)
        screenshot(root, "target/screenshot-drawer.png")
    }

    private fun screenshot(root: View, path: String) {
        // Runs pending main-thread work first, so the drawn frame includes it.
        shadowOf(Looper.getMainLooper()).idle()
        // 1080x1920 px is 360x640 dp at xxhdpi (3x), which matches the @Config qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(path)
        // The quality of 100 has no effect for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
