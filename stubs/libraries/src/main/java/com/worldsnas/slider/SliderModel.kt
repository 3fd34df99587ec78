// Local stand-in for the com.worldsnas slider library (SliderModel), with only the members this app calls.
package com.worldsnas.slider

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import java.util.Objects

/**
 * Shows [models] as pages as wide as the slider, moving on every cycleDelay ms. An infinite
 * slider ends with a copy of the first page, made by the copier, and jumps back from it to the
 * first page.
 */
class SliderModel : EpoxyModel<SliderView>() {

    private var cycleDelay = 0L
    private var models: List<EpoxyModel<*>> = emptyList()
    private var indicatorVisible = false
    private var indicatorSelectedDotColor = 0
    private var indicatorDotColor = 0
    private var infinite = false
    private var copier: (EpoxyModel<*>) -> EpoxyModel<*> = { it }

    fun cycleDelay(cycleDelay: Long) {
        this.cycleDelay = cycleDelay
    }

    fun models(models: List<EpoxyModel<*>>) {
        this.models = models
    }

    fun indicatorVisible(indicatorVisible: Boolean) {
        this.indicatorVisible = indicatorVisible
    }

    fun indicatorSelectedDotColor(indicatorSelectedDotColor: Int) {
        this.indicatorSelectedDotColor = indicatorSelectedDotColor
    }

    fun indicatorDotColor(indicatorDotColor: Int) {
        this.indicatorDotColor = indicatorDotColor
    }

    fun infinite(infinite: Boolean) {
        this.infinite = infinite
    }

    fun copier(copier: (EpoxyModel<*>) -> EpoxyModel<*>) {
        this.copier = copier
    }

    override fun getDefaultLayout() = 0

    override fun buildView(parent: ViewGroup) = SliderView(parent.context)

    override fun bind(view: SliderView) {
        view.show(
            if (infinite) models + copier(models.first()) else models,
            models.size,
            infinite,
            cycleDelay,
            indicatorVisible,
            indicatorSelectedDotColor,
            indicatorDotColor)
    }

    override fun unbind(view: SliderView) {
        view.stopCycle()
    }

    /**
     * The copier is left out: a new lambda each model build must not count as a change.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SliderModel || !super.equals(other)) return false
        return cycleDelay == other.cycleDelay &&
            models == other.models &&
            indicatorVisible == other.indicatorVisible &&
            indicatorSelectedDotColor == other.indicatorSelectedDotColor &&
            indicatorDotColor == other.indicatorDotColor &&
            infinite == other.infinite
    }

    override fun hashCode() = Objects.hash(
        super.hashCode(), cycleDelay, models, indicatorVisible, indicatorSelectedDotColor, indicatorDotColor, infinite)
}
