package norlenex.net.regiolibrary.entities

/**
 * An ad page; size "center" shows it centred, any other value over the whole list.
 */
data class AdEntry(val url: String = "", val size: String? = null)
