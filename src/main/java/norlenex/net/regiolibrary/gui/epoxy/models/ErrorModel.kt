package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R

/**
 * Shows item_error when loading the list failed; the layout itself is the whole row.
 */
@EpoxyModelClass
abstract class ErrorModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    /**
     * Only the layout id is given; the model binds no data.
     */
    override fun getDefaultLayout(): Int = R.layout.item_error
}
