/*
 * Shows teaser items in an auto-scrolling pager whose height comes from the display width, with
 * one fragment page per item. setupTeaserItems stores the list and installs a fresh adapter. That
 * adapter's pages read mTeaserList and take the callback at the moment each page is created.
 * setTeaserItemCallback must therefore run before pages are built for them to report clicks.
 */
package norlenex.net.regiolibrary.gui.teaser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import at.allaboutapps.a3utilities.A3Device

import com.github.demono.AutoScrollViewPager

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.TeaserItem

class TeaserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    var mTeaserList: List<TeaserItem> = listOf()
    private lateinit var titlePager: AutoScrollViewPager
    private var mTeaserItemCallback: TeaserItemFragment.TeaserItemFragmentCallback? = null

    init {
        setup()
    }

    fun setTeaserItemCallback(callback: TeaserItemFragment.TeaserItemFragmentCallback) {
        mTeaserItemCallback = callback
    }


    private fun setup() {
        inflate(context, R.layout.custom_teaser_view, this)
        titlePager = findViewById(R.id.titlePager)
        // Pager height is derived from the display width
        val height = A3Device.getDisplayWidth(context) / 2.7
        val pagerParams = titlePager.layoutParams
        // For a 1080 px wide display the height is 400 px; toInt drops any fraction.
        pagerParams.height = height.toInt()
        titlePager.layoutParams = pagerParams
    }


    fun setupTeaserItems(fragmentManager: FragmentManager, teaserList: List<TeaserItem>) {
        // A list whose items are equal one by one returns early and keeps the current adapter; an
        // empty list on the first call also matches, so no adapter is installed.
        if (teaserList.toTypedArray().contentEquals(mTeaserList.toTypedArray())) {
            return
        }

        mTeaserList = teaserList

        titlePager.adapter = ScreenSlidePagerAdapter(fragmentManager)

        if (teaserList.isNotEmpty()) {
            titlePager.startAutoScroll()
        } else {
            titlePager.stopAutoScroll()
        }
    }

    private inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // The position indexes mTeaserList directly, so it must stay in step with getCount.
            return TeaserItemFragment.newInstance(mTeaserList[position], position).apply {
                setTeaserItemFragmentCallback(mTeaserItemCallback)
            }
        }

        override fun getCount() = mTeaserList.size
    }
}
