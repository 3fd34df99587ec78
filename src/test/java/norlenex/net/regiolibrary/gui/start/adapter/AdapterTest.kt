/*
 * Robolectric tests for the start-screen list adapters. Each test builds an adapter or an Epoxy
 * controller, usually attaches it through show to a RecyclerView in a set-up AppCompatActivity,
 * and then checks view types, row texts and which callbacks fire. The header callbacks and the
 * entry-click lambda all append to calls, so one final comparison checks both which actions fired
 * and their order. The diff test runs DiffUtil directly and uses no views.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.MenuData
import norlenex.net.regiolibrary.entities.MenuItem
import norlenex.net.regiolibrary.entities.MenuObject
import norlenex.net.regiolibrary.entities.PoweredByItem
import norlenex.net.regiolibrary.entities.RegioCategory
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.RegioEntry
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.entities.TeaserObject
import norlenex.net.regiolibrary.gui.epoxy.models.headerItem
import norlenex.net.regiolibrary.gui.epoxy.models.loading
import norlenex.net.regiolibrary.gui.header.HeaderView
import norlenex.net.regiolibrary.gui.teaser.TeaserItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AdapterTest : AppTest() {

    /**
     * JUnit 4 creates a new test-class instance for each test, so this list starts empty in every
     * test.
     */
    private val calls = mutableListOf<String>()

    private val params = object : HeaderParameterCallback {
        override fun onSortSelected(id: String) { calls += "sort $id" }
        override fun onSelectSelected(id: String) { calls += "select $id" }
    }

    private val header = object : HeaderView.HeaderViewCallback {
        override fun onTeaserListItemClicked(teaserListData: String) { calls += "tlist $teaserListData" }
        override fun onOpenMapClicked() { calls += "map" }
    }

    /**
     * The third argument 1 marks "Top-Tipps" among the select items and "Entfernung" among the
     * sort items; these are the two labels the header row is expected to show.
     */
    private val menus = MenuObject(
        MenuData(listOf(MenuItem("all", "Alle"), MenuItem("top", "Top-Tipps", 1), MenuItem("new", "Neu"))),
        MenuData(listOf(MenuItem("name", "Name"), MenuItem("distance", "Entfernung", 1))))

    /**
     * Lazy, so an activity is only built and taken through setup() when a test first touches it;
     * the RegioListAdapter and diff tests never do.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Without a layout manager a RecyclerView lays out no children. Setting it as the content view
     * attaches it, so rows exist for getChildAt and clicks.
     */
    private fun show(adapter: RecyclerView.Adapter<*>) =
        RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter; activity.setContentView(this) }

    /** RegioDataAdapter puts a working HeaderView (map button, sort spinner, teaser page) before the entries. */
    @Test
    fun regioDataAdapterBindsHeaderAndEntries() {
        // The trailing lambda is the entry-click callback; it records the clicked entry's id as
        // "item <id>".
        val adapter = RegioDataAdapter(activity, activity.supportFragmentManager, params, header) { calls += "item ${it.id}" }
        val list = show(adapter)
        adapter.setItems(listOf(EntryData("e1", "standard", "Gasthaus zum Anker", distance = "1,2 km"),
            EntryData("e8", "center", "Ars Electronica Center"), EntryData("e13", "gallery", "Neu am Hauptplatz")))
        adapter.setRegioData(RegioData(teaserObject = TeaserObject(listOf(TeaserItem("t3", "tlist", teaserListData = "tl-tips"))), menuObject = menus))
        // Three entries plus the header give four positions. "standard" and "gallery" are both
        // expected as TYPE_STANDARD; only "center" gets its own type.
        assertEquals(with(RegioDataAdapter) { listOf(TYPE_HEADER, TYPE_STANDARD, TYPE_CENTER, TYPE_STANDARD) }, (0 until adapter.itemCount).map(adapter::getItemViewType))
        // The header row lists the marked select label, the marked sort label and Map. Entry rows
        // show the company and the distance when one is given, so e8 shows its name alone.
        assertEquals(listOf("Top-Tipps | Entfernung | Map", "Gasthaus zum Anker | 1,2 km", "Ars Electronica Center", "Neu am Hauptplatz"), rows(list))
        val headerRow = list.getChildAt(0)
        headerRow.findViewById<View>(R.id.vgMenuMap)!!.performClick()
        // Selection 0 is the first sort item, "name", so the expected record is "sort name".
        headerRow.findViewById<Spinner>(R.id.spinnerSort)!!.setSelection(0)
        // single() fails unless exactly one teaser page was added to the activity's fragment
        // manager.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<TeaserItemFragment>().single()
        page.requireView().findViewById<View>(R.id.ivTeaserItemImage)!!.performClick()
        // Position 0 is the header, so child 2 is the second entry, e8.
        list.getChildAt(2).performClick()
        assertEquals(listOf("map", "sort name", "tlist tl-tips", "item e8"), calls)
    }

    /** HeaderItemModel binds a HeaderView with its menus and callbacks, LoadingModel a progress row, in an Epoxy controller. */
    @Test
    fun epoxyHeaderAndLoadingModelsBind() {
        val controller = object : EpoxyController() {
            override fun buildModels() {
                headerItem {
                    id("header")
                    regioData(RegioData(menuObject = menus))
                    headerParameterCallback(params)
                    headerViewCallback(header)
                }
                loading { id("loading") }
            }
        }
        val list = show(controller.adapter)
        // The models reach the adapter only after this build, and the test waits for both before
        // reading any rows.
        controller.requestModelBuild()
        runUntil { list.adapter!!.itemCount == 2 }
        assertEquals("Top-Tipps | Entfernung | Map", rows(list)[0])
        // The loading model's row is expected to be the ProgressBar itself, not a layout that
        // wraps it.
        assertTrue(list.getChildAt(1) is ProgressBar)
        list.getChildAt(0).findViewById<View>(R.id.vgMenuMap)!!.performClick()
        assertEquals(listOf("map"), calls)
    }

    /** Rule: NavigationItemsAdapter lists the categories, then one image row while a powered-by item is set. */
    @Test
    fun navigationAdapterAddsPoweredByRow() {
        val adapter = NavigationItemsAdapter(app) {}
        // "Essen & Trinken" has a count of 5 and shows as "Essen & Trinken | 5"; "Kultur" has no
        // count and shows only its name.
        adapter.setDataset(listOf(RegioCategory("food", "Essen & Trinken", 5), RegioCategory("culture", "Kultur")))
        val category = NavigationItemsAdapter.VIEW_TYPE_CATEGORY
        assertEquals(listOf(category, category), (0 until adapter.itemCount).map(adapter::getItemViewType))
        adapter.setPoweredByItem(PoweredByItem("poweredby.png", "https://www.linz.at/"))
        assertEquals(listOf(category, category, NavigationItemsAdapter.VIEW_TYPE_IMAGE), (0 until adapter.itemCount).map(adapter::getItemViewType))
        val list = show(adapter)
        // The image row has no text, so it reads as "".
        assertEquals(listOf("Essen & Trinken | 5", "Kultur", ""), rows(list))
        adapter.setPoweredByItem(null)
        assertEquals(2, adapter.itemCount)
    }

    /** RegioListAdapter shows a RegioEntry's fields and reuses a row it made for the next entry. */
    @Test
    fun regioListAdapterShowsEntry() {
        val adapter = RegioListAdapter(app)
        adapter.setItems(listOf(RegioEntry(8, "Ars Electronica Center", "Ars-Electronica-Straße 1", "Kultur", "Museum der Zukunft", "1,2 km"),
            RegioEntry(9, "Brucknerhaus", "Untere Donaulände 7", "Kultur", "Konzerthaus")))
        val parent = FrameLayout(app)
        // A null convertView makes the adapter create the row.
        val row = adapter.getView(0, null, parent)!!
        assertEquals(listOf("Ars Electronica Center", "Ars-Electronica-Straße 1", "Kultur", "Museum der Zukunft", "1,2 km"), texts(row))
        // Passing the row back as convertView must return the same view, now filled with the
        // second entry. That entry has no distance, so only four texts are expected.
        assertSame(row, adapter.getView(1, row, parent))
        assertEquals(listOf("Brucknerhaus", "Untere Donaulände 7", "Kultur", "Konzerthaus"), texts(row))
    }

    /** RegioItemDiffCallback matches entries by id and compares their data, so DiffUtil reports one change and one insert. */
    @Test
    fun diffCallbackMatchesByIdAndContents() {
        val old = listOf(EntryData("e1", company = "Gasthaus zum Anker"), EntryData("e2", company = "Trattoria Lentia"))
        val new = listOf(EntryData("e1", company = "Gasthaus zum Anker"), EntryData("e2", company = "Trattoria Lentia", distance = "2 km"), EntryData("e3"))
        val ops = mutableSetOf<String>()
        // The callback takes the new list first and the old one second. e1 is identical and yields
        // nothing; e2 keeps its id but gains a distance, which gives "change 1 1"; e3 is new and
        // gives "insert 2 1". A set is used so that the order of dispatch does not matter.
        DiffUtil.calculateDiff(RegioItemDiffCallback(new, old)).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { ops += "insert $position $count" }
            override fun onRemoved(position: Int, count: Int) { ops += "remove $position $count" }
            override fun onMoved(fromPosition: Int, toPosition: Int) { ops += "move $fromPosition $toPosition" }
            override fun onChanged(position: Int, count: Int, payload: Any?) { ops += "change $position $count" }
        })
        assertEquals(setOf("change 1 1", "insert 2 1"), ops)
    }
}
