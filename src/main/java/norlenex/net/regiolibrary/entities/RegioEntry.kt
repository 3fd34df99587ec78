/*
 * A data holder with a numeric ID and text fields, all empty by default.
 */
package norlenex.net.regiolibrary.entities

data class RegioEntry(
    val ID: Long = 0,
    val company: String = "",
    val address: String = "",
    val category: String = "",
    val description: String = "",
    val distance: String = "",
    val icon: String = ""
)
