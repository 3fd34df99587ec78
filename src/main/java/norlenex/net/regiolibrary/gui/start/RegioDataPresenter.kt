package norlenex.net.regiolibrary.gui.start

import android.util.Log
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norlenex.net.regiolibrary.backend.RegioApiService

class RegioDataPresenter(val view: RegioDataContract.View, val apiService: RegioApiService) : RegioDataContract.Presenter {

    private var mUdid: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var mUrl: String? = null
    private var mSelectID: String? = null
    private var mSearchTerm: String? = null
    private var mSortID: String? = null
    private var mCategoryID: String? = null
    private var mTeaserListData: String? = null
    private var listDataSubscription: Subscription? = null


    private val addon = mutableMapOf<String, String>()
    var currentParentCategory = ""
    private val historyList = ArrayList<Map<String, String>>()
    private var isHome = false
    private var isReload = false

    private fun createFieldMap(currentCategoryName: String, parentCat: String): Map<String, String> {

        val fieldMap = mutableMapOf<String, String>(
                Pair("platform", "andfb")
        )

        mUdid?.let { fieldMap["udid"] = it }
        latitude?.let { fieldMap["lat"] = it.toString() }
        longitude?.let { fieldMap["lng"] = it.toString() }
        mSelectID?.let { fieldMap["select"] = it }
        mSortID?.let { fieldMap["sort"] = it }
        mSearchTerm?.let { fieldMap["s"] = it }
        mCategoryID?.let { fieldMap["cat"] = it }
        mTeaserListData?.let { fieldMap["tl"] = it }

        if (isHome) {
            fieldMap["home"] = "true"
            // home and reload apply to one request only and are reset as soon as they are put into
            // a map.
            isHome = false
        }

        if (isReload) {
            fieldMap["reload"] = "true"
            isReload = false
        }

        // Add addons for API
        if (addon.isNotEmpty()) {
            // Addon pairs are written after the fixed keys, so an addon with the same key replaces
            // them. parentCat and catName are set afterwards and always win.
            for ((key, value) in addon)
                fieldMap[key] = value
        }

        // Add current parent category
        fieldMap["parentCat"] = parentCat
        fieldMap["catName"] = currentCategoryName


        // Every map built here goes through the history check, including the ones rebuilt by
        // goBack.
        addToHistory(fieldMap)

        return fieldMap
    }

    // handle goback (save every time something new was called)
    private fun addToHistory(paramMap: Map<String, String>) {

        if (historyList.size == 0)
            historyList.add(paramMap)
        else if (isNotEqual(historyList.last(), paramMap)) {
            historyList.add(paramMap)
        }

    }

    // set udid
    override fun setUdid(udid: String?) {
        mUdid = udid
    }

    override fun setParentCategoryID(parentCatID: String) {
        currentParentCategory = parentCatID
    }

    // set the first startup url
    override fun initUrl(url: String) {
        mUrl = url
    }

    override fun resetAndLoadData(catName: String) {
        // Only the category and its parent are reset; select, sort, search and tl stay as they were.
        mCategoryID = null
        currentParentCategory = ""

        // new load data call with nothing else set
        loadData(catName)

    }

    // load data into view
    override fun loadData(currentCategoryName: String?) {

        view.showLoadingStart()

        // A running request is cancelled first so an older response cannot overwrite the view
        // after a newer load has started.
        if (listDataSubscription != null && !listDataSubscription!!.isUnsubscribed)
            listDataSubscription?.unsubscribe()

        // create call parameters
        val fieldMap = createFieldMap(currentCategoryName ?: "", currentParentCategory)

        // retry(3) resubscribes up to three more times, so one load can send up to four requests;
        // the error callback runs only after all of them fail.
        val observable = apiService.getRegioListData(mUrl, fieldMap)
                .subscribeOn(Schedulers.newThread())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread()) //ui thread

