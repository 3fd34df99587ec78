/*
 * Loads one level of the drawer's categories from the backend and passes it to the view. setUdid
 * and setCoordinates only fill fields that the next loadNavigationItems adds to its form, so they
 * must be called before it to take effect. Each load replaces the previous request, shows the
 * categories, shows or hides the powered-by item, and records which parent the level belongs to.
 */
package norlenex.net.regiolibrary.gui.start

import android.util.Log
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norlenex.net.regiolibrary.backend.RegioApiService

class CategoriesPresenter(val view: CategoriesContract.View, val apiService: RegioApiService) : CategoriesContract.Presenter {

    /**
     * All three stay null until set, and a null value leaves its field out of the request.
     */
    private var mUdid: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var mLastLoadedCategory: String? = null
    private var navigationSubscription: Subscription? = null

    override fun setUdid(udid: String?) {
        mUdid = udid
    }

    override fun setCoordinates(lat: Double, lng: Double) {
        latitude = lat
        longitude = lng
    }

    override fun loadNavigationItems(url: String, parentCategory: String?) {
        // As in RegioDataPresenter, a running request is cancelled so an older level cannot
        // replace the one asked for last.
        if (navigationSubscription != null && !navigationSubscription!!.isUnsubscribed)
            navigationSubscription?.unsubscribe()

        val fieldMap = mutableMapOf<String, String>(
                Pair("platform", "andfb")
        )

        mUdid?.let { fieldMap["udid"] = it }
        // The value is sent as Double.toString text, so 52.52 becomes "52.52".
        latitude?.let { fieldMap["lat"] = it.toString() }
        longitude?.let { fieldMap["lng"] = it.toString() }
        // Without parentCat the backend answers the top level.
        parentCategory?.let { fieldMap["parentCat"] = it }

        navigationSubscription = apiService.getNavigationItems(url, fieldMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    view.showNavigationItems(data.categories)
                    val poweredBy = data.poweredBy
                    if (poweredBy != null) {
                        view.showPoweredByItem(poweredBy)
                    } else {
                        view.hidePoweredByItem()
                    }
                    // This is recorded only on success, so after a failed load
                    // getLastLoadedCategory still names the level shown before. Null means the top
                    // level.
                    mLastLoadedCategory = parentCategory
                }, { err ->
                    Log.d("CategoriesPresenter", "Fehler: ${err.message}")
                })
    }

    override fun getLastLoadedCategory(): String? = mLastLoadedCategory
}
