/*
 * Lets DiffUtil compare two EntryData lists: two entries are the same item when their ids match,
 * and are unchanged only when equals holds for the whole object.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import androidx.recyclerview.widget.DiffUtil
import norlenex.net.regiolibrary.entities.EntryData

/**
 * The constructor takes the new list first and the old list second.
 */
class RegioItemDiffCallback(internal var newData: List<EntryData>, internal var oldData: List<EntryData>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition].id == newData[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }
}
