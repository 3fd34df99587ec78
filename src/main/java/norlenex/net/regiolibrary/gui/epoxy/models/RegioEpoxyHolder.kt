/*
 * Keeps the row view that Epoxy passes to bindView, so models can look up child views by id.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class RegioEpoxyHolder : EpoxyHolder() {

    lateinit var itemView: View

    override fun bindView(itemView: View) {
        this.itemView = itemView
    }

    fun<T: View> findViewById(id: Int): T = itemView.findViewById(id)

}
