/*
 * Renders the page at entryData.webUrl1 inside a list row. bind keeps the WebView hidden and
 * reserves a minimum height derived from the entry. It then enables JavaScript, applies dark-mode
 * settings and installs a WebViewClient that reveals the page and drops the reserved height once
 * loading finishes. unbind hides the view and loads a blank page. Taps on vgClickArea go to
 * itemClickListener.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import at.allaboutapps.a3utilities.A3Device

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import kotlin.math.max

import norlenex.net.regioapp.R
import norlenex.net.regioapp.databinding.ItemRegioStandardwebBinding
import norlenex.net.regiolibrary.entities.EntryData

@EpoxyModelClass
abstract class StandardWebItemModel : ViewBindingEpoxyModelWithHolder<ItemRegioStandardwebBinding>() {

    @EpoxyAttribute
    lateinit var entryData: EntryData

    @EpoxyAttribute
    lateinit var itemClickListener: (entry: EntryData) -> Unit

    override fun getDefaultLayout() = R.layout.item_regio_standardweb

    override fun bind(binding: ItemRegioStandardwebBinding): Unit = with(binding) {
        progress.visibility = View.GONE
        webView.visibility = View.GONE

        val context = root.context
        val resources = root.resources

        // entryData.height, as an Int, counts 110dp units. For example, height 2 reserves 220dp in
        // pixels, and the 30dp floor keeps a height of 0 from collapsing the row.
        val dpHeight = A3Device.getPixelForDp(context, 110) * entryData.height.toInt()
        val minHeight = A3Device.getPixelForDp(context, 30)
        root.minimumHeight = max(dpHeight, minHeight)

        webView.settings.javaScriptEnabled = true
        // Force dark is enabled only when the system is in night mode and the installed WebView
        // supports the feature.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES && WebViewFeature.isFeatureSupported(
                WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
        }
        // This strategy darkens content only through the page's own dark theme, not by algorithmic
        // recoloring.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(webView.settings,
                WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }
        // Completion is handled here. Resetting minimumHeight to 0 lets the row take the loaded
        // page's own height, and clearCache(true) also removes the disk cache.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                progress.visibility = View.GONE
                webView.visibility = View.VISIBLE
                webView.clearCache(true)
                root.minimumHeight = 0
            }
        }

        // webUrl1 must be non-null for every entry shown with this model.
        webView.loadUrl(entryData.webUrl1!!)

        vgClickArea.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }

    override fun unbind(binding: ItemRegioStandardwebBinding): Unit = with(binding) {
        webView.visibility = View.GONE
        // Blanking the page means a recycled WebView starts the next bind empty instead of with
        // the previous entry's content.
        webView.loadUrl("about:blank")
    }

    /**
     * This lets Epoxy save and restore the view's state across recycling.
     */
    override fun shouldSaveViewState() = true
}
