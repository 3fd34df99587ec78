/*
 * Epoxy models built on this base get the row's view binding, cast to their own type T, in bind
 * and unbind. Each holder is built from the model's javaClass.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class ViewBindingEpoxyModelWithHolder<T : ViewBinding> : EpoxyModelWithHolder<ViewBindingHolder>() {
    override fun bind(holder: ViewBindingHolder) {
        // The cast is unchecked because of erasure, so a holder whose binding is not a T fails
        // only when a member is used.
        bind(holder.viewBinding as T)
    }

    /**
     * Override with a binding class for convenience.
     */
    abstract fun bind(binding: T)

    override fun unbind(holder: ViewBindingHolder) {
        unbind(holder.viewBinding as T)
    }

    /**
     * Empty by default, so subclasses override it only when they have something to clear.
     */
    open fun unbind(binding: T) {}

    override fun createNewHolder(parent: ViewParent) = ViewBindingHolder(javaClass)
}
