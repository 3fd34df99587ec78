/*
 * Supplies the view with a udid. A value already stored in preferences is handed over at once;
 * otherwise one is requested from the backend on an io thread, saved, and delivered to the view on
 * the main thread.
 */
package norlenex.net.regiolibrary.gui.udid

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.backend.RegioApiService
import norlenex.net.regiolibrary.classes.UdidPreferences

class UdidPresenter(val context: Context,
                    val regioApiService: RegioApiService,
                    val view: UdidContract.View): UdidContract.Presenter {

    override fun checkAndLoadUdid() {
        val udid = UdidPreferences.getUdid(context)
        // isEmpty counts both null and a zero-length value as missing, so either case leads to a
        // network request.
        if (TextUtils.isEmpty(udid)) {
            loadUdidFromWeb()
        } else {
            view.showUdidLoaded(udid!!)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadUdidFromWeb() {
        // The request URL comes from a string resource. The result is saved before the view is
        // told, so later calls to checkAndLoadUdid take the stored path.
        regioApiService.getUdid(context.getString(R.string.GenerateMemberIDURL), "android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // on failure the view is notified with an empty udid
            .subscribe( { newUdid ->
                UdidPreferences.setUdid(context, newUdid)
                view.showUdidLoaded(newUdid!!)},
                {
                    view.showUdidLoaded("")
                }
            )
    }
}
