/*
 * Shows a web page in a WebView, either a detail page built from an id extra or a URL passed in
 * directly. onCreate picks the mode and the URL, sets up the toolbar, then calls load(), which
 * configures the WebView and starts loading with a progress view showing. The client callbacks
 * swap the progress view for the WebView when the page finishes or fails. In detail mode,
 * following any other link hands it to an external viewer and closes this screen. The share action
 * sends the starting URL as plain text.
 */
package norlenex.net.regiolibrary.gui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import norlenex.net.regioapp.R
import norlenex.net.regioapp.databinding.ActivityDetailBinding

class DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailBinding

    /**
     * Assigned in onCreate before load() reads it, and it is also the text that startSharing
     * sends.
     */
    private var mUrl: String? = null
    /**
     * True only when the intent carried a non-empty "url" extra, and then links navigate inside
     * the WebView.
     */
    private var mUrlMode = false

    /**
     * Outer class implicit reference is OK, as we do not store this object
     * anywhere else than in our WebView which is destroyed automatically when
     * this gets beyond scope.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // In detail mode, any URL other than the starting one is opened through ACTION_VIEW
            // and this activity finishes. Returning true stops the WebView from loading that URL
            // itself.
            if (!mUrlMode && url != mUrl) {
                view.stopLoading()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                finish()
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // The page is shown only once loading ends, replacing the progress view that load()
            // made visible.
            binding.web.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE

            // Passing true also deletes cached files on disk, so later loads fetch from the
            // network again.
            binding.web.clearCache(true)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)

            // Errors end the loading state too, so the progress view does not stay on screen.
            binding.web.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The "id" key must match the one read in onCreate.
         */
        fun newIntent(context: Context, detailID: String): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("id", detailID)
            return intent
        }

        /**
         * A "url" extra switches the activity into URL mode.
         */
        fun newIntentForUrl(context: Context, url: String): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("url", url)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val detailId = intent.getStringExtra("id")


        val url = intent.getStringExtra("url")

        // isEmpty treats both a null and an empty url as absent. For example, id "42" gives
        // MainUrl + DetailPHP + "?id=42".
        if (TextUtils.isEmpty(url)) {
            mUrl = "${this.getString(R.string.MainUrl)}${this.getString(R.string.DetailPHP)}?id=$detailId"
        } else {
            mUrl = url
            mUrlMode = true
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.home_as_up_small)

        // The custom home button is hidden because the action bar's up arrow is used instead.
        binding.customToolbar.vgHomeButton.visibility = View.GONE

        setToolbarTitle()

        load()
    }

    private fun setToolbarTitle() {
        // Neither newIntent helper sets "title", so the title only changes when a caller adds this
        // extra itself.
        val title = intent.getStringExtra("title")
        if (!TextUtils.isEmpty(title)) {
            supportActionBar!!.title = title
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun load() {
        // The client and settings must be in place before loadUrl, so that the first load already
        // uses them.
        initWebView()

        binding.web.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE

        // mUrl is not null here, because both branches in onCreate assign it.
        binding.web.loadUrl(mUrl!!)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.web.webViewClient = mWebViewClient
        binding.web.settings.javaScriptEnabled = true
        binding.web.settings.builtInZoomControls = true
        binding.web.settings.displayZoomControls = false
        binding.web.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.web.settings.setSupportZoom(true)

        // Force dark is turned on only when the system is in night mode, while the strategy below
        // is set in either mode.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(binding.web.settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            // With this strategy, only the page's own dark theme is used and the page is not
            // darkened automatically.
            WebSettingsCompat.setForceDarkStrategy(binding.web.settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menuShare) {
            startSharing()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startSharing() {
        val txtIntent = Intent(Intent.ACTION_SEND)
        txtIntent.type = "text/plain"
        // This always shares the starting URL, not any page reached later inside the WebView.
        txtIntent.putExtra(Intent.EXTRA_TEXT, mUrl)
        txtIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this site!")
        startActivity(Intent.createChooser(txtIntent, this.getString(R.string.action_share)))
    }
}
