/*
 * Tests TeaserDataPresenter's click dispatch without Android. A fake TeaserDataContract.View
 * records each call as a string, seven teasers are clicked in order, and the recorded list is
 * compared.
 */
package norlenex.net.regiolibrary.gui.teaser

import norlenex.net.regiolibrary.entities.TeaserItem
import org.junit.Assert.assertEquals
import org.junit.Test

class TeaserDataPresenterTest {

    /** Rule: a teaser click opens url internally or externally ("1"), a tlist, a video or its url; an unknown type nothing. */
    @Test
    fun clickDispatchesByType() {
        val calls = mutableListOf<String>()
        val presenter = TeaserDataPresenter(object : TeaserDataContract.View {
            override fun showTeaserListItem(teaserListData: String) { calls += "tlist $teaserListData" }
            override fun showUrlExtern(url: String) { calls += "extern $url" }
            override fun showUrlIntern(url: String) { calls += "intern $url" }
            override fun openVideo(videoUrl: String) { calls += "video $videoUrl" }
        })
        listOf(
            TeaserItem("t1", "url", url = "detail.php?id=e8"),
            TeaserItem("t2", "url", url = "https://www.linztourismus.at/", external = "1"),
            TeaserItem("t2", "url", url = "t2.html", external = "0"),
            TeaserItem("t3", "tlist", teaserListData = "tl-tips"),
            TeaserItem("t4", "video", url = "t4.html", videoUrl = "t4.mp4", fullVideoUrl = "t4_full.mp4"),
            TeaserItem("t4", "video", url = "t4.html", videoUrl = "t4.mp4", fullVideoUrl = ""),
            TeaserItem("t5", "gallery", url = "t5.html")
        ).forEach(presenter::onTeaserItemClicked)
        // Worked through: an external value that is missing or "0" opens internally. A video with
        // an empty fullVideoUrl falls back to opening its url internally. The "gallery" teaser
        // records nothing, so seven clicks give six calls.
        assertEquals(listOf("intern detail.php?id=e8", "extern https://www.linztourismus.at/", "intern t2.html",
            "tlist tl-tips", "video t4_full.mp4", "intern t4.html"), calls)
    }
}
