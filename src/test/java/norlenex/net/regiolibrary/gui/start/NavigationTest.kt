package norlenex.net.regiolibrary.gui.start

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.gui.detail.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class NavigationTest : MainScreen() {

    /** A category drills down to its children, title, count badges and entries; a leaf (drilldown 0) closes the drawer and lists its entries. */
    @Test
    fun categoryDrillsDownAndLeafClosesDrawer() {
        val a = startMain()
        openDrawer(a)
        assertEquals(top, drawerTexts(a))
        click(a.binding.navList, "Essen & Trinken")
        runUntil { drawerTexts(a) == listOf("Restaurants | 2", "Cafés | 2") && names(a) == food }
        assertEquals("Essen & Trinken", a.binding.tvCurrentCategory.text.toString())
        // A category with children keeps the drawer open.
        assertTrue(drawerOpen(a))
        click(a.binding.navList, "Cafés")
        runUntil { names(a) == cafes && !drawerOpen(a) }
        // A leaf has no children to show, so the drawer keeps the parent's level.
        assertEquals(listOf("Restaurants | 2", "Cafés | 2"), drawerTexts(a))
    }

    /** `url` opens the web dialog until its close button, `externalUrl` a chooser, `internalUrl` the detail screen, the powered-by row the browser. */
    @Test
    fun linksAndPoweredByOpenTheirTargets() {
        val a = startMain()
        val nav = a.binding.navList
        click(nav, "Wetter")
        // The dialog fragment has a view only after its transaction has run.
        runUntil { a.supportFragmentManager.findFragmentByTag("dialog_web")?.view != null }
        val dialog = a.supportFragmentManager.findFragmentByTag("dialog_web")!!.requireView()
        assertEquals("https://www.zamg.ac.at/", shadowOf(dialog.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        dialog.findViewById<View>(R.id.btClose).performClick()
        // The close button removes the fragment.
        runUntil { a.supportFragmentManager.findFragmentByTag("dialog_web") == null }
        click(nav, "Fahrplan")
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://www.linzag.at/", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        click(nav, "Über uns")
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(a.getString(R.string.MainUrl) + "detail.php?id=e8", detail.getStringExtra("url"))
        rows(nav)
        // The last drawer row is the powered-by row.
        nav.getChildAt(nav.childCount - 1).findViewById<View>(R.id.ivPoweredByImage).performClick()
        val browser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.linz.at/", browser.action to browser.dataString)
        assertEquals(top, drawerTexts(a))
    }

    /** The drawer's back and home buttons and the toolbar home button reset drawer, title and list to the top level, which the back key returns to. */
    @Test
    fun homeAndBackButtonsResetToTopLevel() {
        val a = startMain()
        openDrawer(a)
        val toolbarHome = a.binding.appBarMain.customMainToolbar.vgHomeButton
        // Each button is tried from a sub level, reached afresh every round.
        for (button in listOf(a.binding.btMenuBack, a.binding.btMenuHome, toolbarHome)) {
            click(a.binding.navList, "Einkaufen")
            // Gasthaus zum Anker is a food entry, so its absence shows that the shopping list is
            // loaded.
            runUntil { drawerTexts(a) == listOf("Mode | 2") && "Gasthaus zum Anker" !in names(a) }
            button.performClick()
            runUntil { drawerTexts(a) == top && names(a).size == 10 }
            assertEquals(a.getString(R.string.nav_title), a.binding.tvCurrentCategory.text.toString())
            // Only the drawer's back button leaves the drawer open; both home buttons close it.
            assertEquals(button == a.binding.btMenuBack, drawerOpen(a))
        }
        click(a.binding.navList, "Essen & Trinken")
        runUntil { names(a) == food }
        // The ad shown at start is still open, so the first back closes it.
        back(a)
        assertEquals(View.GONE, a.binding.vgAd.visibility)
        back(a)
        // The second back steps back to the top-level filters, not to the food children.
        runUntil { names(a).size == 10 && drawerTexts(a) != listOf("Restaurants | 2", "Cafés | 2") }
        assertEquals(top, drawerTexts(a))
    }

    /** Back closes the search box, then the drawer, then the ad, then steps back through the filters, then asks to quit. */
    @Test
    fun backKeyClosesLayersStepsBackAndAsksToQuit() {
        val a = startMain()
        click(a.binding.navList, "Essen & Trinken")
        runUntil { names(a) == food }
        search(a, "Torte")
        runUntil { names(a) == listOf("Café am Hauptplatz") }
        openDrawer(a)
        // Back closes only the search box; the drawer stays open and the list drops the search
        // filter.
        back(a)
        assertFalse(a.binding.searchbox.isSearchOpen)
        assertTrue(drawerOpen(a))
        runUntil { names(a) == food }
        back(a)
        assertFalse(drawerOpen(a))
        // The ad shown since start is still open behind the drawer.
        assertEquals(View.VISIBLE, a.binding.vgAd.visibility)
        back(a)
        assertEquals(View.GONE, a.binding.vgAd.visibility)
        // From here back walks the history: the search result, then food, then the top level.
        back(a)
        runUntil { names(a) == listOf("Café am Hauptplatz") }
        back(a)
        runUntil { names(a) == food && a.binding.tvCurrentCategory.text.toString() == "Essen & Trinken" }
        back(a)
        // Returning to the top level shows the home ad again.
        runUntil { drawerTexts(a) == top && names(a).size == 10 && a.binding.vgAd.visibility == View.VISIBLE }
        // The first back closes that ad and the second asks to quit.
        back(a)
        back(a)
        val quit = assertQuitAsked(a)
        // The dialog alone does not finish; only its positive button does.
        assertFalse(a.isFinishing)
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { a.isFinishing }
    }

    /** Rule: opening and closing the search box without a term adds no step to the filter history. */
    @Test
    fun unusedSearchAddsNoHistoryStep() {
        val a = startMain()
        menu(a, R.id.menuSearch)
        // Closing an unused search adds no step, so after the ad the next back asks to quit.
        back(a)
        runUntil { a.binding.appBarMain.vgProgress.visibility == View.GONE }
        back(a)
        assertEquals(View.GONE, a.binding.vgAd.visibility)
        back(a)
        assertQuitAsked(a)
    }

    /** Rule: a level that the back key returns to a second time still shows its category name as title. */
    @Test
    fun backTwiceToALevelKeepsItsTitle() {
        val a = startMain()
        // The ad is closed first so that every back here steps through the history.
        a.binding.btCloseAd.performClick()
        click(a.binding.navList, "Essen & Trinken")
        runUntil { names(a) == food }
        // Twice, because the title must survive a second return to the same level.
        repeat(2) {
            click(a.binding.navList, "Cafés")
            runUntil { names(a) == cafes }
            back(a)
            runUntil { names(a) == food }
            assertEquals("Essen & Trinken", a.binding.tvCurrentCategory.text.toString())
        }
    }

    private fun assertQuitAsked(a: MainActivity): AlertDialog {
        val quit = ShadowDialog.getLatestDialog() as? AlertDialog
        assertTrue("quit dialog shown", quit?.isShowing == true)
        assertEquals(a.getString(R.string.quit_dialog_message), quit!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        return quit
    }
}
