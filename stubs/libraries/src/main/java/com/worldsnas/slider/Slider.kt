// Local stand-in for the com.worldsnas slider library (the slider {} builder), with only the members this app calls.
package com.worldsnas.slider

import com.airbnb.epoxy.ModelCollector

/**
 * Adds a [SliderModel] set up by [modelInitializer].
 */
inline fun ModelCollector.slider(modelInitializer: SliderModel.() -> Unit) {
    add(SliderModel().apply(modelInitializer))
}
