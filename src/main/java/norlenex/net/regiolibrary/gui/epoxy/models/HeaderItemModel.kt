/*
 * An Epoxy row that hosts a HeaderView. On bind it passes the header view the two callbacks and
 * the activity's fragment manager, then gives it the region data to show.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import androidx.appcompat.app.AppCompatActivity
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.gui.header.HeaderView
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback

@EpoxyModelClass
abstract class HeaderItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>()  {

    @EpoxyAttribute
    lateinit var regioData: RegioData

    @EpoxyAttribute
    lateinit var headerParameterCallback: HeaderParameterCallback

    @EpoxyAttribute
    lateinit var headerViewCallback: HeaderView.HeaderViewCallback

    override fun getDefaultLayout(): Int = R.layout.item_regio_header

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)

        val headerView: HeaderView = holder.findViewById(R.id.headerView)
        // The cast throws ClassCastException when the item view's context is not an
        // AppCompatActivity.
        val supportFragmentManager = (holder.itemView.context as AppCompatActivity).supportFragmentManager
        // The callbacks and fragment manager are handed over before the data is set.
        headerView.init(headerParameterCallback, supportFragmentManager, headerViewCallback)
        headerView.setDataForHeaderView(regioData)
    }

}
