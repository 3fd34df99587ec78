/*
 * Supplies RegioEntry rows to an AdapterView through BaseAdapter and reuses row views by storing a
 * RegioListAdapterViews holder in each view's tag. setItems replaces the whole list and asks for a
 * redraw. getView then fills in the address, category, description, distance, name and icon for
 * each position, and Glide loads the icon.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.RegioEntry
import norlenex.net.regiolibrary.gui.start.adapter.views.RegioListAdapterViews

class RegioListAdapter(private val mContext: Context) : BaseAdapter() {

    private val mDataset: MutableList<RegioEntry> = ArrayList()

    fun setItems(items: List<RegioEntry>) {
        mDataset.clear()
        mDataset.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return mDataset.size
    }

    override fun getItem(position: Int): RegioEntry {
        return mDataset[position]
    }

    override fun getItemId(position: Int): Long {
        // Row ids come from the entry's own ID field, not from its position.
        return mDataset[position].ID
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view = convertView
        val views: RegioListAdapterViews?
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_regio_list, null)
            views = RegioListAdapterViews(view)
            // Keeping the holder in the tag lets a recycled convertView be filled again without
            // creating a new RegioListAdapterViews.
            view!!.tag = views
        } else {
            views = view.tag as RegioListAdapterViews
        }
        val entry = mDataset[position]
        views.tvAddress.text = entry.address
        views.tvCategory.text = entry.category
        views.tvDescription.text = entry.description
        // Concatenating with an empty string turns distance into text whatever its type.
        views.tvDistance.text = "" + entry.distance
        views.tvName.text = entry.company

        // Clearing the bitmap first stops a recycled row from showing the previous entry's icon
        // while Glide loads the new one.
        views.ivImage.setImageBitmap(null)
        Glide.with(mContext).load(entry.icon).into(views.ivImage)
        return view
    }
}
