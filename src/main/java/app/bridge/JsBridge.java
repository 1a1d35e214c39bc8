package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.tracker.Draveza;
import app.webview.hook.WebViewHook;

/**
 * Object a tracked WebView's page script calls as window.draveza_interface. The page calls it on
 * the WebView's JavaBridge thread; the calls that read or draw the WebView are handed to the UI
 * thread. The first argument of every call is the web view's name the script was given.
 */
public class JsBridge {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public void setScreen(String webViewName, String screen) {
        Draveza.sendTag(screen);
    }

    @JavascriptInterface
    public void setContent(String webViewName, String key, String value) {
        Draveza.sendContent(key, value);
    }

    @JavascriptInterface
    public void getObjectList(final String webViewName, final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WebViewHook.getInstance().getObjectList(webViewName, json);
            }
        });
    }

    /** The page sends the element's offset box as left, top, width, height. */
    @JavascriptInterface
    public void clickObject(final String webViewName, final String id, final int xDown, final int yDown, final int xUp, final int yUp,
                            final int offsetLeft, final int offsetTop, final int offsetWidth, final int offsetHeight) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WebViewHook.getInstance().clickObject(webViewName, id, xDown, yDown, xUp, yUp,
                        offsetLeft, offsetTop, offsetLeft + offsetWidth, offsetTop + offsetHeight);
            }
        });
    }

    @JavascriptInterface
    public void clickNoObject(final String webViewName, final int xDown, final int yDown, final int xUp, final int yUp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                WebViewHook.getInstance().clickNoObject(webViewName, xDown, yDown, xUp, yUp);
            }
        });
    }
}
