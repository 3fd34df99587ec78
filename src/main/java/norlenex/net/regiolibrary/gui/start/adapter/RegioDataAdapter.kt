/*
 * Feeds a RecyclerView with one header row followed by one row per EntryData. The entry list is
 * replaced wholesale through setItems and the header data through setRegioData, and each call
 * redraws every row. getItemViewType maps each entry's template string to a type constant, and
 * onCreateViewHolder turns that constant into either the header layout or the standard layout.
 * onBindViewHolder then gives the header its RegioData, both callbacks and the fragment manager,
 * while every other row gets its entry and the click listener. Because row 0 is the header, every
 * entry lookup subtracts one from the adapter position.
 */
package norlenex.net.regiolibrary.gui.start.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl
import norlenex.net.regiolibrary.gui.header.HeaderView

class RegioDataAdapter(
    val mContext: Context,
    val supportFragmentManager: FragmentManager,
    val headerParameterCallback: HeaderParameterCallback,
    val headerViewCallback: HeaderView.HeaderViewCallback,
    val itemClickListener: (EntryData) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type constants returned by getItemViewType; only TYPE_HEADER gets its own layout and
     * holder, and every other value ends up with the standard row.
     */
    companion object {
        val TYPE_HEADER = 1
        val TYPE_STANDARD = 2
        val TYPE_SIMPLE = 3
        val TYPE_VIDEO = 4
        val TYPE_VIDEOWIDE = 5
        val TYPE_CENTER = 6
    }

    /**
     * Owned by the adapter; items hands out this same list object typed as read-only, so it
     * reflects later setItems calls.
     */
    private val mDataset: MutableList<EntryData> = ArrayList()
    val items: List<EntryData>
        get() = mDataset

    /**
     * Copies the entries instead of keeping the caller's list, so changes the caller makes later
     * are not shown until setItems runs again.
     */
    fun setItems(items: List<EntryData>) {
        mDataset.clear()
        mDataset.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Stays null until setRegioData is called, and in that state the header is bound with null.
     */
    private var mRegioData: RegioData? = null
    fun setRegioData(regioData: RegioData) {
        mRegioData = regioData
        notifyDataSetChanged()
    }

    // Position 0 is the header; entries start at position 1.
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }
        // Any template not listed, or a null one, falls back to TYPE_STANDARD. For example,
        // position 3 reads mDataset[2], and a template of "gallery" yields TYPE_STANDARD.
        return when (mDataset[position - 1].template) {
            "center" -> TYPE_CENTER
            "simple" -> TYPE_SIMPLE
            "video" -> TYPE_VIDEO
            "standard" -> TYPE_STANDARD
            "videowide" -> TYPE_VIDEOWIDE
            else -> TYPE_STANDARD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The standard type and every other non-header type inflate the same item_regio_standard
        // layout into a StandardViewHolder. Center, simple, video and videowide rows are therefore
        // built exactly like standard ones.
        if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_regio_header, parent, false)
            holder = HeaderViewHolder(view)
        } else if (viewType == TYPE_STANDARD) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_regio_standard, parent, false)
            holder = StandardViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_regio_standard, parent, false)
            holder = StandardViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // The extra one is the header row, so an empty dataset still gives a count of 1 and shows
        // only the header.
        return mDataset.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(mRegioData, headerParameterCallback, headerViewCallback, supportFragmentManager)
        } else if (holder is StandardViewHolder) {
            // Adapter position 1 maps to mDataset[0]; position 0 is always a HeaderViewHolder and
            // never reaches this branch.
            holder.bind(mDataset[position - 1], itemClickListener)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerView: HeaderView = itemView.findViewById(R.id.headerView)
        fun bind(
            regioData: RegioData?,
            headerParameterCallback: HeaderParameterCallback,
            headerViewCallback: HeaderView.HeaderViewCallback,
            supportFragmentManager: FragmentManager
        ) {
            // Runs on every bind, so init is called again whenever the header row is rebound,
            // before its data is set.
            headerView.init(headerParameterCallback, supportFragmentManager, headerViewCallback)
            headerView.setDataForHeaderView(regioData)
        }
    }

    class StandardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val progress: ProgressBar = itemView.findViewById(R.id.progress)
        private val tvDistance: TextView = itemView.findViewById(R.id.tvDistance)
        private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val ivCategoryIcon: ImageView = itemView.findViewById(R.id.ivCategoryIcon)
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
        private val ivInfoIcon1: ImageView = itemView.findViewById(R.id.ivInfoIcon1)
        private val ivInfoIcon2: ImageView = itemView.findViewById(R.id.ivInfoIcon2)
        private val ivInfoIcon3: ImageView = itemView.findViewById(R.id.ivInfoIcon3)


        /**
         * Each optional view is switched both ways because holders are recycled. Without the
         * VISIBLE branch, a row that once hid an icon would keep it hidden for a later entry that
         * has one.
         */
        fun bind(item: EntryData, listener: (EntryData) -> Unit) {
            ivImage.loadUrl(item.companyIcon)
            // Hidden on every bind, whatever state the image load is in.
            progress.visibility = View.GONE
            // TextUtils.isEmpty treats both null and "" as empty, but a distance of only spaces is
            // still shown.
            if (TextUtils.isEmpty(item.distance)) {
                // INVISIBLE keeps the distance slot's space in the layout, while the category and
                // info views below collapse with GONE.
                tvDistance.visibility = View.INVISIBLE
            } else {
                tvDistance.visibility = View.VISIBLE
                tvDistance.text = item.distance
            }
            tvDescription.text = item.description
            tvTitle.text = item.company
            if (item.categoryIcon.isNullOrBlank()) {
                ivCategoryIcon.visibility = View.GONE
            } else {
                ivCategoryIcon.visibility = View.VISIBLE
                ivCategoryIcon.loadResource(item.categoryIcon)
            }
            if (item.categoryName.isNullOrBlank()) {
                tvCategoryName.visibility = View.GONE
            } else {
                tvCategoryName.visibility = View.VISIBLE
                tvCategoryName.text = item.categoryName
            }
            if (item.infoIcon1.isNullOrBlank()) {
                ivInfoIcon1.visibility = View.GONE
            } else {
                ivInfoIcon1.visibility = View.VISIBLE
                ivInfoIcon1.loadResource(item.infoIcon1)
            }
            if (item.infoIcon2.isNullOrBlank()) {
                ivInfoIcon2.visibility = View.GONE
            } else {
                ivInfoIcon2.visibility = View.VISIBLE
                ivInfoIcon2.loadResource(item.infoIcon2)
            }
            if (item.infoIcon3.isNullOrBlank()) {
                ivInfoIcon3.visibility = View.GONE
            } else {
                ivInfoIcon3.visibility = View.VISIBLE
                ivInfoIcon3.loadResource(item.infoIcon3)
            }
            // Replaces the listener from any earlier bind, so a recycled row reports the entry it
            // currently shows.
            itemView.setOnClickListener { listener(item) }
        }
    }
}
