/*
 * A dialog fragment that loads the URL from its arguments into a WebView with JavaScript enabled.
 * It hides its progress view once the page has finished loading.
 */
package norlenex.net.regiolibrary.gui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import norlenex.net.regioapp.databinding.FragmentDialogWebBinding

/**
 * Shows a web page in a dialog; links stay inside it and the close button dismisses it.
 */
class WebviewDialogFragment : DialogFragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        val binding = FragmentDialogWebBinding.inflate(inflater, container, false)
        binding.btClose.setOnClickListener { dismiss() }
        binding.web.settings.javaScriptEnabled = true
        // Setting a WebViewClient also provides the onPageFinished callback used below.
        binding.web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The progress covers the page until it has loaded.
                binding.progress.visibility = View.GONE
            }
        }
        // requireArguments throws when the fragment was created without getInstance. A null url,
        // which getInstance accepts, fails at the !! here.
        binding.web.loadUrl(requireArguments().getString(ARG_URL)!!)
        return binding.root
    }

    companion object {
        private const val ARG_URL = "url"

        /**
         * The url goes into the arguments bundle, which survives the fragment being recreated.
         */
        fun getInstance(url: String?): WebviewDialogFragment {
            return WebviewDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_URL, url) }
            }
        }
    }
}
