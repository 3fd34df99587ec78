package norlenex.net.regiolibrary.entities

/**
 * One list response: the entries, the teasers, the sort and select menus, the ads and the addon
 * string that later requests send back.
 */
data class RegioData(
    val meta: Meta? = null,
    val regioData: List<EntryData> = listOf(),
    val ads: List<AdEntry>? = null,
    val teaserObject: TeaserObject = TeaserObject(),
    val menuObject: MenuObject = MenuObject()
)

data class Meta(val addon: String? = null)

data class TeaserObject(val teaserData: List<TeaserItem>? = null)

/**
 * Either menu may be null; select and sort are separate MenuData lists.
 */
data class MenuObject(val selectData: MenuData? = null, val sortData: MenuData? = null)
