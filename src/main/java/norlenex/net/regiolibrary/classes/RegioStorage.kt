package norlenex.net.regiolibrary.classes

import norlenex.net.regiolibrary.entities.EntryData

/**
 * Keeps the entries of the last loaded list for screens opened from it, such as the map.
 */
class RegioStorage {
    /**
     * Empty until the first list has been set.
     */
    private var entries: List<EntryData> = listOf()

    /**
     * Keeps the list as passed, without copying it.
     */
    fun setRegioEntries(regioEntries: List<EntryData>) {
        entries = regioEntries
    }

    fun getRegioEntries(): List<EntryData> = entries
}
