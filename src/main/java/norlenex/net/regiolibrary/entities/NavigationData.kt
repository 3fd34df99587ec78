package norlenex.net.regiolibrary.entities

/**
 * The drawer's categories of one level; poweredBy is set at the top level only.
 */
data class NavigationData(val categories: List<RegioCategory> = listOf(), val poweredBy: PoweredByItem? = null)
