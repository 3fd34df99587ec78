/*
 * Starts the main screen and follows the home ad through its life: loading into the web view,
 * sizing of its container, link handling, and the three ways it closes. It also checks that a
 * second showAd call while an ad is visible changes nothing.
 */
package norlenex.net.regiolibrary.gui.start

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import norlenex.net.regiolibrary.entities.AdEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AdTest : AppTest() {

    /** The home ad shows sized for "center"; a link opens the browser and closes it; close and back close it; one ad at a time. */
    @Test
    fun adShowsSizedAndCloses() {
        val activity = startMain()
        val b = activity.binding
        val ad = app.getString(R.string.MainUrl) + "ad.html"
        // The ad appears once the start load has delivered it, so the test waits for its container
        // before reading the web view.
        runUntil { b.vgAd.visibility == View.VISIBLE }
        val web = shadowOf(b.webAd)
        assertEquals(ad, web.lastLoadedUrl)
        assertEquals(View.GONE, b.webAd.visibility)
        web.webViewClient.onPageFinished(b.webAd, ad)
        assertEquals(View.VISIBLE, b.webAd.visibility)
        // Integer arithmetic divides before multiplying. For example, 1080 px gives 1080 / 100 =
        // 10, times 85 = 850 wide, and the height 850 / 3 = 283, times 4 = 1132.
        val width = b.appBarMain.vgMainContent.width / 100 * 85
        assertTrue(width > 0)
        assertEquals(width, b.vgAdContainer.layoutParams.width)
        assertEquals(width / 3 * 4, b.vgAdContainer.layoutParams.height)

        shadowOf(activity).clearNextStartedActivities()
        // The ad's own URL stays inside the web view and keeps the ad open. Only other URLs leave.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(b.webAd, ad))
        assertEquals(View.VISIBLE, b.vgAd.visibility)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(b.webAd, "https://www.klangwolke.at/"))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.klangwolke.at/", browser.dataString)
        assertEquals(View.GONE, b.vgAd.visibility)

        // The first call reopens the ad. The second, with another page and no size, is ignored
        // while it shows, so the loaded URL and the width stay the same.
        activity.showAd(AdEntry(ad, "center"))
        activity.showAd(AdEntry(app.getString(R.string.MainUrl) + "other.html", null))
        assertEquals(ad, web.lastLoadedUrl)
        assertEquals(width, b.vgAdContainer.layoutParams.width)
        b.btCloseAd.performClick()
        assertEquals(View.GONE, b.vgAd.visibility)
        activity.showAd(AdEntry(ad, "center"))
        // While the ad is visible, the back key is consumed and only hides the ad.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(View.GONE, b.vgAd.visibility)
    }
}
