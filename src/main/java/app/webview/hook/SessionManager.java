/*
 * Tracks which screen of the host app is current and queues screen-entry, keyboard and screenshot
 * events for it through one shared instance. Activity callbacks reach it through onContextChange,
 * onActivityResume and setBackGround, and labels and dialogs reach it through refreshScreen,
 * showDialog and dismissDialog. The paths that switch screens end by replacing currentScreen and
 * adding an ActionFlowModel with code 4353 to ActionBuffer. Screens are cached in screenMap under
 * a key built from activity class, label, orientation and popup flag, so the same combination
 * reuses one ScreenInfo. One global layout listener is attached to each current screen. It
 * collects layout data once per context, detects rotation and infers keyboard visibility. reset
 * has to run first because it creates screenMap, which getScreenByKey reads.
 */
package app.webview.hook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.device.CompatUtil;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewTreeWalker;
import app.flow.model.ActionFlowModel;
import app.flow.model.DialogInfo;
import app.flow.model.ScreenCapture;
import app.flow.model.ScreenInfo;
import app.tracker.AppConfig;
import app.tracker.Draveza;
import app.tracker.WindowCallbackWrapper;
import io.draveza.service.main.service.tracking.ActionBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SessionManager {
    /**
     * Cache of ScreenInfo objects keyed by DeviceUtils.buildOrientationKey. reset replaces it, so
     * screens from an earlier session are dropped.
     */
    private HashMap<String, ScreenInfo> screenMap;
    private int keyboardState = 1;  // 1 = Hidden   0 = Visible
    /**
     * Bottom gap in pixels recorded when the keyboard was last judged visible. A later layout with
     * a different gap is treated as the keyboard closing.
     */
    private int keyboardHeight = 0;
    /**
     * Activity context last accepted by onContextChange. onScreenChange compares its class name
     * with its argument, and the layout listener uses it for orientation and system services.
     */
    private Context context;
    private File screenShotDir;
    private File objectShotDir;
    private ScreenInfo currentScreen = null;
    /**
     * Screen resolved at the start of onScreenChange, before the method decides whether it
     * replaces currentScreen.
     */
    private ScreenInfo pendingScreen = null;
    /**
     * Reused buffer for popup root positions in collectScreenData. It is allocated only in reset.
     */
    private int[] location;
    /**
     * Set by the first global layout after a context change, so the listener calls
     * collectScreenData once per context. Once it is true, onScreenChange collects right away
     * instead.
     */
    private boolean screenDataSent = false;
    /**
     * Stays -1 until the first layout, so that first layout is never counted as a rotation.
     */
    private int lastOrientation = -1;
    /**
     * Set by reset and cleared by the first resume path, so the first screen of a session is
     * announced once rather than re-resolved.
     */
    private boolean firstResume;
    /**
     * Set by setBackGround. The next onScreenChange consumes it without emitting, and
     * onContextChange clears it on resume.
     */
    private boolean inBackground;

    /**
     * Bit 0 of the isScreenShot value in setScreenShotConfig. It enables screen captures that are
     * not forced by an event.
     */
    private boolean takeScreenShotOnEvent = false;
    /**
     * Bit 1 of the same value. It enables capturing individual views.
     */
    private boolean takeObjectScreenShotOnEvent = false;
    /**
     * 1 captures ids missing from the recorded lists, 2 captures only ids present in them. Any
     * other value captures nothing.
     */
    private int screenShotMode;
    /**
     * Lists are stored as given by setCache or setScreenShotConfig, so the caller's lists are the
     * ones searched, filled and cleared by reset.
     */
    private ArrayList<ScreenInfo> screenShots;
    private ArrayList<ScreenCapture> objectShots;
    /**
     * Created only when the configured orientation flag is non-zero. Until then, screen changes do
     * not register views with it.
     */
    private ViewAutoTracker autoTracker;


    /**
     * Private so that the only instance is the one built by SingletonHolder.
     */
    private SessionManager() {

    }


    /**
     * Returns the text of a TextView, and "" for any other view or if reading the text throws.
     */
    private String getViewText(View view) {
        String text = "";
        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                text = textView.getText().toString();
            }
        } catch (Exception e) {
            Logger.logError("getObjectDetailInfo", e);
        }
        return text;
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily. JVM
     * class initialisation makes that creation happen once.
     */
    public static SessionManager getInstance() {
        return SessionManager.SingletonHolder.instance;
    }

    /**
     * Returns the cached ScreenCapture for the view's id on the current screen, or builds one when
     * none exists. Either way it passes the result to takeObjectScreenShot. It returns null when
     * there is no current screen, no view, or the view fails the visibility check below.
     */
    public ScreenCapture createViewObjectInfo(View eventView, int startX, int startY, String screenId, boolean isEvent) {
        ScreenCapture viewObjectModel = null;

        try {
            if (currentScreen != null && eventView != null) {
                String viewId = DeviceUtils.getViewId(eventView);

                viewObjectModel = currentScreen.getObjectMap().get(viewId);

                if (viewObjectModel == null) {
                    int[] location = new int[2];
                    eventView.getLocationOnScreen(location);

                    // Position relative to the root origin passed in. A view at (120, 460) under a
                    // root at (0, 60) gives top 400 and left 120.
                    int top = location[1] - startY;
                    int left = location[0] - startX;

                    Rect visibleRect = new Rect();
                    eventView.getLocalVisibleRect(visibleRect);
                    int width = visibleRect.width();
                    int height = visibleRect.height();
                    String viewClass = eventView.getClass().getSimpleName();

                    // An empty visible rect means the view is fully clipped or off screen. A
                    // screenId that no longer matches means the screen changed mid-walk. In both
                    // cases nothing is recorded.
                    if (eventView.getVisibility() == View.VISIBLE && width > 0 && height > 0 && screenId.equals(currentScreen.getScreenId())) {

                        viewObjectModel = new ScreenCapture(currentScreen.getScreenId(),
                                viewId,
                                viewClass,
                                width,
                                height,
                                top,
                                left);
                        viewObjectModel.setObjectText(getViewText(eventView));
                        currentScreen.getObjectMap().put(viewId, viewObjectModel);
                        takeObjectScreenShot(viewObjectModel, eventView, isEvent);
                    }

                } else {
                    takeObjectScreenShot(viewObjectModel, eventView, isEvent);
                }

            }
        } catch (Exception e) {
            Logger.logError("getViewObjectInfoModel", e);
        }
        return viewObjectModel;
    }


    /**
     * Looks up or creates the ScreenInfo for this activity class, label, orientation and popup
     * flag. If screenMap is still null before reset, the exception is logged and null is returned.
     */
    public ScreenInfo getScreenByKey(Context currentContext, String key, boolean isPopup) {
        ScreenInfo screen = null;
        try {


            // Orientation is part of the key, so one activity has separate screens in portrait and
            // landscape.
            int orientation = currentContext.getApplicationContext().getResources().getConfiguration().orientation;


            String name = currentContext.getClass().getCanonicalName();
            String screenKey = DeviceUtils.buildOrientationKey(name, key, orientation, isPopup);
            if (screenMap.containsKey(screenKey)) {
                screen = screenMap.get(screenKey);
            } else {
                screen = new ScreenInfo(0, name, key, orientation, isPopup);
                screenMap.put(screenKey, screen);
            }

        } catch (Exception e) {
            Logger.logError("getDravezaScreenByKey", e);
        }

        return screen;
    }


    /**
     * Has three branches. The first covers the first resume of a session that already has a
     * screen: it attaches the listener and announces the screen. The second handles later launches
     * of non-excluded activities by re-resolving the screen through onScreenChange. The third only
     * re-attaches the listener to the existing screen.
     */
    public void onActivityResume(Context context) {
        try {
            if (currentScreen != null && firstResume) {  // 최초 세션
                // Uses the stored context rather than the argument, which onContextChange has
                // normally already set to the same activity.
                currentScreen.registerLayoutListener(this.context, layoutListener);
                ActionBuffer.getInstance().addAction(new ActionFlowModel(4353, currentScreen.getEntryTime(), currentScreen));
                AppConfig.getInstance().log(AppConfig.CURRENT_SCREEN, currentScreen.getScreenId() );
                firstResume = false;
            } else if (!AppConfig.getInstance().isFirstLaunch() && !AppConfig.getInstance().isExcludedActivity(context.getClass())) {
                // The label is null and isDestroy is true. With those values, onScreenChange keeps
                // the current screen when it belongs to this same activity but has a different id.
                onScreenChange(context.getClass().getCanonicalName(), null, false, true);
            } else if (currentScreen != null) {  // 최초 세션 지나고
                currentScreen.registerLayoutListener(this.context, layoutListener);
                if(AppConfig.getInstance().isDevEnv()){
                    DebugManager.getInstance().updateDebugStatus();
                }
            }

        } catch (Exception e) {
            Logger.logError("activityOnResume", e);
        }

    }

    /**
     * Turns a showing, labelled dialog into the current screen. The previous screen becomes its
     * parent, which dismissDialog later walks back to. Nothing happens without a current screen, a
     * dialog, a showing dialog or a non-empty label.
     */
    public void showDialog(DialogInfo dialogInfo) {
        try {

            if (currentScreen == null) {
                return;
            }

            final Dialog popup = dialogInfo.getDialog();
            final String name = dialogInfo.getLabel();

            if (popup != null) {
                if (popup.isShowing() && !TextUtils.isEmpty(name)) {

                    // Keyed under the stored activity context and the dialog label, with the popup
                    // flag false.
                    final ScreenInfo dialogScreen = SessionManager.getInstance().getScreenByKey(context, name, false);
                    final Window window = popup.getWindow();

                    // The instanceof check keeps repeated shows of the same dialog from nesting
                    // wrappers around its window callback.
                    if (!(window.getCallback() instanceof WindowCallbackWrapper)) {

                        ViewGroup decorView = currentScreen.getRootLayout();

                        if (decorView == null) {
                            Logger.logError("showDialog", new Exception("current screen null"));
                            return;
                        }

                        // The wrap is posted to the current screen's root view, so it runs later
                        // on that view's thread, after the screen switch below.
                        decorView.post(new Runnable() {
                            @Override
                            public void run() {

                                WindowCallbackWrapper windowCallbackWrapper = new WindowCallbackWrapper(popup.getContext(), window.getCallback(), name);
                                window.setCallback(windowCallbackWrapper);

                            }
                        });

                    }
                    dialogScreen.setParent(currentScreen);
                    currentScreen = dialogScreen;
                    currentScreen.setDialog(popup);
                    currentScreen.registerDialogLayoutListener(popup, layoutListener);

                    // Emitted for every qualifying show, including dialogs whose callback was
                    // already wrapped.
                    ActionBuffer.getInstance().addAction(new ActionFlowModel(4353, currentScreen.getEntryTime(), currentScreen));
                    AppConfig.getInstance().log(AppConfig.CURRENT_SCREEN, currentScreen.getScreenId() );
                }
            }
        } catch (Exception e) {
            Logger.logError("showDialog", e);
        }
    }

    /**
     * Ignored silently until setCache or setScreenShotConfig has supplied the list.
     */
    public void addObjectInfo(ScreenCapture object) {
        try {
            if (objectShots != null) {
                objectShots.add(object);
            }
        } catch (Exception e) {
            Logger.logError("putObjScreenShot", e);

        }
    }

    /**
     * Captures a view's drawing cache and sends it with event 127, in the dev environment only.
     * Non-event captures also need needObjScreenShot to agree, and views with the placeholder id
     * are skipped. Each exit path after the cache is enabled disables it again, including the
     * OutOfMemoryError handler.
     */
    public void takeObjectScreenShot(ScreenCapture object, View view, boolean isEvent) {

        try {

            if (!AppConfig.getInstance().isDevEnv()) {
                return;
            }

            if (!isEvent && !needObjScreenShot(SessionManager.getInstance().getCurrentScreenId(), object.getElementId())) {
                return;
            }

            if(object.getElementId().equals("draveza_no_id")) {
                return;
            }

            view.setDrawingCacheEnabled(true);
            Bitmap captureBitmap = view.getDrawingCache();

            if (captureBitmap != null) {
                if (captureBitmap.isRecycled()) {
                    Logger.logError("getObjectScreen", new Exception("isRecycled"));
                    view.setDrawingCacheEnabled(false);
                    return;
                }
                // The copy is what gets attached and sent. The cache is released right after, and
                // the copy is recycled once sendEventWithData returns.
                Bitmap compressedBitmap = android.graphics.Bitmap.createBitmap(captureBitmap);
                view.setDrawingCacheEnabled(false);
                object.setCaptureBitmap(compressedBitmap);
                Draveza.getInstance().sendEventWithData(127, object);
                compressedBitmap.recycle();
                // Only event-driven captures mark the object as captured.
                if (isEvent) {
                    object.setCaptured(true);
                }
            } else {
                view.setDrawingCacheEnabled(false);
            }
        } catch (OutOfMemoryError e) {
            view.setDrawingCacheEnabled(false);
            Logger.logError("getObjectScreen", new Exception("OutOfMemoryError"));
        } catch (Exception e) {
            Logger.logError("getObjectScreen2", e);
        }
    }

    public void addScreenInfo(ScreenInfo screen) {
        try {

            // The debug status is refreshed before the screen is stored, whether or not a list has
            // been set.
            if(AppConfig.getInstance().isDevDebug()) {
                DebugManager.getInstance().updateDebugStatus();
            }

            if (screenShots != null) {
                screenShots.add(screen);
            }
        } catch (Exception e) {
            Logger.logError("putScreenShot", e);
        }

    }

    /**
     * Walks the screen's view tree. Each enabled, interactive view not flagged as secret goes to
     * createViewObjectInfo, using the root's on-screen position as the origin. A screen without a
     * root layout is skipped.
     */
    public void getObjectsForScreen(final ScreenInfo screen, final boolean isEvent) {
        try {
            final int[] screenLocation = new int[2];
            if (screen.getRootLayout() != null) {
                screen.getRootLayout().getLocationOnScreen(screenLocation);
                ViewTreeWalker.create(new ViewTreeWalker.ViewVisitor() {
                    @Override
                    public void visit(View view, int depth) {
                        if (view.isEnabled()) {
                            if (isEventInObject(view) && !AppConfig.getInstance().isSecretView(view)) {
                                createViewObjectInfo(view, screenLocation[0], screenLocation[1], screen.getScreenId(), isEvent);
                            }
                        }
                    }
                }).traverse(screen.getRootLayout(), 0);
            }

        } catch (Exception e) {
            Logger.logError("getObjectForScreen", e);
        }

    }


    /**
     * Queues 8201 for state 0 and 8202 for any other state, but only while a session and a screen
     * exist. A null argument throws on unboxing and is only logged.
     */
    public void setKeyBoardActionEvent(Integer keyBoardState) {

        try {
            if (SessionStore.getInstance().hasCurrentSession() && currentScreen != null) {
                if (keyBoardState == 0) {
                    ActionBuffer.getInstance().addAction(new ActionFlowModel(8201, AppConfig.getInstance().getActionTime()));
                } else {
                    ActionBuffer.getInstance().addAction(new ActionFlowModel(8202, AppConfig.getInstance().getActionTime()));
                }
            }
        } catch (Exception e) {
            Logger.logError("setKeyBoardActionEvent", e);
        }
    }

    /**
     * Switches currentScreen to the screen for this activity and label, unless one of the early
     * returns below keeps the current one. Calls for any activity other than the stored context
     * are ignored. When the switch happens, the new screen gets the layout listener and auto
     * tracker if it is not type 1. It is announced with 4353, and it is collected at once if the
     * first layout has already happened.
     */
    public void onScreenChange(String context, String label, boolean isEvent, boolean isDestroy) {
        try {

            if (!(SessionManager.getInstance().getContext().getClass().getCanonicalName().equals(context))) {
                return;
            }

            // The label may be null, as from onActivityResume. isEvent is passed through as the
            // popup flag of the screen key.
            pendingScreen = getScreenByKey(SessionManager.getInstance().getContext(), label, isEvent);


            if (currentScreen != null) {
                if (firstResume) {  // 최초 세션일 경우
                    firstResume = false;
                    inBackground = false;

                    // On the first resume the already current screen is kept, and it is still
                    // re-registered and announced below.
                    pendingScreen = currentScreen;
                } else if (inBackground) {
                    inBackground = false;
                    // Returning from the background consumes the flag without a new event.
                    return;
                } else if (!currentScreen.getScreenId().equals(pendingScreen.getScreenId())) {
                    // 액티비티명이 같은데 스크린 key가 다른경우

                    // 이전 액티비티에서 다음액티비티로 넘어가는 과정
                    if (isDestroy) {
                        if (context.equals(currentScreen.getActivityName())) {
                            return;
                        }
                    }

                    // 이전 페이지가 팝업창인데 현재 페이지와 key가 다를경우 -> 현재 페이지를 팝업창 부모로 지정
                    if (currentScreen.getType() == 1 && currentScreen.getPopupDialog().isShowing()) {
                        currentScreen.setParent(pendingScreen);
                        return;
                    }
                } else {
                    // Same screen id: nothing changes and no duplicate entry is queued.
                    return;
                }

                if (AppConfig.getInstance().isLandscape()) {
                    ScrollTracker.getInstance().finishScroll();
                }
            }

            currentScreen = pendingScreen;


            // Type 1 screens get their listener from showDialog or dismissDialog through
            // registerDialogLayoutListener, so only other types are attached here.
            if (currentScreen.getType() != 1) {
                currentScreen.registerLayoutListener(this.context, layoutListener);

                if (autoTracker != null) {
                    autoTracker.addViewAutoTracker( currentScreen.getRootLayout());
                }
            }
            ActionBuffer.getInstance().addAction(new ActionFlowModel(4353, currentScreen.getEntryTime(), currentScreen));
            AppConfig.getInstance().log(AppConfig.CURRENT_SCREEN, currentScreen.getScreenId());



            // When the first layout for this context has already collected data, the listener will
            // not collect again, so the new screen is collected now.
            if (screenDataSent) {
                collectScreenData();
            }

        } catch (Exception e) {
            Logger.logError("screenChange", e);

        }
    }


    /**
     * Starts a new session state. It rebuilds screenMap, empties the capture directories, rearms
     * firstResume, clears the caller's capture lists in place, resets both capture flags and
     * reapplies the auto tracker flags. currentScreen and context are left untouched.
     */
    public void reset() {
        screenMap = new HashMap<>();

        // Deleted and recreated so no captures from a previous session remain under the cache
        // directory.
        screenShotDir = new File(SessionStore.getInstance().getCacheDir(), "/s_h");
        if (screenShotDir.exists()) {
            DeviceUtils.deleteRecursively(screenShotDir);
        }
        screenShotDir.mkdir();

        objectShotDir = new File(SessionStore.getInstance().getCacheDir(), "/o_s");
        if (objectShotDir.exists()) {
            DeviceUtils.deleteRecursively(objectShotDir);
        }
        objectShotDir.mkdir();

        location = new int[2];
        firstResume = true;
        inBackground = false;

        if(objectShots != null ) {
            objectShots.clear();
        }

        if(screenShots != null) {
            screenShots.clear();
        }

        takeScreenShotOnEvent = false;
        takeObjectScreenShotOnEvent = false;

        startAutoTracker();

    }

    public void setCache(ArrayList<ScreenInfo> screenShots, ArrayList<ScreenCapture> objectShots) {
        this.screenShots = screenShots;
        this.objectShots = objectShots;

    }

    /**
     * Decodes two flags from the bits of isScreenShot. A value of 3 enables both, 1 only screen
     * captures and 2 only view captures. A negative odd value yields -1 from % 2, so both tests
     * are false.
     */
    public void setScreenShotConfig(int screenShotMode, int isScreenShot, ArrayList<ScreenInfo> screenShots, ArrayList<ScreenCapture> objectShots) {
        this.screenShotMode = screenShotMode;
        this.takeScreenShotOnEvent = isScreenShot % 2 == 1;
        this.takeObjectScreenShotOnEvent = (isScreenShot >> 1) % 2 == 1; // objectscreen

        this.screenShots = screenShots;
        this.objectShots = objectShots;

    }

    /**
     * isEvent forces a capture regardless of takeScreenShotOnEvent, but the screen still has to
     * report canTakeScreenShot. The views are then walked as events, so each one is captured
     * without consulting needObjScreenShot.
     */
    public void takeScreenShot(boolean isEvent) {
        try {

            if (currentScreen != null && (isEvent || takeScreenShotOnEvent) && currentScreen.canTakeScreenShot()) {
                currentScreen.captureScreen();
                currentScreen.saveScreenShot();

                if (isEvent || takeObjectScreenShotOnEvent) {
                    getObjectsForScreen(currentScreen, true);
                }
            }
        } catch (Exception e) {
            Logger.logError("screen takeScreenShot", e);
        }
    }

    /**
     * Returns true when the context is stored for the first time or replaced by a different
     * object, compared by reference. That also clears screenDataSent, so the next layout collects
     * again. Passing the same object returns false.
     */
    public boolean onContextChange(Context newcontext, boolean isResume) {
        try {
            if (isResume) {
                // A resume during the first resume of a session discards any screen set before it.
                if (firstResume) {
                    currentScreen = null;
                }
                inBackground = false;
                firstResume = false;
            }

            if (autoTracker != null) {
                autoTracker.setContext(newcontext.getClass().getCanonicalName());
            }

            // The second test reads the field this.context, since the parameter is named
            // newcontext.
            if (this.context == null || (context != null && newcontext != this.context)) {
                this.context = newcontext;
                screenDataSent = false;

                return true;
            }
        } catch (Exception e) {
            Logger.logError("contextChange", e);
        }
        return false;
    }

    /**
     * Decides whether a view counts as interactive. List and grid children count when the parent
     * has an item listener, and otherwise fall through to the click listener check. EditText and
     * CompoundButton count only when their parent is neither kind of list. Views whose class name
     * contains FitWindowsLinearLayout never count.
     */
    public boolean isEventInObject(View eventView) {
        try {

            if (eventView.getClass().getName().contains("FitWindowsLinearLayout")) {
                return false;
            }

            if (eventView.getParent() instanceof ListView) {
                ListView viewGroup = (ListView) eventView.getParent();
                if (viewGroup.getOnItemClickListener() != null ||
                        viewGroup.getOnItemSelectedListener() != null ||
                        viewGroup.getOnItemLongClickListener() != null

                ) {
                    return true;
                }

            } else if (eventView.getParent() instanceof GridView) {
                GridView viewGroup = (GridView) eventView.getParent();
                if (viewGroup.getOnItemClickListener() != null ||
                        viewGroup.getOnItemSelectedListener() != null ||
                        viewGroup.getOnItemLongClickListener() != null) {
                    return true;
                }
            } else if (eventView instanceof EditText || eventView instanceof CompoundButton) {
                return true;
            }
            return CompatUtil.hasClickListener(eventView);
        } catch (Exception e) {
            Logger.logError("getEventInObject", e);
        }
        return false;
    }

    /**
     * True when no recorded screenshot has this screen id, including when no list has been set.
     */
    public boolean checkScreenShot(String screenKey) {
        try {

            if (screenShots != null) {

                for (int i = 0; i < screenShots.size(); i++) {
                    if (screenShots.get(i).getScreenId().equals(screenKey)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("checkScreenShot", e);
        }
        return true;
    }

    /**
     * Mode 1 asks for views of a screen not yet listed, mode 2 only for those already listed.
     * Matches need both the parent screen id and the element id. With the flag off, no list or
     * another mode, the answer is false.
     */
    public boolean needObjScreenShot(String screenKey, String objectKey) {
        try {

             if (takeObjectScreenShotOnEvent && objectShots != null) {
                if (screenShotMode == 1) {
                    for (int i = 0; i < objectShots.size(); i++) {
                        if (screenKey.equals(objectShots.get(i).getParentScreenId()) && objectShots.get(i).getElementId().equals(objectKey)) {
                            return false;
                        }
                    }
                    return true;
                } else if (screenShotMode == 2) {

                    for (int i = 0; i < objectShots.size(); i++) {
                        if (screenKey.equals(objectShots.get(i).getParentScreenId()) && objectShots.get(i).getElementId().equals(objectKey)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.logError("needObjScreenShot", e);
        }
        return false;
    }

    /**
     * The tracker is created only while the flag is non-zero. Once created it is kept, and later
     * flags, including 0, are applied to it.
     */
    public void startAutoTracker() {
        try {
            int flag = AppConfig.getInstance().getOrientation();

            if (autoTracker == null) {
                if (flag != 0) {
                    autoTracker = new ViewAutoTracker();
                }
            }

            if (autoTracker != null) {
                autoTracker.applyFlags(flag);
            }

        } catch (Exception e) {
            Logger.logError("startAutoTracker", e);
        }
    }

    /**
     * Applies the same mode rules as needObjScreenShot to screens, matching on screen id alone.
     */
    public boolean needScreenShot(String screenKey) {
        try {
            if (takeScreenShotOnEvent && screenShots != null) {
                if (screenShotMode == 1) { // 타겟킹 모드
                    for (int i = 0; i < screenShots.size(); i++) {
                        if (screenShots.get(i).getScreenId().equals(screenKey)) {
                            return false;
                        }
                    }
                    return true;
                } else if (screenShotMode == 2) { // 타겟아웃 모드
                    for (int i = 0; i < screenShots.size(); i++) {
                        if (screenShots.get(i).getScreenId().equals(screenKey)) {
                            return true;
                        }
                    }
                    return false;
                }

            }
        } catch (Exception e) {
            Logger.logError("needScreenShot", e);
        }
        return false;
    }


    public HashMap<String, ScreenInfo> getScreenMap() {
        return screenMap;
    }

    /**
     * Re-resolves the screen of the current activity under a new label. isEvent is true, which
     * becomes the popup flag of the screen key.
     */
    public void refreshScreen(String label) {
        if (context != null) {
            onScreenChange(context.getClass().getCanonicalName(), label, true, false);
        }
    }


    public File getScreenShotDir() {
        return screenShotDir;
    }

    public File getObjectShotDir() {
        return objectShotDir;
    }



    public String getCurrentActivityName() {
        if (context != null) {
            return context.getClass().getCanonicalName();
        }

        return "";
    }

    public ScreenInfo getCurrentScreen() {
        return currentScreen;
    }

    public Context getContext() {
        return context;
    }




    public String getCurrentScreenName() {
        if(currentScreen != null){
            return currentScreen.getScreenName();
        }

        return "";
    }

    public String getCurrentScreenId() {
        if(currentScreen != null){
            return currentScreen.getScreenId();
        }

        return "";
    }

    public boolean hasCurrentScreen() {
        if(currentScreen != null){
            return true;
        }

        return false;
    }

    /**
     * When the current type 1 screen's dialog has closed, control moves back up the parent chain
     * built by showDialog. A parent dialog still showing is restored directly with its listener
     * and entry event. A closed parent dialog is skipped one more level. A non-dialog parent is
     * re-entered through onScreenChange.
     */
    public void dismissDialog() {
        try {
            if (currentScreen == null) {
                return;
            }

            if (currentScreen.getType() == 1) {
                if (!currentScreen.getPopupDialog().isShowing()) {
                    // This local shadows the field, so reassigning it does not change
                    // this.currentScreen.
                    ScreenInfo currentScreen = this.currentScreen.getParentScreen();
                    if (currentScreen.getType() == 1) {
                        if (currentScreen.getPopupDialog().isShowing()) {
                            this.currentScreen = currentScreen;
                            this.currentScreen.registerDialogLayoutListener(currentScreen.getPopupDialog(), layoutListener);

                            ActionBuffer.getInstance().addAction(new ActionFlowModel(4353, this.currentScreen.getEntryTime(), this.currentScreen));
                            AppConfig.getInstance().log(AppConfig.CURRENT_SCREEN, this.currentScreen.getScreenId());

                        } else {
                            currentScreen = currentScreen.getParentScreen();
                            // Skips one level only. A grandparent that is itself a closed dialog
                            // is still passed to onScreenChange.
                            onScreenChange(getCurrentActivityName(), currentScreen.getScreenLabel(), currentScreen.isPopup(), false);
                        }

                    } else {
                        onScreenChange(getCurrentActivityName(), currentScreen.getScreenLabel(), currentScreen.isPopup(), false);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("dismissDialog", e);
        }
    }


    /**
     * Stores a popup root's on-screen position, collects the layout and updates the queued action
     * at the screen's last entry time. In the dev environment it may also capture the screen and
     * views, without calling saveScreenShot. With no current screen, the first call throws and is
     * only logged.
     */
    public void collectScreenData() {
        try {
            if (currentScreen.getType() == 1) {
                if (currentScreen.getRootLayout() != null ) {
                    currentScreen.getRootLayout().getLocationOnScreen(location);
                    currentScreen.setLocation(location[0], location[1]);
                }
            }

            currentScreen.collectLayoutData();
            ActionBuffer.getInstance().updateAction(currentScreen, currentScreen.getLastEntryTime());

            if (AppConfig.getInstance().isDevEnv() && currentScreen != null && takeScreenShotOnEvent) {
                if (needScreenShot(currentScreen.getScreenId())) {
                    currentScreen.captureScreen();
                    if(takeObjectScreenShotOnEvent) {
                        getObjectsForScreen(currentScreen, false);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logError("getScreenData", e);
        }
    }

    /**
     * Captures, saves and walks views with no config checks and outside any try block, so failures
     * reach the caller.
     */
    public void takeScreenShotNow() {
        if(currentScreen != null){
            currentScreen.captureScreen();
            currentScreen.saveScreenShot();
            getObjectsForScreen(currentScreen, true);
        }
    }

    /**
     * Marks the app as backgrounded, so the next onScreenChange is swallowed, and logs the
     * background type as the current screen.
     */
    public void setBackGround() {
        try {
            if (AppConfig.getInstance().isLandscape()) {
                ScrollTracker.getInstance().finishScroll();
            }
            inBackground = true;
            AppConfig.getInstance().log(AppConfig.CURRENT_SCREEN,AppConfig.BACKGROUND_TYPE);
        } catch (Exception e) {
            Logger.logError("setBackGround", e);
        }
    }

    private static class SingletonHolder {
        private static final SessionManager instance = new SessionManager();
    }

    /**
     * One shared listener instance is registered on every current screen. It reads the fields as
     * they are at each layout, not as they were when it was attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            try {


                if (currentScreen == null || context == null || currentScreen.getRootLayout() == null) {
                    return;
                }

                //orientation changed
                int orientation = context.getResources().getConfiguration().orientation;
                if (lastOrientation != -1 && orientation != lastOrientation) {
                    // Orientation is part of the screen key, so this re-resolves the same label to
                    // the ScreenInfo for the new orientation.
                    onScreenChange(getCurrentActivityName(), currentScreen.getScreenLabel(), currentScreen.isPopup(), false);
                }
                lastOrientation = orientation;




                if (!screenDataSent) {
                    screenDataSent = true;
                    collectScreenData();
                }


                Rect r = new Rect();
                currentScreen.getRootLayout().getWindowVisibleDisplayFrame(r);
                int screenHeight = currentScreen.getRootLayout().getRootView().getHeight();

                // Gap between the bottom of the visible frame and the bottom of the root view.
                int heightDiffBottom = screenHeight - r.bottom;

                // With a 2000 px root and a visible frame ending at 1600, the gap is 400, above
                // the 300 px threshold, so the keyboard is taken as shown.
                if (screenHeight * 0.15 < heightDiffBottom && keyboardState == 1) {  // Visible keyboard

                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // A large gap without an active text input leaves the state hidden but still
                    // returns.
                    if (inputMethodManager.isAcceptingText()) {
                        keyboardState = 0;
                        setKeyBoardActionEvent(keyboardState);
                        keyboardHeight = heightDiffBottom;

                    }
                    return;
                }


                // While the keyboard is shown, any gap different from the recorded one, such as a
                // return to 0, is reported as hidden.
                if (keyboardHeight != heightDiffBottom) {

                    if (keyboardState == 0) {
                        keyboardState = 1;
                        setKeyBoardActionEvent(keyboardState);
                    }
                }

            } catch (Exception e) {
                Logger.logError("onGlobalLayout", e);
            }
        }
    };

}
