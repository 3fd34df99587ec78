// Local stand-in for the at.allaboutapps web library (A3WebActivity), with only the members this app calls.
package at.allaboutapps.web.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one URL in a WebView under the action bar; links stay inside the WebView.
 */
public class A3WebActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_JAVASCRIPT = "javaScript";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_HOME_AS_UP = "homeAsUp";

    public static Builder with(Context context, WebViewSettings settings) {
        return new Builder(context, settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra(EXTRA_JAVASCRIPT, false));
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(intent.getIntExtra(EXTRA_TITLE, 0));
        actionBar.setDisplayHomeAsUpEnabled(intent.getBooleanExtra(EXTRA_HOME_AS_UP, false));

        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the Intent that starts A3WebActivity with the given settings.
     */
    public static class Builder {

        private final Context context;
        private final WebViewSettings settings;
        private boolean homeAsUp;
        private int titleResId;

        Builder(Context context, WebViewSettings settings) {
            this.context = context;
            this.settings = settings;
        }

        public Builder enableHomeAsUp() {
            homeAsUp = true;
            return this;
        }

        public Builder setTitle(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Intent build() {
            return new Intent(context, A3WebActivity.class)
                    .putExtra(EXTRA_URL, settings.url)
                    .putExtra(EXTRA_JAVASCRIPT, settings.javaScriptEnabled)
                    .putExtra(EXTRA_TITLE, titleResId)
                    .putExtra(EXTRA_HOME_AS_UP, homeAsUp);
        }
    }
}
