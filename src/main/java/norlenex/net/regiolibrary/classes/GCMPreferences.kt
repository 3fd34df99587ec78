package norlenex.net.regiolibrary.classes

import android.content.Context

/**
 * Stores the FCM token; null until Firebase has handed one out.
 */
object GCMPreferences {
    private const val PREFS_NAME = "gcm_preferences"
    private const val KEY_TOKEN = "token"

    /**
     * Reads with no default, so null means no token has been stored yet.
     */
    fun getToken(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, null)

    /**
     * apply writes to disk in the background, but getToken sees the new value at once.
     */
    fun setToken(context: Context, token: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
    }
}
