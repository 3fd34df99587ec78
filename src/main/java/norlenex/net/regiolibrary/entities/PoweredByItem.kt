/*
 * Two strings, an image URL and a target URL, both empty by default.
 */
package norlenex.net.regiolibrary.entities

data class PoweredByItem(val imageURL: String = "", val targetURL: String = "")
