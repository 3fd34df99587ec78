/*
 * Loads a category through the presenter and opens the map from the list's map button. It then
 * builds MapActivity from the started intent to check that the activity receives the entries of
 * that last list, hosts a SupportMapFragment and finishes on up.
 */
package norlenex.net.regiolibrary.gui.map

import android.view.View
import com.google.android.gms.maps.SupportMapFragment
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MapTest : AppTest() {

    /** The map button opens MapActivity with the entries of the last list; up closes it. */
    @Test
    fun mapOpensWithEntriesOfLastList() {
        val activity = startMain()
        activity.mPresenter.setCategoryID("culture")
        activity.mPresenter.loadData("Kultur")
        // Waits until the culture list has replaced the start list, whose first name starts with
        // Antiquariat, so the map button carries the new entries.
        runUntil { listTexts(activity).none { it.startsWith("Antiquariat") } }
        shadowOf(activity).clearNextStartedActivities()
        activity.binding.appBarMain.listEntries.findViewById<View>(R.id.vgMenuMap).performClick()
        val map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Only the entries of the culture load reach the map, in list order.
        assertEquals(listOf("e8", "e9"), map.mItemList.map { it.id })
        assertTrue(map.supportFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        assertTrue(shadowOf(map).clickMenuItem(android.R.id.home))
        assertTrue(map.isFinishing)
    }
}
