/*
 * Binds one EntryData to a standard list row. It loads the company image from a URL and fills the
 * title, description and distance. It shows or hides the category icon, the category name and
 * three info icons, depending on whether each value is blank. Taps anywhere on the row are passed
 * to itemClickListener with the bound entry. Both lateinit attributes must be set before bind
 * runs, and every view is looked up by id again on each bind.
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
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass
abstract class StandardItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    /**
     * Because it is lateinit, reading it in bind throws UninitializedPropertyAccessException if
     * the model was built without an entry.
     */
    @EpoxyAttribute
    lateinit var entryData: EntryData

    /**
     * Unlike the teaser model's listener, this one has no DoNotHash option, so it takes part in
     * the model's equality check.
     */
    @EpoxyAttribute
    lateinit var itemClickListener: (entry: EntryData) -> Unit

    override fun getDefaultLayout() = R.layout.item_regio_standard

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)

        val ivImage = holder.findViewById<ImageView>(R.id.ivImage)
        val progress = holder.findViewById<ProgressBar>(R.id.progress)
        val tvDistance = holder.findViewById<TextView>(R.id.tvDistance)
        val tvDescription = holder.findViewById<TextView>(R.id.tvDescription)
        val tvTitle = holder.findViewById<TextView>(R.id.tvTitle)
        val ivCategoryIcon = holder.findViewById<ImageView>(R.id.ivCategoryIcon)
        val tvCategoryName = holder.findViewById<TextView>(R.id.tvCategoryName)
        val ivInfoIcon1 = holder.findViewById<ImageView>(R.id.ivInfoIcon1)
        val ivInfoIcon2 = holder.findViewById<ImageView>(R.id.ivInfoIcon2)
        val ivInfoIcon3 = holder.findViewById<ImageView>(R.id.ivInfoIcon3)

        ivImage.loadUrl(entryData.companyIcon)
        // The spinner is hidden unconditionally, and nothing in this bind shows it again.
        progress.visibility = View.GONE
        // TextUtils.isEmpty is true only for null or "", so a distance of " " still shows.
        // INVISIBLE keeps the distance's space in the layout, whereas the optional fields below
        // use GONE and collapse.
        if (TextUtils.isEmpty(entryData.distance)) {
            tvDistance.visibility = View.INVISIBLE
        } else {
            tvDistance.visibility = View.VISIBLE
            tvDistance.text = entryData.distance
        }

        tvDescription.text = entryData.description
        tvTitle.text = entryData.company

        // isNullOrBlank treats null, "" and "   " alike. Both branches set visibility explicitly
        // because a recycled holder may still carry the state of an earlier entry.
        entryData.categoryIcon.also { icon ->
            if (icon.isNullOrBlank()) {
                ivCategoryIcon.visibility = View.GONE
            } else {
                ivCategoryIcon.visibility = View.VISIBLE
                ivCategoryIcon.loadResource(icon)
            }
        }

        entryData.categoryName.also { name ->
            if (name.isNullOrBlank()) {
                tvCategoryName.visibility = View.GONE
            } else {
                tvCategoryName.visibility = View.VISIBLE
                tvCategoryName.text = name
            }
        }

        // The three info icons are checked independently, so infoIcon1 blank and infoIcon2 set
        // shows only the second icon, with the first removed from layout.
        entryData.infoIcon1.also { icon ->
            if (icon.isNullOrBlank()) {
                ivInfoIcon1.visibility = View.GONE
            } else {
                ivInfoIcon1.visibility = View.VISIBLE
                ivInfoIcon1.loadResource(icon)
            }
        }

        entryData.infoIcon2.also { icon ->
            if (icon.isNullOrBlank()) {
                ivInfoIcon2.visibility = View.GONE
            } else {
                ivInfoIcon2.visibility = View.VISIBLE
                ivInfoIcon2.loadResource(icon)
            }
        }

        entryData.infoIcon3.also { icon ->
            if (icon.isNullOrBlank()) {
                ivInfoIcon3.visibility = View.GONE
            } else {
                ivInfoIcon3.visibility = View.VISIBLE
                ivInfoIcon3.loadResource(icon)
            }
        }

        // The listener is replaced on every bind, so a recycled row reports the entry bound last
        // rather than an earlier one.
        holder.itemView.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }
}
