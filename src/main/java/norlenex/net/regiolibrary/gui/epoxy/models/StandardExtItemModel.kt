/*
 * Binds one EntryData to the extended entry row through its generated view binding. bind sets the
 * icon, text and distance fields first. It then treats the category icon, category name and three
 * info icons alike: each view is hidden with GONE when its value is null or blank, and otherwise
 * shown and loaded. unbind clears the row click listener, so a detached view stops calling back
 * with the old entry.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import norlenex.net.regioapp.R
import norlenex.net.regioapp.databinding.ItemRegioStandardextBinding
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass
abstract class StandardExtItemModel : ViewBindingEpoxyModelWithHolder<ItemRegioStandardextBinding>() {

    @EpoxyAttribute
    lateinit var itemClickListener : (EntryData) -> Unit

    @EpoxyAttribute
    lateinit var entryData : EntryData

    /**
     * with(binding) lets the body reach the binding's views directly and yields Unit.
     */
    override fun bind(binding: ItemRegioStandardextBinding): Unit = with(binding) {
        ivImage.loadUrl(entryData.companyIcon)
        progress.visibility = View.GONE

        tvText2.text = entryData.text2
        tvText3.text = entryData.text3

        // Distance uses INVISIBLE so its space stays reserved, unlike the optional views below,
        // which collapse with GONE.
        if(TextUtils.isEmpty(entryData.distance)) {
            tvDistance.visibility = View.INVISIBLE
        } else {
            tvDistance.visibility = View.VISIBLE
            tvDistance.text = entryData.distance
        }
        tvDescription.text = entryData.description
        tvTitle.text = entryData.company

        val categoryIcon = entryData.categoryIcon

        // isNullOrBlank also counts whitespace-only strings as missing. Each optional view gets
        // its visibility set on both branches, so it never keeps the state of an entry previously
        // bound to this row.
        if(categoryIcon.isNullOrBlank()) {
            ivCategoryIcon.visibility = View.GONE
        } else {
            ivCategoryIcon.visibility = View.VISIBLE
            ivCategoryIcon.loadResource(categoryIcon)
        }

        val categoryName = entryData.categoryName

        if(categoryName.isNullOrBlank()) {
            tvCategoryName.visibility  = View.GONE
        } else {
            tvCategoryName.visibility = View.VISIBLE
            tvCategoryName.text = categoryName
        }

        val infoIcon1 = entryData.infoIcon1

        if(infoIcon1.isNullOrBlank()) {
            ivInfoIcon1.visibility = View.GONE
        } else {
            ivInfoIcon1.visibility = View.VISIBLE
            ivInfoIcon1.loadResource(infoIcon1)
        }

        val infoIcon2 = entryData.infoIcon2

        if(infoIcon2.isNullOrBlank()) {
            ivInfoIcon2.visibility = View.GONE
        } else {
            ivInfoIcon2.visibility = View.VISIBLE
            ivInfoIcon2.loadResource(infoIcon2)
        }

        val infoIcon3 = entryData.infoIcon3

        if(infoIcon3.isNullOrBlank()) {
            ivInfoIcon3.visibility = View.GONE
        } else {
            ivInfoIcon3.visibility = View.VISIBLE
            ivInfoIcon3.loadResource(infoIcon3)
        }

        // The listener captures entryData at bind time and is removed again in unbind.
        root.setOnClickListener{
            itemClickListener(entryData)
        }
    }

    override fun unbind(binding: ItemRegioStandardextBinding): Unit = with(binding) {
        root.setOnClickListener(null)
    }

    override fun getDefaultLayout() = R.layout.item_regio_standardext

}
