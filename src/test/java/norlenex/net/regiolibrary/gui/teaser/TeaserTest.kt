/*
 * Robolectric tests of the home screen's teaser header, run on the main activity from startMain.
 * The first test drives the slider row; the second replaces the data with one teaser through
 * showRegioData. Each click is judged by the next activity the shadow records, so earlier starts
 * are cleared first. A null result means that no activity was started.
 */
package norlenex.net.regiolibrary.gui.teaser

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import at.allaboutapps.web.webview.A3WebActivity
import com.worldsnas.slider.SliderView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.entities.TeaserObject
import norlenex.net.regiolibrary.gui.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TeaserTest : AppTest() {

    /** The home slider shows the teasers with dots; url opens the web screen or the browser, video plays (looping page), tlist loads its list; the infinite copy acts as the first. */
    @Test
    fun sliderTeasersOpenTheirTargets() {
        val activity = startMain()
        val list = activity.binding.appBarMain.listEntries
        rows(list)
        // The slider is expected to hold its pager RecyclerView as child 0 and its dot container
        // as child 1.
        val slider = list.getChildAt(0) as SliderView
        val pager = slider.getChildAt(0) as RecyclerView
        shadowOf(activity).clearNextStartedActivities()
        val dots = slider.getChildAt(1) as ViewGroup
        // Four dots for four teasers, although the pager is clicked up to position 4. Position 4
        // is the copy that is checked against position 0.
        assertEquals(4, dots.childCount)
        assertEquals(View.VISIBLE, dots.visibility)
        // Scrolls first so that a view holder exists at that position, lets the list lay out,
        // clicks the teaser image and returns the intent it started, or null.
        fun click(position: Int): Intent? {
            pager.scrollToPosition(position)
            rows(list)
            pager.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivTeaserItemImage).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        // Relative teaser urls are expected to be prefixed with MainUrl, and video files are
        // expected under its "video/" path.
        val base = app.getString(R.string.MainUrl)
        val web = click(0)!!
        assertEquals(A3WebActivity::class.java.name, web.component!!.className)
        assertEquals("${base}detail.php?id=e8", web.getStringExtra("url"))
        val browser = click(1)!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.linztourismus.at/", browser.dataString)
        val video = click(3)!!
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals("${base}video/t4_full.mp4", video.getStringExtra("videoUrl"))
        // The page's own player plays the short video on loop, while the click opens the full
        // video.
        val player = pager.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<PlayerView>(R.id.playerView).player!!
        assertEquals("${base}video/t4.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        assertEquals(web.getStringExtra("url"), click(4)!!.getStringExtra("url"))
        // Position 2 starts no activity. Instead the test waits until the list shows the teaser
        // list's entries: the stored ids become e8, e1 and e4, and no row starts with "Trattoria".
        assertNull(click(2))
        runUntil { listTexts(activity).none { it.startsWith("Trattoria") } }
        assertEquals(listOf("e8", "e1", "e4"), app.regioStorage.getRegioEntries().map { it.id })
        // drop(1) skips the header row. The remaining rows follow the stored entries in order, and
        // only each row's first text is compared.
        assertEquals(listOf("", "Gasthaus zum Anker", "Konditorei Brückl"),
            listTexts(activity).drop(1).map { it.substringBefore(" | ") })
    }

    /** A single teaser is shown alone, full width at 2.7:1; an unknown teaser type does nothing. */
    @Test
    fun singleTeaserAloneAndUnknownTypeIgnored() {
        val activity = startMain()
        val list = activity.binding.appBarMain.listEntries
        // A single teaser of type "poll", which is expected to do nothing when clicked.
        activity.showRegioData(RegioData(teaserObject = TeaserObject(listOf(TeaserItem("t9", "poll", app.getString(R.string.MainUrl) + "img/t9.png")))))
        runUntil { list.adapter!!.itemCount == 3 }
        shadowOf(activity).clearNextStartedActivities()
        val row = list.getChildAt(0)
        assertFalse(row is SliderView)
        // The image height is the screen width divided by 2.7 and truncated; a 1080-pixel-wide
        // screen gives 400.
        assertEquals((app.resources.displayMetrics.widthPixels / 2.7f).toInt(), row.findViewById<View>(R.id.vgTeaserImage).layoutParams.height)
        row.findViewById<View>(R.id.ivTeaserItemImage).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
