/*
 * Hosts the main screen: a navigation drawer of categories, a list of entries with teasers and
 * header filters, a search box and an ad overlay. It builds the views first, then creates the
 * presenters, and acts as the view for each of them, so loading goes out to presenters and results
 * come back through the show… callbacks. Category, sort, select, search term, coordinates and
 * teaser list are all stored in RegioDataPresenter, and startItemsLoading reloads with whatever is
 * stored, passing the current category label. The identifier load from UdidPresenter comes first;
 * category loading and push setup begin only after showUdidLoaded.
 */
package norlenex.net.regiolibrary.gui.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import at.allaboutapps.a3utilities.A3Intent
import at.allaboutapps.recyclerview.decorations.A3SeparatorDecoration
import at.allaboutapps.web.webview.A3WebActivity
import at.allaboutapps.web.webview.WebViewSettings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quinny898.library.persistentsearch.SearchBox

import norlenex.net.regioapp.R
import norlenex.net.regioapp.databinding.ActivityMainBinding
import norlenex.net.regiolibrary.RegioApp
import norlenex.net.regiolibrary.classes.GCMPreferences
import norlenex.net.regiolibrary.classes.PermissionUtil
import norlenex.net.regiolibrary.classes.Resource
import norlenex.net.regiolibrary.classes.SoftInput
import norlenex.net.regiolibrary.classes.gcm.MyFcmListener
import norlenex.net.regiolibrary.entities.AdEntry
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.PoweredByItem
import norlenex.net.regiolibrary.entities.RegioCategory
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.gui.detail.DetailActivity
import norlenex.net.regiolibrary.gui.dialog.WebviewDialogFragment
import norlenex.net.regiolibrary.gui.epoxy.ItemListController
import norlenex.net.regiolibrary.gui.header.HeaderView
import norlenex.net.regiolibrary.gui.location.LocationContract
import norlenex.net.regiolibrary.gui.location.LocationPresenter
import norlenex.net.regiolibrary.gui.map.MapActivity
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback
import norlenex.net.regiolibrary.gui.start.adapter.NavigationItemsAdapter
import norlenex.net.regiolibrary.gui.teaser.TeaserDataContract
import norlenex.net.regiolibrary.gui.teaser.TeaserDataPresenter
import norlenex.net.regiolibrary.gui.udid.UdidContract
import norlenex.net.regiolibrary.gui.udid.UdidPresenter
import norlenex.net.regiolibrary.gui.video.VideoActivity

/**
 * Implements five view contracts, so one activity receives the results of the data, category,
 * identifier, location and teaser presenters.
 */
