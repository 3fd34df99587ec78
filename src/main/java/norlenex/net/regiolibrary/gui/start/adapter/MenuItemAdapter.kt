package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import norlenex.net.regiolibrary.entities.MenuItem

/**
 * Spinner adapter for the sort and select menus; each row shows the item's description.
 */
class MenuItemAdapter(private val mContext: Context) : BaseAdapter() {

    private val mDataset: MutableList<MenuItem> = ArrayList()

    /**
     * Copies the items into its own list, so later changes to the passed list reach the spinner
     * only through another updateData.
     */
    fun updateData(list: List<MenuItem>) {
        mDataset.clear()
        mDataset.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mDataset.size

    override fun getItem(position: Int): MenuItem = mDataset[position]

    /**
     * Positions serve as ids, so an id names a different item after updateData.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindRow(position, convertView, parent, android.R.layout.simple_spinner_item)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)

    /**
     * Both framework layouts are a single TextView, so the row itself is the text view.
     */
    private fun bindRow(position: Int, convertView: View?, parent: ViewGroup, layout: Int): View {
        // A given convertView is reused as it is; only its text is replaced.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(layout, parent, false)
        (view as TextView).text = mDataset[position].description
        return view
    }
}
