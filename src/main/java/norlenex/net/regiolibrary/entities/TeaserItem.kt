package norlenex.net.regiolibrary.entities

/**
 * A teaser of the list's head; type is url, tlist or video. Compared by value.
 */
data class TeaserItem(
    val id: String = "",
    val type: String? = null,
    val image: String = "",
    val url: String? = null,
    val external: String? = null,
    val teaserListData: String? = null,
    val videoUrl: String? = null,
    val fullVideoUrl: String? = null
)