class MainActivity : AppCompatActivity(), RegioDataContract.View, CategoriesContract.View,
    UdidContract.View, LocationContract.View, TeaserDataContract.View {

    lateinit var binding: ActivityMainBinding

    lateinit var mPresenter: RegioDataContract.Presenter
    lateinit var mCategoryPresenter: CategoriesContract.Presenter
    lateinit var mLocationPresenter: LocationContract.Presenter
    lateinit var mNavigationItemsAdapter: NavigationItemsAdapter

    /**
     * Last category picked in the drawer, stored before deciding whether it opens a web dialog, a
     * link or a list.
     */
    private var mLastCategory: RegioCategory? = null
    /**
     * Set to true by onUserInteraction and not reset anywhere in this class.
     */
    private var userIsInteracting = false
    private lateinit var itemListController: ItemListController
    /**
     * Created with this activity as its view, so teaser clicks come back through showUrlExtern,
     * showUrlIntern, openVideo or showTeaserListItem.
     */
    private val teaserDataPresenter = TeaserDataPresenter(this)

    private val headerViewCallback = object : HeaderView.HeaderViewCallback
    {
        override fun onTeaserListItemClicked(teaserListData: String)
        {
            // Clears the parent category so the teaser list is loaded on its own and not inside
            // the category last drilled into.
            mPresenter.setParentCategoryID("")
            mPresenter.setTeaserList(teaserListData)
            startItemsLoading()
        }

        override fun onOpenMapClicked()
        {
            // Location updates are held off before leaving for the map, as in onItemClicked.
            mLocationPresenter.setDoNoUpdateLocation()
            startActivity(MapActivity.newIntent(this@MainActivity))
        }
    }

    /**
     * Sort and select choices from the list header are stored in the presenter, then the items are
     * reloaded with all other filters kept.
     */
    val headerParameterCallback = object: HeaderParameterCallback
    {
        override fun onSortSelected(id: String)
        {
            mPresenter.setSortOrderID(id)
            startItemsLoading()
        }

        override fun onSelectSelected(id: String)
        {
            mPresenter.setSelectID(id)
            startItemsLoading()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The binding must exist before any init step, because each one reaches views through it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initDrawer()
        initToolbar()
        initList()
        initSearch()
        initHome()
        // Presenters are created only after the views are wired. Clicks and callbacks reach the
        // lateinit presenters through lambdas that run later.
        setup()
        checkFcm()
    }

    private fun checkFcm()
    {
        // Reads the stored token and, when one exists, passes it to sendRegistrationToServer on
        // each creation of the activity.
        if (GCMPreferences.getToken(this) != null) {
            MyFcmListener.sendRegistrationToServer(this, GCMPreferences.getToken(this))
        }
    }

    override fun onStart()
    {
        super.onStart()
        // Checks permission on every start; the granted path runs handleStartGranted.
        PermissionUtil.checkPermission(this) { handleStartGranted() }
    }

    internal fun handleStartDenied(showGoToSettings: Boolean)
    {
        // When the denial allows it, the user is offered the app settings, but the default
        // location is shown either way.
        if (showGoToSettings)
        {
            showPermissionDialog()
        }
        mLocationPresenter.showDefaultLocation()
    }

    internal fun handleStartGranted()
    {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant results to PermissionUtil, which picks the granted or denied branch; the
        // Boolean says whether to offer settings.
        PermissionUtil.onPermissionResult(this, grantResults,
                { handleStartGranted() },
                { showGoToSettings: Boolean -> handleStartDenied(showGoToSettings) })
    }

    private fun setup()
    {
        mLocationPresenter = LocationPresenter(this, this)
        mLocationPresenter.init()

        // Both data presenters share the app's API service; the !! throws if RegioApp has not set
        // it.
        val apiService = (application as RegioApp).apiService!!
        mPresenter = RegioDataPresenter(this, apiService)
        mCategoryPresenter = CategoriesPresenter(this, apiService)

        val udidPresenter = UdidPresenter(this, apiService, this)
        // Starts the identifier check; its result arrives in showUdidLoaded, which sets up the
        // data URL and the first category load.
        udidPresenter.checkAndLoadUdid()
    }


    private fun initList()
    {
        // The label is set before onNavigationItemClicked because startItemsLoading sends the
        // label text to loadData.
        mNavigationItemsAdapter = NavigationItemsAdapter(this) { item: RegioCategory ->
            binding.tvCurrentCategory.text = item.description
            onNavigationItemClicked(item)
        }
        binding.navList.adapter = mNavigationItemsAdapter
        binding.navList.layoutManager = LinearLayoutManager(this)
        val decoration = A3SeparatorDecoration(resources, ContextCompat.getColor(this, R.color.NavigationListDividerColor))
        // Insets the drawer dividers by 16 on one side and 0 on the other.
        decoration.setPadding(16, 0)
        binding.navList.addItemDecoration(decoration)

        //RecyclerView stuff for the mainList
        val scrollSeconds = resources.getInteger(R.integer.TEASER_SCROLL_DURATION_IN_SECONDS)
        // The controller gets the teaser scroll time in seconds from resources and callbacks for
        // entry, teaser and map clicks, plus the header filter callback.
        itemListController = ItemListController(
            scrollSeconds,
            { item: EntryData -> onItemClicked(item) },
            { item: TeaserItem -> handleTeaserItemClick(item) },
            { onMapClicked() },
            headerParameterCallback)
        itemListController.teaserIndicatorColorSelected = resources.getColor(R.color.TEASER_INDICATOR_COLOR_SELECTED)
        itemListController.teaserIndicatorColorUnSelected = resources.getColor(R.color.TEASER_INDICATOR_COLOR_UNSELECTED)
        val listDecoration = A3SeparatorDecoration(resources, ContextCompat.getColor(this, R.color.ITEM_LIST_DIVIDER))
        binding.appBarMain.listEntries.addItemDecoration(listDecoration)
        binding.appBarMain.listEntries.setControllerAndBuildModels(itemListController)
        binding.appBarMain.listEntries.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off for the entry list inside the main content.
        ViewCompat.setNestedScrollingEnabled(binding.appBarMain.listEntries, false)
    }

    internal fun onMapClicked()
    {
        headerViewCallback.onOpenMapClicked()
    }


    private fun initHome()
    {
        // The drawer home button resets the presenter to home, resets the label, reloads top
        // categories and closes the drawer.
        binding.btMenuHome.setOnClickListener { view: View? ->
            mPresenter.setHome()
            binding.tvCurrentCategory.text = getString(R.string.nav_title)
            mPresenter.resetAndLoadData(binding.tvCurrentCategory.text.toString())
            startCategoryLoading()
            binding.drawerLayout.closeDrawers()
        }

        // Unlike the home buttons, back does not call setHome and leaves the drawer open.
        binding.btMenuBack.setOnClickListener { view: View? ->
            binding.tvCurrentCategory.text = getString(R.string.nav_title)
            mPresenter.resetAndLoadData(binding.tvCurrentCategory.text.toString())
            startCategoryLoading()
        }

        // The toolbar home group does the same as the drawer home button but does not close the
        // drawer.
        binding.appBarMain.customMainToolbar.vgHomeButton.setOnClickListener { view: View? ->
            mPresenter.setHome()
            binding.tvCurrentCategory.text = getString(R.string.nav_title)
            mPresenter.resetAndLoadData(binding.tvCurrentCategory.text.toString())
            startCategoryLoading()
        }
    }

    private fun initSearch()
    {
        // Voice recognition results return through onActivityResult.
        binding.searchbox.enableVoiceRecognition(this)
        binding.searchbox.setSearchListener(mOnSearchListener)
        binding.searchbox.setMenuListener(mSearchMenuListener)
        binding.searchbox.setDrawerLogo(null)
        binding.searchbox.setLogoText(getString(R.string.MainTitle))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Only request code 1234 with RESULT_OK is read as a list of recognizer matches; the first
        // match becomes the search text, and an empty or missing list changes nothing.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK)
        {
            val textMatchList: ArrayList<String>? = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!textMatchList.isNullOrEmpty())
            {
                binding.searchbox.setSearchString(textMatchList[0])
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Picks one action in priority order: web dialog URL, then external URL, then internal URL,
     * then the list itself. Only the last case loads entries.
     */
    private fun onNavigationItemClicked(category: RegioCategory)
    {
        mLastCategory = category
        if (category.hasUrl())
        {
            WebviewDialogFragment.getInstance(category.url).show(supportFragmentManager, "dialog_web")
        }
        else if (!TextUtils.isEmpty(category.externalUrl))
        {
            openExternalLink(category.externalUrl)
        }
        else if (!TextUtils.isEmpty(category.internalUrl))
        {
            openInternalLink(category.internalUrl)
        }
        else
        {
            // A drilldown of exactly 0 closes the drawer. A null or any other value loads the
            // subcategories, keeping the drawer open for the next level.
            if (category.drilldown != null && category.drilldown == 0)
            {
                binding.drawerLayout.closeDrawers()
            }
            else
            {
                mPresenter.setParentCategoryID(category.categoryID)
                startCategoryLoading(category.categoryID)
            }
            // In both list cases the chosen category's entries are loaded as well.
            mPresenter.setCategoryID(category.categoryID)
            startItemsLoading()
        }
    }

    private fun openExternalLink(url: String)
    {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Wraps the view intent in a chooser with an empty title.
        startActivity(Intent.createChooser(intent, ""))
    }

    private fun openInternalLink(url: String)
    {
        val intent = DetailActivity.newIntentForUrl(this, url)
        startActivity(intent)
    }

    internal fun onItemClicked(item: EntryData)
    {
        // Entries with showDetails 0 cannot be opened.
        if (item.showDetails == 0) return
        mLocationPresenter.setDoNoUpdateLocation()
        val videoTemplates = listOf("video", "videowide", "center")
        // Entries with a video template and a non-empty full video URL open the video player. For
        // example, template "videowide" with a blank URL falls through to the article detail.
        if (videoTemplates.contains(item.template))
        {
            val videoUrl = item.fullVideoUrl
            if (videoUrl != null && videoUrl.isNotEmpty())
            {
                openVideo(videoUrl)
                return
            }
        }
        startActivity(DetailActivity.newIntent(this, item.articleUrl))
    }

    override fun onResume()
    {
        super.onResume()
        // Location updates start only when fine location is granted; otherwise the denied path has
        // shown the default location.
        if (PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
        {
            mLocationPresenter.onStart()
        }
    }

    override fun onPause()
    {
        // Stopped before super.onPause, pairing with the start in onResume.
        mLocationPresenter.onStop()
        super.onPause()
    }

    /**
     * Order matters here: the presenters need the identifier and the base URL before the first
     * category load, which needs the stored identifier.
     */
    override fun showUdidLoaded(udid: String)
    {
        mPresenter.setUdid(udid)
        mPresenter.initUrl(getString(R.string.MasterPHP))
        mCategoryPresenter.setUdid(udid)
        startCategoryLoading()
        setupPush()
    }

    private fun setupPush()
    {
        checkPlayServices()
    }

    /**
     * A user-resolvable error shows the library's dialog with request code 2000; any other failure
     * shows a toast and finishes the activity. Returns true only on SUCCESS.
     */
    private fun checkPlayServices(): Boolean
    {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode))
            {
                val dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 2000)
                dialog?.show()
            }
            else
            {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_SHORT).show()
                finish()
            }
            return false
        }
        return true
    }

    /**
     * Reloads entries with every filter stored in the presenter; the current label text is passed
     * along.
     */
    private fun startItemsLoading()
    {
        mPresenter.loadData(binding.tvCurrentCategory.text.toString())
    }

    /**
     * A null category asks the presenter for the top level; a category ID loads that category's
     * children.
     */
    private fun startCategoryLoading(lastLoadedCategory: String? = null)
    {
        val filterUrl = getString(R.string.FilterPHP)
        mCategoryPresenter.loadNavigationItems(filterUrl, lastLoadedCategory)
    }

    /**
     * Called when the presenter steps back a level, so the drawer reloads for the category it
     * moved to.
     */
    override fun showCategoryChangedOnBack(newCat: String)
    {
        startCategoryLoading(newCat)
    }

    private fun initToolbar()
    {
        setSupportActionBar(binding.appBarMain.toolbar)
    }

    /**
     * Steps back through the presenter's category history while it can; at the top it asks whether
     * to quit.
     */
    override fun onBackPressed()
    {
        if (mPresenter.canGoBack())
        {
            mPresenter.goBack()
        }
        else
        {
            showQuitDialog()
        }
    }

    override fun showCategoryName(catName: String)
    {
        // An empty name falls back to the default navigation title, for example after returning to
        // the top level.
        val name = catName.ifEmpty {
            getString(R.string.nav_title)
        }
        binding.tvCurrentCategory.text = name
    }

    private fun showQuitDialog()
    {
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.quit_dialog_title)
                .setMessage(R.string.quit_dialog_message)
                .setPositiveButton(R.string.yes) { dialog, which -> finish() }
                .setNegativeButton(R.string.no, null)
                .show()
    }

    private fun showPermissionDialog()
    {
        // Offers only the settings action, with no negative button.
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(R.string.dialog_permission_text)
                .setPositiveButton(R.string.dialog_permission_action) { dialog, which -> PermissionUtil.openAppSettings(this) }
                .show()
    }


    private fun initDrawer()
    {
        val toggle = ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.appBarMain.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        // Syncs the burger icon with the drawer state after the listener is added.
        toggle.syncState()
        if (resources.getBoolean(R.bool.NavigationOpenAtStart))
        {
            binding.drawerLayout.openDrawer(Gravity.START)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Search reveals the search box from its menu item; reload marks a reload and refreshes the
     * last loaded categories and the entries; the home item opens the drawer.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        val id: Int = item.getItemId()

        if (id == R.id.menuSearch)
        {
            binding.searchbox.revealFromMenuItem(R.id.menuSearch, this)
            return true
        }

        if (id == R.id.menuReload)
        {
            mPresenter.setReload()
            startCategoryLoading(mCategoryPresenter.getLastLoadedCategory())
            startItemsLoading()
            return true
        }

        if (id == android.R.id.home)
        {
            binding.drawerLayout.openDrawer(Gravity.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoadingStart()
    {
        // Keeps the previous data while marking the list as loading.
        itemListController.regioData = Resource.loading(itemListController.regioData.value)
        // The progress overlay shows only when earlier data is already on screen.
        if (itemListController.regioData.value != null)
        {
            binding.appBarMain.vgProgress.visibility = View.VISIBLE
        }
    }

    override fun showRegioData(regioData: RegioData)
    {
        itemListController.regioData = Resource.success(regioData)
        // Each new result scrolls the list back to the top.
        binding.appBarMain.listEntries.scrollToPosition(0)
    }

    override fun onUserInteraction()
    {
        super.onUserInteraction()
        userIsInteracting = true
    }

    /**
     * Entries are not drawn here; they are stored in the app's storage for other screens.
     */
    override fun showEntries(entryData: List<EntryData>)
    {
        (application as RegioApp).regioStorage.setRegioEntries(entryData)
    }

    override fun showError()
    {
        binding.appBarMain.vgProgress.visibility = View.GONE
        // The previous data is dropped.
        itemListController.regioData = Resource.error(null)
    }

    override fun showNavigationItems(navItems: List<RegioCategory>)
    {
        mNavigationItemsAdapter.setDataset(navItems)
    }

    override fun showLoadingComplete()
    {
        binding.appBarMain.vgProgress.visibility = View.GONE
    }

    override fun showUserLocation(location: Location)
    {
        // Each location fix updates coordinates in both presenters and reloads entries, but
        // categories are not reloaded here.
        mPresenter.setCoordinates(location.getLatitude(), location.getLongitude())
        mCategoryPresenter.setCoordinates(location.getLatitude(), location.getLongitude())
        startItemsLoading()
    }

    override fun showNoEntries()
    {
        (application as RegioApp).getRegioStorage().setRegioEntries(ArrayList())
        itemListController.regioData = Resource.empty()
    }

    private fun setSearchTermAndStartLoading(searchTerm: String)
    {
        // Terms of three or more characters are sent. For example "ab" becomes an empty term, so
        // loading runs unfiltered, while "abc" filters.
        if (searchTerm.length > 2)
        {
            mPresenter.setSearchTerm(searchTerm)
        }
        else
        {
            mPresenter.setSearchTerm("")
        }
        startItemsLoading()
        SoftInput.hide(this)
    }

    /**
     * The back key closes, in order, an open search box, an open drawer or a visible ad, and each
     * consumes the key. Only when none applies does default handling run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (binding.searchbox.isSearchOpen)
            {
                binding.searchbox.setSearchString("")
                binding.searchbox.toggleSearch()
                binding.searchbox.hideCircularly(this)
                return true
            }

            if (binding.drawerLayout.isDrawerOpen(Gravity.START))
            {
                binding.drawerLayout.closeDrawers()
                return true
            }

            if (binding.vgAd.visibility == View.VISIBLE)
            {
                closeAd()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showAd(adEntry: AdEntry)
    {
        // A second ad is ignored while one is visible.
        if (binding.vgAd.visibility == View.VISIBLE)
        {
            return  //only show one ad at a time
        }
        // Sized before loading so the page lays out at the final size.
        setAdSize(adEntry) //before web painted
        // The web view stays hidden with a spinner until onPageFinished makes it visible.
        binding.webAd.visibility = View.GONE
        binding.progressAd.visibility = View.VISIBLE
        binding.vgAd.visibility = View.VISIBLE

        binding.webAd.setWebViewClient(object : WebViewClient()
        {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
            {
                // Any navigation to a URL other than the ad's own, compared case-sensitively,
                // opens in a browser and closes the ad. The ad URL itself loads in place.
                if (!url.equals(adEntry.url, ignoreCase = false))
                {
                    A3Intent.openBrowserActivity(this@MainActivity, url)
                    closeAd()
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?)
            {
                super.onPageFinished(view, url)
                binding.webAd.visibility = View.VISIBLE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
            {
                super.onPageStarted(view, url, favicon)
            }
        })
        binding.webAd.loadUrl(adEntry.url)

        binding.btCloseAd.setOnClickListener { closeAd() }
    }

    /**
     * By default the ad covers the whole main content with no margin. For size "center" it is
     * scaled with integer division: width 1080 gives 1080 / 100 * 85 = 850, height 850 / 3 * 4 =
     * 283 * 4 = 1132, and the outer frame is larger by a 16dp margin in pixels.
     */
    private fun setAdSize(adEntry: AdEntry)
    {
        // These sizes are zero if the content has not been laid out yet.
        var width = binding.appBarMain.vgMainContent.width
        var height = binding.appBarMain.vgMainContent.height
        val margin = if ("center" == adEntry.size) {
            width = width / 100 * 85
            height = width / 3 * 4
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        }
        else {
            0
        }
        binding.vgAdAll.layoutParams.width = width + margin
        binding.vgAdAll.layoutParams.height = height + margin
        binding.vgAdContainer.layoutParams.width = width
        binding.vgAdContainer.layoutParams.height = height
    }

    /**
     * Only hides the overlay; the web view keeps its page until the next showAd loads a new one.
     */
    internal fun closeAd()
    {
        binding.vgAd.visibility = View.GONE
    }

    override fun showPoweredByItem(poweredByItem: PoweredByItem)
    {
        mNavigationItemsAdapter.setPoweredByItem(poweredByItem)
    }

    override fun hidePoweredByItem()
    {
        // Null removes the item from the drawer.
        mNavigationItemsAdapter.setPoweredByItem(null)
    }

    private val mOnSearchListener = object : SearchBox.SearchListener
    {
        override fun onSearchOpened()
        {
        }

        override fun onSearchCleared()
        {
        }

        override fun onSearchTermChanged()
        {
        }

        override fun onSearch(searchTerm: String)
        {
        }

        // Closing search clears the term and reloads entries. The other callbacks do nothing, so
        // typing alone never filters.
        override fun onSearchClosed()
        {
            setSearchTermAndStartLoading("")
        }
    }

    private val mSearchMenuListener = object : SearchBox.MenuListener
    {
        override fun onMenuClick()
        {
            // The menu button clears the text and hides the box without reloading.
            binding.searchbox.setSearchString("")
            binding.searchbox.hideCircularly(this@MainActivity)
        }

        override fun onSoftSearchClick()
        {
            val searchTerm = binding.searchbox.searchText
            // The soft search key applies the typed term; !! throws if the box returns null.
            setSearchTermAndStartLoading(searchTerm!!)
        }
    }

    internal fun handleTeaserItemClick(item: TeaserItem)
    {
        teaserDataPresenter.onTeaserItemClicked(item)
    }

    override fun showUrlExtern(url: String)
    {
        A3Intent.openBrowserActivity(this, url)
    }

    override fun openVideo(videoUrl: String)
    {
        startActivity(VideoActivity.newIntent(this, videoUrl))
    }

    override fun showUrlIntern(url: String)
    {
        // Internal URLs open in the in-app web activity with JavaScript enabled, up navigation and
        // the main title.
        val settings = WebViewSettings.loadUrl(url).enableJavaScript()
        startActivity(A3WebActivity.with(this, settings).enableHomeAsUp().setTitle(R.string.MainTitle).build())
    }

    override fun showTeaserListItem(teaserListData: String)
    {
        // Handled like a teaser list click from the header: parent category cleared, list set,
        // entries reloaded.
        headerViewCallback.onTeaserListItemClicked(teaserListData)
    }
}
