/*
 * Holds the items of one sort or select menu, empty by default.
 */
package norlenex.net.regiolibrary.entities

data class MenuData(val menuItems: List<MenuItem> = listOf())
