/*
 * Binds one EntryData to the simple entry row. It loads the company icon from its URL, hides the
 * progress bar, fills title and description, and shows the distance only when it has text. Tapping
 * anywhere on the row passes the bound entry to itemClickListener.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass
abstract class SimpleItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    @EpoxyAttribute
    lateinit var itemClickListener : (EntryData) -> Unit

    @EpoxyAttribute
    lateinit var entryData : EntryData

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        val ivImage = holder.findViewById<ImageView>(R.id.ivImage)
        val progress = holder.findViewById<ProgressBar>(R.id.progress)
        val tvDistance = holder.findViewById<TextView>(R.id.tvDistance)
        val tvDescription = holder.findViewById<TextView>(R.id.tvDescription)
        val tvTitle = holder.findViewById<TextView>(R.id.tvTitle)

        ivImage.loadUrl(entryData.companyIcon)
        progress.visibility = View.GONE
        // TextUtils.isEmpty is true for null or zero length. INVISIBLE rather than GONE keeps the
        // distance view's space, so the row layout does not shift.
        if(TextUtils.isEmpty(entryData.distance)) {
            tvDistance.visibility = View.INVISIBLE
        } else {
            tvDistance.visibility = View.VISIBLE
            tvDistance.text = entryData.distance
        }
        tvDescription.text = entryData.description
        tvTitle.text = entryData.company
        // A new listener is set on every bind, replacing the one captured for the entry this
        // recycled row showed before.
        holder.itemView.setOnClickListener{
            itemClickListener(entryData)
        }
    }

    override fun getDefaultLayout() = R.layout.item_regio_simple

}
