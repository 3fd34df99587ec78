/*
 * An Epoxy row with no attributes that inflates the loading layout and adds nothing to the default
 * bind.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R

@EpoxyModelClass
abstract class LoadingModel : EpoxyModelWithHolder<RegioEpoxyHolder>()  {

    override fun getDefaultLayout(): Int = R.layout.item_loading

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)


    }

}
