package norlenex.net.regiolibrary.entities

/**
 * A category of the drawer. A drilldown of 0 marks a leaf; url, externalUrl and internalUrl make it
 * a link instead.
 */
data class RegioCategory(
    val categoryID: String = "",
    val description: String = "",
    val count: Int = 0,
    val drilldown: Int? = null,
    val url: String = "",
    val externalUrl: String = "",
    val internalUrl: String = ""
) {
    /**
     * True only for a non-empty url; externalUrl and internalUrl are not checked here.
     */
    fun hasUrl() = !url.isNullOrEmpty()
}
