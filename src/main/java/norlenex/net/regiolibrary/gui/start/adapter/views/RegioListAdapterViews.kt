package norlenex.net.regiolibrary.gui.start.adapter.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import norlenex.net.regioapp.R

/**
 * The views of one item_regio_list row, looked up once and kept in the row's tag.
 */
class RegioListAdapterViews(view: View) {
    /**
     * A row without one of these ids throws a NullPointerException here, since the fields are
     * declared non-null.
     */
    val ivImage: ImageView = view.findViewById(R.id.ivImage)
    val tvName: TextView = view.findViewById(R.id.tvName)
    val tvAddress: TextView = view.findViewById(R.id.tvAddress)
    val tvCategory: TextView = view.findViewById(R.id.tvCategory)
    val tvDescription: TextView = view.findViewById(R.id.tvDescription)
    val tvDistance: TextView = view.findViewById(R.id.tvDistance)
}
