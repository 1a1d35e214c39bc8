package app.webview.hook;

import androidx.core.view.ViewCompat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.JsBridge;
import app.device.CompatUtil;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewTreeWalker;
import app.device.WebScripts;
import app.flow.event.EventFactory;
import app.capture.ImageFileSaver;
import app.tracker.page.PageResolver;
import app.flow.model.ActionFlowModel;
import app.flow.model.PageInfo;
import app.flow.model.ScreenCapture;
import app.flow.model.ViewBounds;
import app.flow.model.WebViewInfo;
import app.json.EventJsonEncoder;
import app.tracker.AppConfig;
import app.tracker.Draveza;
import app.tracker.TouchEvent;
import app.tracker.WebViewHolder;
import app.tracker.WebViewClientWrapper;
import app.tracker.TouchListenerWrapper;
import io.draveza.service.main.service.tracking.ActionBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks the WebViews registered for capture, keyed by view key, and turns touch coordinates
 * reported from their pages into tap, swipe and object events. The single instance is created
 * lazily and thread-safely by the holder class.
 */
public class WebViewHook {

    private WebViewInfo currentPage;
    /**
     * True means the focus listener still has to be attached. It is cleared after the first attach
     * and set again only by resetListenerState().
     */
    private boolean listenerAttached = true;
    private int[] lastLocation = new int[2];
    private int[] screenLocation = new int[2];

    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldView, View newView) {
            if(newView != null && newView instanceof WebView) {
                // The lookup succeeds only when the registered view key has this same
                // identityHashCode string form.
                checkInWebView(String.valueOf(System.identityHashCode(newView)));
            }
        }
    };

    private Map<String, WebViewInfo> pages = new ConcurrentHashMap<>();

    // movement below this distance counts as a click
    private int clickSlop = DeviceUtils.applyScale(10.0F);

    private static class SingletonHolder {
        private static final WebViewHook INSTANCE = new WebViewHook();
    }

    public static WebViewHook getInstance() {
        return WebViewHook.SingletonHolder.INSTANCE;
    }

    /**
     * Loads three javascript: URLs in order: the main script, the platform setter and the WebView
     * name setter. Any exception stops the remaining loads and is only logged.
     */
    private void injectScript(WebView webView) {
        AppConfig.getInstance().log(AppConfig.LOG_TAG, "Injection " + System.identityHashCode(webView));
        String scriptString;
        try {
            File scriptFile = AppConfig.getInstance().getScriptFile();
            if (scriptFile != null && scriptFile.length() > 0) {
                //let there be no spaces in the base64 encoded string.
                InputStream is = new FileInputStream(scriptFile);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                // NO_WRAP keeps line breaks out of the encoded script, which is placed inside a
                // javascript: URL.
                String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
                scriptString = WebScripts.injectTemplate;
                scriptString = String.format(scriptString, encoded);
                scriptString = "javascript:" + scriptString;
            } else {
                scriptString = "javascript:" + WebScripts.mainScript;
            }
            webView.loadUrl(scriptString);
            webView.loadUrl("javascript:" + WebScripts.setPlatformScript);
            String webViewId = String.format(WebScripts.setWebViewNameScript, System.identityHashCode(webView));
            webView.loadUrl("javascript:"+ webViewId);

        } catch (Exception e) {
            Logger.logError( "injectScriptFile", e);
        }
    }

    /**
     * Exits early, without registering, when JavaScript is disabled or the key is already in
     * pages. A second call for the same view therefore does not wrap the client or touch listener
     * again.
     */
    private void initWebView(final WebView webView, final WebViewClient client) {
        try {
            final String viewKey = ImageFileSaver.getViewKey(webView);
            if (!webView.getSettings().getJavaScriptEnabled()) {
                Log.e("TrackerLog", "You need to set setJavaScriptEnabled(true);");
                return;
            }
            //deduplicate javascript register
            //check duplicated
            if (pages.containsKey(viewKey)) {
                Log.e("TrackerLog", "=> Your webview overlab please addWebview only once");
                return;
            }

            //add view
            WebViewInfo webViewInfo = new WebViewInfo(webView);
            // Stored before the client is wrapped so that onPageLoaded can find this entry and
            // enable it.
            pages.put(viewKey, webViewInfo);

            //1.Check Visible
            if(listenerAttached) {
                // Removing first keeps the shared listener from being registered twice on the same
                // observer.
                webView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
                webView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
                listenerAttached = false;
            }
            //2. Detect Script setting
            if (!(client instanceof WebViewClientWrapper)) {
                webView.setWebViewClient(new WebViewClientWrapper(client, new WebViewClientWrapper.WebPageListener() {
                    @Override
                    public void onCommitVisible(WebView view) {
                        // onCommitVisible is delivered only on Android M and later, which is why
                        // onPageLoaded injects only below M. Each page load gets exactly one
                        // injection.
                        injectScript(view);
                    }

                    @Override
                    public void onPageLoaded(WebView view, String url) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) injectScript(view);
                        if (pages != null) {
                            WebViewInfo info = pages.get(viewKey);
                            if (info != null) {
                               info.setEnabled(true);
                            }
                        }
                    }
                }));

                // One-shot listener. It checks in the WebView after the first layout if its left
                // edge is on screen, then removes itself.
                webView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                try {
                                    webView.getLocationOnScreen(screenLocation);
                                    if(screenLocation[0] >= 0 && screenLocation[0] < AppConfig.getInstance().screenWidth) {
                                        checkInWebView(viewKey);
                                    }

                                    //remove listener remove deprecated method
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        // removeGlobalOnLayoutListener is the only form available
                                        // before Jelly Bean.
                                        webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    } else {
                                        webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }

                                } catch(Exception e) {
                                    Logger.logError("addWebView addOnGlobalLayoutListener", e);
                                }
                            }
                        }
                );
            }
            //detect direct after touch event
            View.OnTouchListener listener = CompatUtil.getTouchListener(webView);
            if (!(listener instanceof TouchListenerWrapper)) {
                webView.setOnTouchListener(new TouchListenerWrapper() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            // A WebView touch ending here drops the buffered action with the same
                            // down time. The page script is expected to report the gesture
                            // instead.
                            ActionBuffer.getInstance().deleteAction(event.getDownTime(), false);
                        }
                        // Returns false when there was no earlier listener, so the WebView still
                        // handles the touch itself.
                        return listener != null && listener.onTouch(view, event);
                    }
                });
            }

        } catch (Exception e) {
            Logger.logError("initWebView", e);
        }
    }

    /**
     * Treats the gesture as a click when the straight-line distance is below clickSlop. If
     * clickSlop is 10, a move of (6, 8) gives 10, which counts as a swipe, while (6, 7) gives 9, a
     * click.
     */
    private boolean isOnlyClick(int tx1, int ty1, int tx2, int ty2) {
        try {
            // distance between the touch start and end points
            float x = Math.abs(tx1 - tx2);
            float y = Math.abs(ty1 - ty2);
            int compare = (int) Math.sqrt(x * x + y * y);
            return compare < clickSlop;
        } catch (Exception e) {
            Logger.logError("isOnlyClick", e);
        }
        return false;
    }

    /**
     * The JSON bounds are in page units and are scaled to pixels before cropping. Items with zero
     * width or height are skipped, and an empty path sends nothing. Bounds outside the bitmap
     * throw, which ends the loop for the remaining items.
     */
    private void cropImages(String path, String jsonString){
        try {
            List<ViewBounds> list = EventJsonEncoder.toList(jsonString, ViewBounds.class);
            if(!TextUtils.isEmpty(path)) {
                for(int i = 0; i < list.size(); i++) {
                    ViewBounds item = list.get(i);
                    int x = DeviceUtils.applyScale((float)item.getX());
                    int y = DeviceUtils.applyScale((float)item.getY());
                    int width = DeviceUtils.applyScale((float)item.getWidth());
                    int height = DeviceUtils.applyScale((float)item.getHeight());

                    if(width > 0 && height > 0) {
                        Bitmap src = BitmapFactory.decodeFile(path);
                        Bitmap dest = Bitmap.createBitmap(src, x, y, width, height);
                        // An existing capture for the same object id is reused. Otherwise a new
                        // one is built for the current screen.
                        ScreenCapture capture = SessionManager.getInstance().getCurrentScreen().getObjectMap().get(item.getId());
                        if(capture == null) {
                            capture = new ScreenCapture(SessionManager.getInstance().getCurrentScreenId(), item.getId(), "WebView", width, height, y, x);
                        }
                        capture.setCaptureBitmap(dest);
                        // 127: screen capture event
                        Draveza.getInstance().sendEventWithData(127, capture);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("imageCropToObj", e);
        }
    }

    /**
     * Bitmap size comes from the capture width and height set in requestObjectImage. Returns null
     * if drawing or saving fails.
     */
    private String captureWebView() {
        String name = null;
        try {
            Bitmap b = Bitmap.createBitmap(currentPage.getCaptureWidth(),
                    currentPage.getCaptureHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            currentPage.getView().draw(canvas);
            name = DeviceUtils.saveBitmap(b, SessionStore.getInstance().getCacheDir() + "//s_h", DeviceUtils.generateRandomId() + ".JPG", 30);
        } catch (Exception e) {
            Logger.logError("getWebViewScreen", e);
        }
        return name;
    }


    public void addWebView(final WebViewHolder holder) {
        try {
            final WebView webView = holder.getWebView();
            final WebViewClient client = holder.getClient();
            if (webView != null) {
                if (ViewCompat.isAttachedToWindow(webView)) {
                    // Posted so the interface is added and the view initialized on the UI thread
                    // after the current pass.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.addJavascriptInterface(new JsBridge(), WebScripts.interfaceName);
                            initWebView(webView, client);
                        }
                    });
                } else {
                    // On API 12 and below, a WebView that is not yet attached is never registered.
                    if(Build.VERSION.SDK_INT > 12) {
                        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                if (v == webView) {
                                    webView.addJavascriptInterface(new JsBridge(), WebScripts.interfaceName);
                                    initWebView(webView, client);
                                    // Removed after the first matching attach, so initialization
                                    // runs once.
                                    webView.removeOnAttachStateChangeListener(this);
                                }
                            }
                            @Override
                            public void onViewDetachedFromWindow(View v) {}
                        });
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("addWebView", e);
        }
    }

    public void resetListenerState(){
        this.listenerAttached = true;
    }

    /**
     * currentPage and its stored location change only when switching to a different registered
     * key. Repeated check-ins for the same view keep the location taken at the first one.
     */
    public void checkInWebView(String viewKey){
        try {
            if (!TextUtils.isEmpty(viewKey)) {
                WebViewInfo info = pages.get(viewKey);
                if (info != null) {
                    if (currentPage == null || !currentPage.getViewKey().equals(viewKey)) {
                        currentPage = info;
                        currentPage.getView().getLocationOnScreen(lastLocation);
                        currentPage.setLocation(lastLocation);
                        AppConfig.getInstance().log(AppConfig.LOG_TAG, "Check In WebView : " + viewKey);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("checkInWebView", e);
        }
    }

    public void clickNoObject(String viewKey, int x1, int y1, int x2, int y2) {
        try {
            AppConfig.getInstance().log(AppConfig.LOG_TAG, "Click");
            checkInWebView(viewKey);
            // With no current page the offsets stay 0, and the coordinates are taken as relative
            // to the screen origin.
            int offsetX = 0;
            int offsetY = 0;
            if(currentPage != null) {
                offsetX = currentPage.getX();
                offsetY = currentPage.getY();
            }
            // Page coordinates are scaled to pixels and shifted by the WebView's on-screen
            // position.
            int adjustX1 = offsetX + DeviceUtils.applyScale((float) x1);
            int adjustY1 = offsetY + DeviceUtils.applyScale((float) y1);
            int adjustX2 = offsetX + DeviceUtils.applyScale((float) x2);
            int adjustY2 = offsetY + DeviceUtils.applyScale((float) y2);

            TouchEvent te = null;

            if(isOnlyClick(adjustX1, adjustY1, adjustX2, adjustY2)) {
                // 8192: click
                te = EventFactory.createTapEvent(8192, AppConfig.getInstance().getScreenName(), adjustX1,adjustY1,0L);
                if (AppConfig.getInstance().isPageTrackingEnabled()) {
                    PageInfo info = PageResolver.findPage(PageResolver.getCurrentKey());
                    if(info != null) {
                        // Adds the page's vertical offset minus its scroll, so the pointer is
                        // stored in page coordinates rather than screen coordinates.
                        int realY = info.getOffsetY()-info.getScrollY();
                        te.setPointers(info.getPageId(), ImageFileSaver.toPoint( te.getLeft(), te.getTop()+realY));
                    }
                }
            } else {
                // 8195: swipe
                te = EventFactory.createSwipeEvent(8195, AppConfig.getInstance().getScreenName(), adjustX1,adjustY1, adjustX2, adjustY2, 0L);
            }
            
            ActionFlowModel fmodel = EventFactory.createAction(te);
            ActionBuffer.getInstance().addAction(fmodel);
        } catch (Exception ex) {
            Logger.logError("clickNoObject", ex);
        }
    }

    public void getObjectList(String origin, String jsonString) {
        try {
            // Replaces currentPage with the page for origin, or null if none, before capture.
            // captureWebView depends on this.
            currentPage = pages.get(origin);
            if(currentPage != null) {
                //crop the captured screen into object images and send them
                String path = captureWebView();
                cropImages(path, jsonString);
                DebugManager.getInstance().hideScrollStatus();
                DebugManager.getInstance().updateDebugStatus();

            } else {
                AppConfig.getInstance().log(AppConfig.LOG_TAG, "Webview is not exist");
            }
        } catch (Exception e) {
            Logger.logError("getObjectList", e);
        }
    }

    public void clickObject(String viewKey, String name, int x1, int y1, int x2, int y2, int left, int top, int right, int bottom){
        try{
            checkInWebView(viewKey);
            AppConfig.getInstance().log(AppConfig.LOG_TAG, "Click Object : " + name);

            int offsetX = 0;
            int offsetY = 0;
            if(currentPage != null){
                offsetX = currentPage.getX();
                offsetY = currentPage.getY();
            }

            int adjustX1 = offsetX + DeviceUtils.applyScale((float) x1);
            int adjustY1 = offsetY + DeviceUtils.applyScale((float) y1);
            int adjustX2 = offsetX + DeviceUtils.applyScale((float) x2);
            int adjustY2 = offsetY + DeviceUtils.applyScale((float) y2);

            ActionFlowModel fmodel = null;
            if(isOnlyClick(adjustX1, adjustY1, adjustX2, adjustY2)) {
                TouchEvent te = EventFactory.createTapEvent(8192, AppConfig.getInstance().getScreenName(), adjustX1, adjustY1, 0L);
                if (AppConfig.getInstance().isPageTrackingEnabled()) {
                    PageInfo info = PageResolver.findPage(PageResolver.getCurrentKey());
                    if (info != null) {
                        int realY = info.getOffsetY() - info.getScrollY();
                        te.setPointers(info.getPageId(), ImageFileSaver.toPoint(te.getLeft(), te.getTop() + realY));
                    }
                }
                fmodel = EventFactory.createObjectAction(EventFactory.createObject(name, left, top, right, bottom), te);
            } else {
                TouchEvent te = EventFactory.createSwipeEvent(8195, AppConfig.getInstance().getScreenName(), adjustX1, adjustY1, adjustX2, adjustY2, 0L);
                fmodel = EventFactory.createAction(te);
            }
            ActionBuffer.getInstance().addAction(fmodel);

        } catch(Exception ex){
            Logger.logError("clickObject", ex);
        }
    }

    public boolean detectWebView(){
        // Cleared first so that a false result means no registered WebView with an on-screen left
        // edge was found. When several match, the last one visited becomes current.
        currentPage = null;
        ViewTreeWalker.create(new ViewTreeWalker.ViewVisitor() {
            @Override
            public void visit(View v, int pos) {
                try {
                    v.getLocationOnScreen(screenLocation);
                    if(screenLocation[0] >= 0 && screenLocation[0] < AppConfig.getInstance().screenWidth) {
                        if (v instanceof WebView) {
                            WebViewHook.getInstance().checkInWebView(String.valueOf(System.identityHashCode(v)));
                        }
                    }
                } catch (Exception e) {
                    Logger.logError("addOnDownEvent", e);
                }
            }
        }).traverse(SessionManager.getInstance().getCurrentScreen().getRootLayout(), 0);
        return currentPage != null;
    }


    public void requestObjectImage(){
        try {
            detectWebView();
            if(currentPage != null) {
                final WebView webView = currentPage.getView();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The content height is multiplied by the scale to get pixels. The capture
                        // size is set before the object script is loaded.
                        int measuredHeight = webView.getContentHeight();
                        final int scaleHeight = (int)(measuredHeight * webView.getScale());
                        currentPage.setCaptureHeight(scaleHeight);
                        currentPage.setCaptureWidth(webView.getWidth());
                        webView.loadUrl("javascript:" + WebScripts.readObjectScript);
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("requestGetObjectImage", e);
        }
    }
}
