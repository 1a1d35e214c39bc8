package app.tracker;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Payload for message type 16, pairing a web view with its client; the constructor sets both fields.
 */
public class WebViewHolder {
    private WebViewClient client;
    private WebView webView;

    /** The client is the one the app set on the web view; the recorder wraps it. */
    public WebViewHolder(WebView webView, WebViewClient client) {
        this.webView = webView;
        this.client = client;
    }

    public WebViewClient getClient() {
        return client;
    }

    public WebView getWebView() {
        return webView;
    }
}
