/*
 * Shows a list of categories in a RecyclerView, optionally followed by one trailing powered-by
 * image row. The item count and the view type both come from the dataset size: positions below it
 * are category rows, and one extra position exists only while a powered-by item is set. Each
 * setter replaces its state and calls notifyDataSetChanged, so the whole list redraws. Category
 * clicks go to the listener passed in, and a click on the image opens its target URL in a browser.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.allaboutapps.a3utilities.A3Intent
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.PoweredByItem
import norlenex.net.regiolibrary.entities.RegioCategory
import norlenex.net.regiolibrary.extensions.loadResourceOrHideView
import norlenex.net.regiolibrary.extensions.loadUrl

class NavigationItemsAdapter(val context: Context, val listener: (RegioCategory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val VIEW_TYPE_CATEGORY = 1
        val VIEW_TYPE_IMAGE = 2
    }

    private val mDataset = mutableListOf<RegioCategory>()
    private var mPoweredByItem: PoweredByItem? = null

    /**
     * Replaces the whole list rather than appending to it.
     */
    fun setDataset(newItems: List<RegioCategory>) {
        mDataset.clear()

        Log.i("asdf", newItems.toString())

        mDataset.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setPoweredByItem(poweredByItem: PoweredByItem?) {
        mPoweredByItem = poweredByItem
        notifyDataSetChanged()
    }

    /**
     * With three categories and a powered-by item, the count is 4 and position 3 is the image row.
     */
    override fun getItemCount() = if (mPoweredByItem == null) mDataset.size else mDataset.size + 1

    /**
     * Any position at or past the dataset size counts as the image type, and getItemCount only
     * reaches such a position while mPoweredByItem is set.
     */
    override fun getItemViewType(position: Int) = if (position in 0 until mDataset.size) VIEW_TYPE_CATEGORY else VIEW_TYPE_IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == VIEW_TYPE_CATEGORY) {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_category, parent, false)

            return NavigationItemsViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_category_image, parent, false)

            return NavigationItemImageViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NavigationItemsViewHolder) {
            holder.bind(mDataset[position], listener)
        } else if (holder is NavigationItemImageViewHolder) {
            // An image holder only exists for the position after the categories, which
            // getItemCount adds only while mPoweredByItem is non-null.
            holder.bind(mPoweredByItem!!)
        }
    }

    class NavigationItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCategoryTitle: TextView = itemView.findViewById(R.id.tvCategoryTitle)
        private val tvCount: TextView = itemView.findViewById(R.id.tvCount)
        private val ivCategoryImage: ImageView = itemView.findViewById(R.id.ivCategoryImage)
        private val vgNavigationitemIcon: View = itemView.findViewById(R.id.vgNavigationitemIcon)

        fun bind(item: RegioCategory, listener: (RegioCategory) -> Unit) {
            // display category image -> no icon available, hide it

            ivCategoryImage.loadResourceOrHideView(item.categoryID, vgNavigationitemIcon)

            tvCategoryTitle.text = item.description

            // A count of zero hides the badge instead of showing 0; VISIBLE is set again because
            // holders are recycled from rows where it was hidden.
            if (item.count == 0) {
                tvCount.visibility = View.GONE
            } else {
                tvCount.visibility = View.VISIBLE
                tvCount.text = item.count.toString()
            }

            // The listener is replaced on every bind, so a recycled row reports the category it
            // currently shows.
            itemView.setOnClickListener {
                listener(item)
            }
        }


    }

    class NavigationItemImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPoweredByImage: ImageView = itemView.findViewById(R.id.ivPoweredByImage)

        fun bind(item: PoweredByItem) {
            ivPoweredByImage.loadUrl(item.imageURL)

            ivPoweredByImage.setOnClickListener {
                A3Intent.openBrowserActivity(ivPoweredByImage.context, item.targetURL)
            }
        }
    }
}
