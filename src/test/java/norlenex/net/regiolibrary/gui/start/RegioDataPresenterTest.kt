/*
 * Tests RegioDataPresenter on its own, with a fake RegioApiService and a fake view. The fake
 * service records each list form it receives and answers from a queue, falling back to an empty
 * RegioData. Its navigation and udid calls never answer. The fake view records one short string
 * per call, so whole call sequences can be compared. load waits until one more showLoadingComplete
 * has been recorded.
 */
package norlenex.net.regiolibrary.gui.start

import norlenex.net.regiolibrary.AppTest
import norlenex.net.regiolibrary.backend.RegioApiService
import norlenex.net.regiolibrary.entities.AdEntry
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.Meta
import norlenex.net.regiolibrary.entities.NavigationData
import norlenex.net.regiolibrary.entities.RegioData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import rx.Observable
import rx.subjects.PublishSubject

class RegioDataPresenterTest : AppTest() {

    /**
     * sent[i] is the form of the i-th list request, in call order.
     */
    private val sent = mutableListOf<Map<String, String>>()
    /**
     * Answers are consumed first in, first out, one per request. A PublishSubject placed here lets
     * a test hold a request open.
     */
    private val answers = ArrayDeque<Observable<RegioData>>()
    private val shown = mutableListOf<String>()

    private val api = object : RegioApiService {
        override fun getRegioListData(url: String?, fields: Map<String, String>): Observable<RegioData> {
            sent += fields
            return answers.removeFirstOrNull() ?: Observable.just(RegioData())
        }
        override fun getNavigationItems(url: String, fields: Map<String, String>) = Observable.never<NavigationData>()
        override fun getUdid(url: String, platform: String) = Observable.never<String>()
    }

    private val view = object : RegioDataContract.View {
        override fun showEntries(entryData: List<EntryData>) { shown += "entries " + entryData.joinToString(",") { it.id } }
        override fun showCategoryName(catName: String) { shown += "name $catName" }
        override fun showRegioData(regioData: RegioData) {}
        override fun showAd(adEntry: AdEntry) { shown += "ad ${adEntry.size}" }
        override fun showLoadingStart() {}
        override fun showLoadingComplete() { shown += "done" }
        override fun showError() { shown += "error" }
        override fun showNoEntries() {}
        override fun showCategoryChangedOnBack(newCat: String) { shown += "back $newCat" }
    }

    private val presenter = RegioDataPresenter(view, api).apply { initUrl("master.php") }

    /**
     * The count of "done" entries equals the number of finished loads, which load and goBack use
     * as their wait condition.
     */
    private fun done() = shown.count { it == "done" }

    private fun load(name: String?) {
        val before = done()
        presenter.loadData(name)
        runUntil { done() > before }
    }

    /** Udid, coordinates, filters and category are sent; home/reload once; addon pairs until a response lacks them. */
    @Test
    fun requestCarriesStateFlagsOnceAndAddons() {
        // The Meta string session=7&a=1 must come back in the next request as two separate fields.
        answers += Observable.just(RegioData(Meta("session=7&a=1"), listOf(EntryData("e1")), listOf(AdEntry("ad.html", "center"))))
        presenter.setUdid("u1")
        presenter.setCoordinates(48.3, 14.29)
        presenter.setSelectID("top")
        presenter.setSortOrderID("distance")
        presenter.setSearchTerm("caf")
        presenter.setCategoryID("restaurants")
        presenter.setParentCategoryID("food")
        presenter.setTeaserList("tl-tips")
        presenter.setHome()
        presenter.setReload()
        load("Essen & Trinken")
        // These fields are sent on every request of this test. Each assertion adds the fields that
        // vary.
        val fixed = mapOf("platform" to "andfb", "udid" to "u1", "lat" to "48.3", "lng" to "14.29", "sort" to "distance",
            "s" to "caf", "cat" to "restaurants", "parentCat" to "food")
        // Only the first request carries select, tl, home and reload, and catName is the given
        // name.
        assertEquals(fixed + mapOf("select" to "top", "tl" to "tl-tips", "home" to "true", "reload" to "true", "catName" to "Essen & Trinken"), sent[0])
        assertEquals(listOf("entries e1", "ad center", "done"), shown)
        presenter.setSelectID(null)
        load(null)
        // Select is cleared, and home, reload and tl have been sent once. The request carries the
        // addon pairs from the first answer, and the null name arrives as an empty catName.
        assertEquals(fixed + mapOf("session" to "7", "a" to "1", "catName" to ""), sent[1])
        load("Restaurants")
        // The second answer was the empty fallback with no Meta, so the addon pairs are dropped
        // from the third request.
        assertEquals(fixed + mapOf("catName" to "Restaurants"), sent[2])
    }

    /** A newer load unsubscribes the older one, whose late answer is not shown. */
    @Test
    fun newerLoadCancelsOlder() {
        // The subject stays open, so load A is still pending when load B starts.
        val first = PublishSubject.create<RegioData>()
        answers += first
        answers += Observable.just(RegioData(regioData = listOf(EntryData("e2"))))
        presenter.loadData("A")
        runUntil { first.hasObservers() }
        load("B")
        assertFalse(first.hasObservers())
        first.onNext(RegioData(regioData = listOf(EntryData("e1"))))
        first.onCompleted()
        // The late onNext and onCompleted on A's subject reach no subscriber. Only e2 and a single
        // "done" are shown.
        runUntil { true }
        assertEquals(listOf("entries e2", "done"), shown)
    }

    /** RegioDataPresenter history: identical requests add none; goBack restores the earlier filters and category. */
    @Test
    fun goBackRestoresEarlierRequest() {
        presenter.setParentCategoryID("food")
        presenter.setCategoryID("restaurants")
        load("Essen & Trinken")
        load("Essen & Trinken")
        // The repeated identical load added no history step, so there is nothing to go back to.
        assertFalse(presenter.canGoBack())
        presenter.setSortOrderID("distance")
        presenter.setParentCategoryID("shopping")
        presenter.setCategoryID("fashion")
        load("Einkaufen")
        assertTrue(presenter.canGoBack())
        presenter.goBack()
        // Three loads plus the reload done by goBack make four finished loads.
        runUntil { done() == 4 }
        assertEquals(listOf("back food", "name Essen & Trinken"), shown.filter { it.startsWith("back") || it.startsWith("name") })
        // The restored request drops the sort order set later and returns to restaurants under
        // food.
        assertEquals(listOf(null, "restaurants", "food"), sent.last().let { listOf(it["sort"], it["cat"], it["parentCat"]) })
        assertFalse(presenter.canGoBack())
    }
}
