package norlenex.net.regiolibrary.gui.epoxy.models

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method

/**
 * Holds the view binding for one Epoxy model class; the static bind method is looked up once per
 * holder, on first bind.
 */
class ViewBindingHolder constructor(private val epoxyModelClass: Class<*>) : EpoxyHolder() {
    internal lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        // The method is static, so it is invoked with a null receiver and the item view as its
        // only argument.
        viewBinding = bindingMethod.invoke(null, itemView ) as ViewBinding
    }

    private val bindingMethod: Method by lazy {
        getBindMethodFrom(epoxyModelClass)
    }
}