        listDataSubscription = observable.subscribe({ regioData ->

            // data loaded -> show it
            view.showRegioData(regioData)

            // get the addon string
            extractAddonData(regioData.meta?.addon)

            // update data in view
            view.showEntries(regioData.regioData)

            // advertisement available?
            val ads = regioData.ads
            // Only the first ad in the list is shown.
            if (!ads.isNullOrEmpty()) {
                view.showAd(ads[0])
            }
        }, { err ->
            Log.d("asdf", "Fehler: ${err.message}")
            view.showError()
        }, {
            // on complete, hide loading indicator
            view.showLoadingComplete()

            // reset tl (teaserList) because it was only meant for one single call
            mTeaserListData = null
        })

    }

    /**
     * Make string to map in order to attach it to all further API calls
     */
    private fun extractAddonData(addonString: String?) {
        // Cleared on every response, so addons missing from the latest meta, or a null addon
        // string, stop being sent.
        addon.clear()

        // String -> Map
        addonString?.let { addonStr ->

            // split string at the & -> drop empty parts
            val addonOptions = addonStr.split("&").filter { it.isNotEmpty() }

            // split every option again at = and save in add-on Map
            for (s in addonOptions) {
                val keyValue = s.split("=")

                // index 0 is the option, index 1 is the string data
                addon[keyValue[0]] = keyValue[1]
            }
        }


    }

    override fun canGoBack(): Boolean {
        return historyList.size > 1
    }

    /**
     * Requires at least two entries (see canGoBack); otherwise beforeLast is negative and the
     * lookup throws.
     */
    override fun goBack() {

        val size = historyList.size
        val lastPos = size - 1
        val beforeLast = size - 2

        // store second last element in history
        val paramHistory = historyList[beforeLast]

        // remove the last two elements, loading the second last adds it again
        historyList.removeAt(lastPos)
        // Both entries are dropped because loadData, via setParams, rebuilds and re-adds the
        // second-last one. Example: [A, B, C] becomes [A], then reloading B gives [A, B].
        historyList.removeAt(beforeLast)

        setParams(paramHistory)
    }

    /**
     * Only the filter keys are compared; udid, lat, lng, addon keys, parentCat and catName
     * differences never create a new history entry. A missing and an empty search term are the same.
     */
    private fun isNotEqual(currentTop: Map<String, String>, paramMap: Map<String, String>): Boolean {
        return when {
            currentTop["select"] != paramMap["select"] -> true
            currentTop["sort"] != paramMap["sort"] -> true
            currentTop["s"].orEmpty() != paramMap["s"].orEmpty() -> true
            currentTop["cat"] != paramMap["cat"] -> true
            currentTop["tl"] != paramMap["tl"] -> true
            currentTop["home"] != paramMap["home"] -> true
            currentTop["reload"] != paramMap["reload"] -> true
            else -> false
        }
    }

    private fun setParams(params: Map<String, String>) {

        mSelectID = params["select"]
        mSortID = params["sort"]
        mSearchTerm = params["s"]
        mCategoryID = params["cat"]
        mTeaserListData = params["tl"]

        // The home and reload flags are set again so the rebuilt map carries the same keys as the
        // stored entry and passes the history comparison the same way.
        if (params["home"] != null)
            isHome = true

        if (params["reload"] != null)
            isReload = true


        val parentCat = params["parentCat"]

        val catName = params["catName"]

        if (currentParentCategory.isEmpty() || currentParentCategory != parentCat) {
            view.showCategoryChangedOnBack(parentCat!!)
            setParentCategoryID(parentCat)
        }

        // set back category name in header
        if (catName != null)
            view.showCategoryName(catName)

        loadData(catName)

    }

    override fun setCoordinates(lat: Double, lng: Double) {
        latitude = lat
        longitude = lng
    }

    override fun setCategoryID(catID: String) {
        mCategoryID = catID
    }

    override fun setSortOrderID(sortOrderID: String) {
        mSortID = sortOrderID
    }

    override fun setSelectID(selectID: String?) {
        mSelectID = selectID
    }

    override fun setSearchTerm(searchTerm: String) {
        mSearchTerm = searchTerm
    }

    override fun setTeaserList(teaserList: String) {
        mTeaserListData = teaserList
    }

    override fun setReload() {
        isReload = true
    }

    override fun setHome() {
        isHome = true
    }

}
