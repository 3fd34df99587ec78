package norlenex.net.regiolibrary.gui.start.adapter

/**
 * Reports the id of the sort or select menu item the user picked.
 */
interface HeaderParameterCallback {
    /**
     * id is the MenuItem.id of the picked item.
     */
    fun onSortSelected(id: String)
    fun onSelectSelected(id: String)
}
