// Local stand-in for the at.allaboutapps web library (WebViewSettings), with only the members this app calls.
package at.allaboutapps.web.webview;

/**
 * What A3WebActivity loads and whether JavaScript runs there.
 */
public class WebViewSettings {

    final String url;
    boolean javaScriptEnabled;

    private WebViewSettings(String url) {
        this.url = url;
    }

    public static WebViewSettings loadUrl(String url) {
        return new WebViewSettings(url);
    }

    public WebViewSettings enableJavaScript() {
        javaScriptEnabled = true;
        return this;
    }
}
