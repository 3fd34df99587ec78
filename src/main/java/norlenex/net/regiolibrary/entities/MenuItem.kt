package norlenex.net.regiolibrary.entities

/**
 * One choice of the sort or select menu; active is 1 for the chosen one.
 */
data class MenuItem(val id: String = "", val description: String = "", val active: Int = 0)
