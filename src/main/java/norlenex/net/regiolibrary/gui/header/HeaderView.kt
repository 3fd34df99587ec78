/*
 * Custom header layout that inflates its own content and wires up a teaser strip, a map button and
 * two spinners, "select" and "sort", each backed by its own MenuItemAdapter. setDataForHeaderView
 * fills the spinners and teaser from RegioData. A spinner change is passed to
 * HeaderParameterCallback only when its position differs from the one last remembered. Teaser
 * clicks go to TeaserDataPresenter, which answers through the TeaserDataContract.View overrides at
 * the bottom. init must run before data is shown or anything is clicked, because the fragment
 * manager and callbacks are only set there.
 */
package norlenex.net.regiolibrary.gui.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.FragmentManager
import at.allaboutapps.a3utilities.A3Intent
import at.allaboutapps.web.webview.A3WebActivity
import at.allaboutapps.web.webview.WebViewSettings
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.MenuData
import norlenex.net.regiolibrary.entities.MenuItem
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback
import norlenex.net.regiolibrary.gui.start.adapter.MenuItemAdapter
import norlenex.net.regiolibrary.gui.teaser.TeaserDataContract
import norlenex.net.regiolibrary.gui.teaser.TeaserDataPresenter
import norlenex.net.regiolibrary.gui.teaser.TeaserItemFragment
import norlenex.net.regiolibrary.gui.teaser.TeaserView
import norlenex.net.regiolibrary.gui.video.VideoActivity

