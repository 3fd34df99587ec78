/*
 * Robolectric tests of video playback on the main screen. One test checks the URLs and repeat mode
 * of the players in the video rows, then follows a row click into VideoActivity and steps it
 * through pause, resume and destroy. The other registers an adapter observer and checks that
 * reloading unchanged data reports no change at the slider or center positions.
 */
package norlenex.net.regiolibrary.gui.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class VideoTest : AppTest() {

    /** Video, videowide and center rows loop their video through ExoPlayerHelper; VideoActivity prepares its URL on each resume and releases its player at the end. */
    @Test
    fun rowsAndVideoScreenPlayTheirUrls() {
        val activity = startMain()
        val list = activity.binding.appBarMain.listEntries
        rows(list)
        val base = app.getString(R.string.MainUrl)
        // Position 0 is the header. Only rows whose PlayerView has a player are kept, in list
        // order.
        val players = (1 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<PlayerView>(R.id.playerView)?.player }
        assertEquals(listOf("e8", "e6", "e7").map { "${base}video/$it.mp4" }, players.map { it.currentMediaItem!!.localConfiguration!!.uri.toString() })
        // distinct() leaves a single value, so every row player is expected to repeat its one
        // item.
        assertEquals(listOf(Player.REPEAT_MODE_ONE), players.map { it.repeatMode }.distinct())
        shadowOf(activity).clearNextStartedActivities()
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Modehaus Landstraße" in texts(it) }.performClick()
        // The intent started by the row click becomes a new VideoActivity, and setup() takes it to
        // resumed.
        val video = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val player = video.get().player
        assertEquals("${base}video/e6_full.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // After resume the player is buffering; pause drops it to IDLE and the next resume brings
        // it back.
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        video.pause()
        assertEquals(Player.STATE_IDLE, player.playbackState)
        video.resume()
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        video.pause().stop().destroy()
        // Waits up to five seconds for the playback thread to end, which it does once the player
        // has been released after destroy.
        player.playbackLooper.thread.join(5000)
        assertFalse(player.playbackLooper.thread.isAlive)
    }

    /** Rule: a rebuild with unchanged data rebinds neither the slider (back to the first teaser) nor the center row (new player, old one unreleased). */
    @Test
    fun rebuildKeepsSliderAndCenterRow() {
        val activity = startMain()
        val list = activity.binding.appBarMain.listEntries
        rows(list)
        // The center row is found as the parent of its videoCard view, and that row's adapter
        // position is what gets checked.
        val center = list.getChildAdapterPosition(list.findViewById<View>(R.id.videoCard).parent as View)
        val changed = mutableListOf<Int>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed += positionStart until positionStart + itemCount
            }
        })
        activity.showLoadingStart()
        // Lets queued work run before the recorded changes are read.
        runUntil { true }
        // Only the slider position 0 and the center position are checked; other rows may report
        // changes.
        assertEquals(listOf<Int>(), changed.filter { it == 0 || it == center })
    }
}
