/*
 * Exercises the main list through the MainScreen helpers: startup requests, search, the sort and
 * select spinners, and reload. Each test starts MainActivity against the test backend and waits
 * with runUntil on the list texts, because loads finish asynchronously. sent captures the backend
 * form requests issued during a block, so the tests can count udid requests or check the reload
 * and parent-category fields.
 */
package norlenex.net.regiolibrary.gui.start

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ImageButton
import android.widget.Spinner
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.UdidPreferences
import norlenex.net.regiolibrary.gui.map.MapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class ListTest : MainScreen() {

    /** A second start reuses the stored udid without asking for one, and a build that is not debuggable logs no request; no entries show the empty row, a failing backend the error row. */
    @Test
    fun udidReusedAndEmptyAndErrorRows() {
        lateinit var first: List<Map<String, String>>
        // The first start runs inside both logged and sent, so one start yields its log lines and
        // its requests. Lines starting with --> or <-- are the request and response lines, and
        // none may appear.
        assertEquals(listOf<String>(), logged { first = sent { startMain() } }.filter { it.startsWith("-->") || it.startsWith("<--") })
        // The first activity is torn down before the second start, so the second start must find
        // the udid the first one stored.
        controller.pause().stop().destroy()
        val udid = UdidPreferences.getUdid(app)!!
        lateinit var a: MainActivity
        val second = sent { a = startMain() }
        val udidRequests = { requests: List<Map<String, String>> -> requests.count { it["path"] == "/udid.php" } }
        // The first start calls /udid.php once, the second not at all. Both counts are checked as
        // one pair.
        assertEquals(1 to 0, udidRequests(first) to udidRequests(second))
        assertTrue(second.any { it["udid"] == udid })
        assertEquals(udid, UdidPreferences.getUdid(app))
        search(a, "Zugspitze")
        // With no match, the list holds only the header row and the no-entries row.
        runUntil { listTexts(a) == listOf("Alle | Name | Map", a.getString(R.string.no_entries)) }
        // With the backend stopped and cleared, the reload fails. Only the error row may show, and
        // the progress view must still end up hidden.
        backend!!.stop()
        backend = null
        menu(a, R.id.menuReload)
        runUntil { listTexts(a) == listOf(a.getString(R.string.loading_error)) }
        assertEquals(View.GONE, a.binding.appBarMain.vgProgress.visibility)
    }

    /** The menu opens the search box; 3+ characters filter on the search key, 2 clear the filter; closing clears; a voice result fills the box. */
    @Test
    fun searchFiltersClearsAndTakesVoice() {
        val a = startMain()
        search(a, "Donau")
        runUntil { names(a) == listOf("Brucknerhaus", "Gasthaus zum Anker") }
        search(a, "an")
        // A two-letter term lifts the filter, so the full start list of 10 entries returns.
        runUntil { names(a).size == 10 }
        search(a, "Donau")
        runUntil { names(a).size == 2 }
        // The box's image buttons are found by type. The first one closes the box, and the last
        // one starts voice input.
        val buttons = (0 until a.binding.searchbox.childCount).map(a.binding.searchbox::getChildAt).filterIsInstance<ImageButton>()
        buttons.first().performClick()
        runUntil { names(a).size == 10 }
        assertEquals(View.GONE, a.binding.searchbox.visibility)
        menu(a, R.id.menuSearch)
        buttons.last().performClick()
        val voice = shadowOf(a).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.action)
        // Of several recognition results, only the first fills the search box.
        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Linzer Torte", "Linzer"))
        shadowOf(a).receiveResult(voice.intent, Activity.RESULT_OK, result)
        assertEquals("Linzer Torte", a.binding.searchbox.searchText)
    }

    /** The sort and select spinners reload the list with the chosen id; the map button opens the map. */
    @Test
    @Config(qualifiers = "w360dp-h6667dp-xxhdpi")
    fun spinnersReloadAndMapButtonOpensMap() {
        // The very tall screen set in Config lets the RecyclerView lay out every row, so names
        // sees the whole list.
        val a = startMain()
        val list = a.binding.appBarMain.listEntries
        assertEquals("Antiquariat Pöstlingberg", names(a).first())
        // The property is set only around the spinner selections and cleared in finally, so it
        // cannot carry over into other tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            list.findViewById<Spinner>(R.id.spinnerSort).setSelection(1)
            // Position 1 of the sort spinner reorders the list with the café first, so only the
            // first three names are compared.
            runUntil { names(a).take(3) == listOf("Café am Hauptplatz", "Buchhandlung Alte Welt", "Gasthaus zum Anker") }
            list.findViewById<Spinner>(R.id.spinnerSelect).setSelection(1)
            // Position 1 of the select spinner narrows the list to four entries, kept in the
            // chosen order. The header row then names both choices.
            runUntil { names(a) == listOf("Gasthaus zum Anker", "Konditorei Brückl", "Schuhwerk Urfahr", "Einkaufszentrum Plus City") }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
        assertTrue("Top-Tipps | Entfernung | Map" in listTexts(a))
        list.findViewById<View>(R.id.vgMenuMap).performClick()
        assertEquals(MapActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    /** The reload menu item sends the reload flag and reloads the last category level and the list. */
    @Test
    fun reloadSendsFlagAndReloadsLevelAndList() {
        val a = startMain()
        click(a.binding.navList, "Einkaufen")
        runUntil { drawerTexts(a) == listOf("Mode | 2") && names(a).size == 5 }
        // sent hands the block a live view of the requests, so the wait can end once both requests
        // of the reload have arrived.
        val requests = sent { requests ->
            menu(a, R.id.menuReload)
            assertEquals(View.VISIBLE, a.binding.appBarMain.vgProgress.visibility)
            runUntil { a.binding.appBarMain.vgProgress.visibility == View.GONE && requests().size == 2 }
        }
        // One request reloads the shopping drawer level without a catName. The other reloads the
        // list with the reload flag.
        assertTrue(requests.any { it["parentCat"] == "shopping" && "catName" !in it })
        assertTrue(requests.any { it["cat"] == "shopping" && it["reload"] == "true" })
        assertEquals(listOf("Mode | 2"), drawerTexts(a))
        assertEquals(5, names(a).size)
    }
}
