// Local stand-in for the com.worldsnas slider library (the slider's view), with only the members this app calls.
package com.worldsnas.slider

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.SimpleEpoxyController

/**
 * A horizontal pager of epoxy models above a row of dots marking the current page.
 */
class SliderView(context: Context) : LinearLayout(context) {

    private val pager = RecyclerView(context)
    private val dots = LinearLayout(context)
    private val snapHelper = PagerSnapHelper()
    private val cycleHandler = Handler(Looper.getMainLooper())
    private var pageWidth = 0
    private var pageCount = 0
    private var infinite = false
    private var current = 0
    private var cycleDelay = 0L
    private var selectedDotColor = 0
    private var dotColor = 0

    private val controller = object : SimpleEpoxyController() {
        // Bound pages get the slider's width before they are attached, so their own
        // onViewAttachedToWindow can size from it.
        override fun onModelBound(
            holder: EpoxyViewHolder, boundModel: EpoxyModel<*>, position: Int, previouslyBoundModel: EpoxyModel<*>?
        ) {
            holder.itemView.layoutParams.width = pageWidth
        }
    }

    private val cycle = object : Runnable {
        override fun run() {
            val next = current + 1
            pager.smoothScrollToPosition(if (next < controller.adapter.itemCount) next else 0)
            cycleHandler.postDelayed(this, cycleDelay)
        }
    }

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        pager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        pager.adapter = controller.adapter
        snapHelper.attachToRecyclerView(pager)
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val page = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                    showPage(recyclerView.getChildAdapterPosition(page))
                }
            }
        })
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, 0))

        dots.gravity = Gravity.CENTER
        addView(dots, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Pages are as wide as the slider, and the pager keeps the teasers' 2.7:1 ratio.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        pageWidth = MeasureSpec.getSize(widthMeasureSpec)
        pager.layoutParams.height = (pageWidth / 2.7f).toInt()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Shows [pages] from the first one and starts cycling. [pageCount] pages get a dot; with
     * [infinite] the page after them is a copy of the first.
     */
    fun show(
        pages: List<EpoxyModel<*>>,
        pageCount: Int,
        infinite: Boolean,
        cycleDelay: Long,
        indicatorVisible: Boolean,
        selectedDotColor: Int,
        dotColor: Int
    ) {
        this.pageCount = pageCount
        this.infinite = infinite
        this.cycleDelay = cycleDelay
        this.selectedDotColor = selectedDotColor
        this.dotColor = dotColor
        controller.setModels(pages)

        dots.removeAllViews()
        dots.visibility = if (indicatorVisible) View.VISIBLE else View.GONE
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(pageCount) {
            val dot = View(context)
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            dots.addView(dot, LayoutParams(size, size).apply { setMargins(size / 2, size / 2, size / 2, size / 2) })
        }

        pager.scrollToPosition(0)
        showPage(0)
        stopCycle()
        cycleHandler.postDelayed(cycle, cycleDelay)
    }

    fun stopCycle() {
        cycleHandler.removeCallbacks(cycle)
    }

    /**
     * The copy after the last page stands for the first: the pager jumps back to it without
     * animation.
     */
    private fun showPage(position: Int) {
        current = if (infinite && position == pageCount) 0 else position
        if (current != position) {
            pager.scrollToPosition(current)
        }
        for (i in 0 until dots.childCount) {
            (dots.getChildAt(i).background as GradientDrawable).setColor(if (i == current) selectedDotColor else dotColor)
        }
    }
}
