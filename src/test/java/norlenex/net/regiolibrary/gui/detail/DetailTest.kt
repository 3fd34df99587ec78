/*
 * Clicks entry rows on the main screen by company name and checks which activity each click
 * starts. It then builds DetailActivity from the started intent to test its web view, share menu
 * and link handling. The local click helper clicks the first laid-out row whose texts contain the
 * company and pops the next started activity. For that reason the rows must be laid out and the
 * started-activity queue emptied before the first click.
 */
package norlenex.net.regiolibrary.gui.detail

import android.content.Intent
import android.view.View
import android.webkit.WebView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import norlenex.net.regiolibrary.gui.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DetailTest : AppTest() {

    /** An entry opens its detail page (share, links elsewhere leave), a video entry the player, showDetails 0 nothing. */
    @Test
    fun entryClickOpensDetailOrVideo() {
        val activity = startMain()
        val list = activity.binding.appBarMain.listEntries
        rows(list)
        // Clears any activities queued during startup so each click's popped intent belongs to
        // that click alone.
        shadowOf(activity).clearNextStartedActivities()
        fun click(company: String): Intent? {
            (0 until list.childCount).map { list.getChildAt(it) }.first { company in texts(it) }.performClick()
            return shadowOf(activity).nextStartedActivity
        }
        val base = app.getString(R.string.MainUrl)
        // This is the entry with showDetails 0, so nothing is started and the popped intent is
        // null.
        assertNull(click("Brucknerhaus"))
        val video = click("Modehaus Landstraße")!!
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals("${base}video/e6_full.mp4", video.getStringExtra("videoUrl"))

        val detail = Robolectric.buildActivity(DetailActivity::class.java, click("Gasthaus zum Anker")).setup().get()
        val web = detail.findViewById<WebView>(R.id.web)
        val page = "${base}detail.php?id=e1"
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // The web view stays hidden until its client reports the page finished. The test calls
        // onPageFinished by hand to reach that state.
        assertEquals(View.GONE, web.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, page)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.progress).visibility)

        assertTrue(shadowOf(detail).clickMenuItem(R.id.menuShare))
        val share = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(page, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        val client = shadowOf(web).webViewClient
        // The detail page's own URL stays in the web view and leaves the activity running. Any
        // other URL is handed to a browser via ACTION_VIEW, and the detail screen finishes.
        assertFalse(client.shouldOverrideUrlLoading(web, page))
        assertFalse(detail.isFinishing)
        val map = "https://www.openstreetmap.org/?mlat=48.3088&mlon=14.2901"
        assertTrue(client.shouldOverrideUrlLoading(web, map))
        val browser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(map, browser.dataString)
        assertTrue(detail.isFinishing)
    }
}