class HeaderView : LinearLayout, TeaserDataContract.View {
    private var supportFragmentManager: FragmentManager? = null
    private var mHeaderParameterCallback: HeaderParameterCallback? = null
    lateinit var mSortAdapter: MenuItemAdapter
    lateinit var mSelectAdapter: MenuItemAdapter
    /**
     * Positions last applied to each spinner, whether set by code or by the user; the selection
     * listeners compare against them so that re-selecting the current entry sends no callback.
     */
    var lastSelectPosition: Int = 0
    var lastSortPosition: Int = 0
    /**
     * Set only in init; a map click or teaser list click before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mHeaderViewCallback: HeaderViewCallback
    private var mTeaserPresenter: TeaserDataContract.Presenter? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // setup runs in the constructor, so both adapters already exist when setDataForHeaderView
        // is called.
        setup()
    }

    fun init(headerParameterCallback: HeaderParameterCallback, fragmentManager: FragmentManager, headerViewCallback: HeaderViewCallback) {
        this.supportFragmentManager = fragmentManager
        this.mHeaderParameterCallback = headerParameterCallback
        this.mHeaderViewCallback = headerViewCallback
    }

    private fun setup() {
        inflate(context, R.layout.custom_header_view, this)
        setupTeaserView()
        setupSpinner()
        findViewById<ViewGroup>(R.id.vgMenuMap).setOnClickListener { openMap() }
        // The presenter is created after the teaser callback is registered, which works because
        // the callback reads mTeaserPresenter only when a click happens.
        mTeaserPresenter = TeaserDataPresenter(this)
    }

    fun openMap() {
        mHeaderViewCallback.onOpenMapClicked()
    }

    fun setupTeaserView() {
        findViewById<TeaserView>(R.id.teaserView).setTeaserItemCallback(object : TeaserItemFragment.TeaserItemFragmentCallback {
            override fun onTeaserItemClicked(teaserItem: TeaserItem) {
                mTeaserPresenter?.onTeaserItemClicked(teaserItem)
            }
        })
    }

    fun setDataForHeaderView(regioData: RegioData?) {
        regioData?.menuObject?.selectData?.let {
            showSelectEntries(it)
        }

        regioData?.menuObject?.sortData?.let {
            showSortEntries(it)
        }

        // The teaser is hidden first and shown again only for a non-empty list, so null or empty
        // teaser data leaves it hidden.
        findViewById<TeaserView>(R.id.teaserView).visibility = View.GONE
        regioData?.teaserObject?.teaserData?.let {
            if (!it.isEmpty()) showTeaserData(it)
        }
    }

    fun showTeaserData(teaserList: List<TeaserItem>) {
        findViewById<TeaserView>(R.id.teaserView).visibility = View.VISIBLE
        // Needs init to have supplied the fragment manager; otherwise the !! throws.
        findViewById<TeaserView>(R.id.teaserView).setupTeaserItems(supportFragmentManager!!, teaserList)
    }

    private fun showSortEntries(menuData: MenuData) {
        findViewById<Spinner>(R.id.spinnerSort).visibility = View.VISIBLE

        mSortAdapter.updateData(menuData.menuItems)

        // The return leaves showSortEntries at the first active item, so the first match wins. If
        // no item is active, lastSortPosition keeps its old value.
        menuData.menuItems.forEachIndexed { index, menuItem ->
            if (menuItem.active == 1) {
                lastSortPosition = index
                // lastSortPosition is updated before setSelection. For example, with index 2 the
                // listener later sees pos 2 == lastSortPosition and does not call onSortSelected.
                findViewById<Spinner>(R.id.spinnerSort).setSelection(index, false)
                return
            }
        }
    }

    private fun showSelectEntries(menuData: MenuData) {
        findViewById<Spinner>(R.id.spinnerSelect).visibility = View.VISIBLE

        mSelectAdapter.updateData(menuData.menuItems)

        // There is no early return here, so with active items at 1 and 3 the select spinner ends
        // on 3, while the sort loop would stop at 1.
        menuData.menuItems.forEachIndexed { index, menuItem ->
            if (menuItem.active == 1) {
                lastSelectPosition = index
                findViewById<Spinner>(R.id.spinnerSelect).setSelection(index, false)
            }
        }
    }

    private fun setupSpinner() {
        mSelectAdapter = MenuItemAdapter(context)

        val spinnerSelect = findViewById<Spinner>(R.id.spinnerSelect)
        spinnerSelect.adapter = mSelectAdapter
        spinnerSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // This also suppresses the callback for the selection the Spinner reports on first
                // layout, where pos 0 equals the initial 0.
                if (pos == lastSelectPosition) return

                val menuItemId = (parent.getItemAtPosition(pos) as MenuItem).id
                mHeaderParameterCallback?.onSelectSelected(menuItemId)
                // The position is remembered only after the callback, so it always matches the
                // last id sent.
                lastSelectPosition = pos
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        mSortAdapter = MenuItemAdapter(context)
        val spinnerSort = findViewById<Spinner>(R.id.spinnerSort)
        spinnerSort.adapter = mSortAdapter
        spinnerSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                if (pos == lastSortPosition) return

                val menuItemId = (parent.getItemAtPosition(pos) as MenuItem).id

                mHeaderParameterCallback?.onSortSelected(menuItemId)
                lastSortPosition = pos
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Opens the URL in the in-app web activity with JavaScript enabled and the main title shown.
     */
    override fun showUrlIntern(url: String) {
        val webViewSettings = WebViewSettings.loadUrl(url)
                .enableJavaScript()

        val intent = A3WebActivity
                .with(context, webViewSettings)
                .enableHomeAsUp()
                .setTitle(R.string.MainTitle)
                .build()
        context.startActivity(intent)
    }

    override fun showUrlExtern(url: String) {
        A3Intent.openBrowserActivity(context, url)
    }

    override fun showTeaserListItem(teaserListData: String) {
        mHeaderViewCallback.onTeaserListItemClicked(teaserListData)
    }

    override fun openVideo(videoUrl: String) {
        context.startActivity(VideoActivity.newIntent(context, videoUrl))
    }

    interface HeaderViewCallback {
        fun onTeaserListItemClicked(teaserListData: String)

        fun onOpenMapClicked()
    }
}
