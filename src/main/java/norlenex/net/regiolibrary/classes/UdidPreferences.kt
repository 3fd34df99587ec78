package norlenex.net.regiolibrary.classes

import android.content.Context

/**
 * Stores the device id the backend handed out; null until the first one has been loaded.
 */
object UdidPreferences {
    private const val PREFS_NAME = "udid_preferences"
    private const val KEY_UDID = "udid"

    /**
     * No default, so null means the backend has not handed out a udid; AppTest waits on this.
     */
    fun getUdid(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_UDID, null)

    /**
     * apply persists in the background; getUdid sees the new value at once.
     */
    fun setUdid(context: Context, udid: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_UDID, udid).apply()
    }
}
