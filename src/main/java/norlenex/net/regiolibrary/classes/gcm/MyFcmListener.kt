package norlenex.net.regiolibrary.classes.gcm

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import rx.schedulers.Schedulers
import norlenex.net.regiolibrary.RegioApp
import norlenex.net.regiolibrary.classes.GCMPreferences
import norlenex.net.regiolibrary.classes.UdidPreferences

class MyFcmListener : FirebaseMessagingService() {

    /**
     * A new token is stored, so it is sent again on later starts, and registered right away.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        GCMPreferences.setToken(this, token)
        sendRegistrationToServer(this, token)
    }

    companion object {
        private const val TAG = "MyFcmListener"

        /**
         * Registers the token with the stored udid at the push server; a missing value is sent
         * empty, and a failure is only logged.
         */
        @JvmStatic
        fun sendRegistrationToServer(context: Context, token: String?) {
            // Requires the application to be a RegioApp; any other Application class fails this
            // cast.
            val pushService = (context.applicationContext as RegioApp).pushService
            // Nothing observes on the main thread, so both callbacks run on an io thread. The
            // subscription is not kept, and a success is ignored.
            pushService.register(UdidPreferences.getUdid(context) ?: "", token ?: "", "android")
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { err ->
                    Log.e(TAG, "Push registration failed: ${err.message}")
                })
        }
    }
}
