package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R

/**
 * Shows item_empty when a list has no entries; the layout itself is the whole row.
 */
@EpoxyModelClass
abstract class EmptyModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    /**
     * Only the layout id is given; the model binds no data.
     */
    override fun getDefaultLayout(): Int = R.layout.item_empty
}
