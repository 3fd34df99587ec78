package norlenex.net.regiolibrary.entities

/**
 * One entry of the list; the template decides which row shows it. Compared by value, so an
 * unchanged entry is not rebound.
 */
data class EntryData(
    val id: String = "",
    val template: String? = null,
    val company: String = "",
    val companyIcon: String = "",
    val description: String = "",
    val distance: String? = null,
    val categoryIcon: String? = null,
    val categoryName: String? = null,
    val infoIcon1: String? = null,
    val infoIcon2: String? = null,
    val infoIcon3: String? = null,
    val text2: String? = null,
    val text3: String? = null,
    val cellBG: String? = null,
    val videourl: String? = null,
    val fullVideoUrl: String? = null,
    val webUrl1: String? = null,
    val height: String = "0",
    val showDetails: Int = 1,
    val articleUrl: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
