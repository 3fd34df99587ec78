/*
 * Pairs a view that renders entries, ads, category names, loading state, errors and empty results
 * with a presenter that takes request parameters such as category, sort order, search term and
 * coordinates, and drives loading and back navigation.
 */
package norlenex.net.regiolibrary.gui.start

import norlenex.net.regiolibrary.entities.AdEntry
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.RegioData

/**
 * Defines the view and presenter tasks used in a MVP pattern.
 */
interface RegioDataContract {

    interface View {

        fun showEntries(entryData: List<EntryData>)
        fun showCategoryName(catName: String)
        fun showRegioData(regioData: RegioData)
        fun showAd(adEntry: AdEntry)
        fun showLoadingStart()
        fun showLoadingComplete()
        fun showError()
        fun showNoEntries()
        fun showCategoryChangedOnBack(newCat: String)
    }

    /**
     * setUdid and setSelectID accept null, while the other setters require non-null values.
     */
    interface Presenter {
        fun setUdid(udid: String?)
        fun setHome()
        fun setReload()
        fun goBack()
        fun canGoBack(): Boolean
        fun setTeaserList(teaserList: String)
        fun setSortOrderID(sortOrderID: String)
        fun setCategoryID(catID: String)
        fun setParentCategoryID(parentCatID: String)
        fun setSearchTerm(searchTerm: String)
        fun setCoordinates(lat: Double, lng: Double)
        fun setSelectID(selectID: String?)
        fun loadData(currentCategoryName: String?)
        fun resetAndLoadData(catName: String)
        fun initUrl(url: String)
    }

}
