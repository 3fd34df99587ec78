package norlenex.net.regiolibrary.gui.epoxy.models

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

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

/**
 * Finds the static bind(View) of the binding class a model is declared with. At runtime the model is
 * the generated subclass (e.g. CenterItemModel_), so the superclasses are walked up to the one that
 * extends ViewBindingEpoxyModelWithHolder<T>.
 */
fun getBindMethodFrom(modelClass: Class<*>): Method {
    val superType = generateSequence<Class<*>>(modelClass) { it.superclass }
        .map { it.genericSuperclass }
        .filterIsInstance<ParameterizedType>()
        .first { it.rawType == ViewBindingEpoxyModelWithHolder::class.java }
    val bindingClass = superType.actualTypeArguments[0] as Class<*>
    return bindingClass.getDeclaredMethod("bind", View::class.java)
}
