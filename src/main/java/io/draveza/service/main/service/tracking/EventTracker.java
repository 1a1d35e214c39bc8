/*
 * Turns touch, lifecycle, ViewPager and app events into ActionFlowModel records in the
 * ActionBuffer singleton and into screen changes in SessionManager. On a touch-down, onTouchDown
 * resets the per-touch scratch fields and posts work to the current root layout. There,
 * scanTouchTargets walks the view tree to collect views under the touch point and scroll offsets,
 * and dispatchTouch then turns those candidates into records. Records are made either directly or
 * through an AccessibilityTracker placed on the view, which records when the real click arrives.
 * The scratch fields are shared instance state, so scanTouchTargets must run before dispatchTouch
 * for the same event. viewPagerInfo and pagerInfoMap let page changes and resumes report a
 * "ViewPager-" screen name.
 */
package io.draveza.service.main.service.tracking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import app.device.CompatUtil;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewTreeWalker;
import app.device.ViewTreeWalker.ViewVisitor;
import app.device.ViewUtils;
import app.flow.model.ActionFlowModel;
import app.flow.model.DialogInfo;
import app.flow.model.ErrorReport;
import app.flow.model.ScreenCapture;
import app.flow.model.TextModel;
import app.flow.model.TextValue;
import app.tracker.AccessibilityTracker;
import app.tracker.AppConfig;
import app.tracker.Draveza;
import app.tracker.ElementInfo;
import app.tracker.FragmentTagEvent;
import app.tracker.TouchEvent;
import app.tracker.WebViewHolder;
import app.webview.hook.RecyclerScrollAttacher;
import app.webview.hook.ScrollTracker;
import app.webview.hook.SessionManager;
import app.webview.hook.SessionStore;
import app.webview.hook.WebViewHook;
import app.capture.ImageFileSaver;
import app.tracker.event.EventSink;

import java.util.ArrayList;
import java.util.HashMap;

public class EventTracker {
    private Context appContext;
    /**
     * Screen position of the current root layout. It is set at the start of each scan and passed
     * to createViewObjectInfo for every capture.
     */
    final int[] windowOffset = new int[2];
    /**
     * Views under the touch point that qualify as touch targets, in the order the walker visits
     * them. It is cleared on each touch-down.
     */
    final ArrayList<View> candidateViews = new ArrayList();
    /**
     * -1 in the first slot means no scroll container has reported an offset for this touch.
     * Otherwise it holds what getCurrentScrollY stored, and dispatchTouch adds the touch
     * coordinates to it.
     */
    final int[] scrollDelta = new int[]{-1, -1};
    /**
     * Scratch for the on-screen position of views that are not under the touch point. It is used
     * only for the x-range check.
     */
    final int[] screenLocation = new int[2];
    /**
     * A single listener instance, so registerViewPager can remove it before adding it and never
     * attach it twice.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            try {
                // The pager's scroll state is copied into the priority on every state change.
                if (viewPagerInfo != null) {
                    viewPagerInfo.setPriority(i);
                }
                String className;
                // State 0 is ViewPager's idle state, so a screen change is reported only once a
                // swipe settles. The name uses the keyword at the current index, or the 1-based
                // index when keywords are missing or too short. For example, item 2 with keywords
                // {"home","news","my"} gives "ViewPager-my", and item 2 with two keywords gives
                // "ViewPager-3".
                if (viewPagerInfo != null && i == 0) {
                    ViewPager pager = viewPagerInfo.getView();
                    String[] keywords = viewPagerInfo.getKeywords();
                    if (keywords == null || keywords.length <= pager.getCurrentItem()) {
                        className = pager.getContext().getClass().getCanonicalName();
                        SessionManager.getInstance().onScreenChange(className, "ViewPager-" + (pager.getCurrentItem() + 1), false, false);
                    } else {
                        className = pager.getContext().getClass().getCanonicalName();
                        SessionManager.getInstance().onScreenChange(className, "ViewPager-" + keywords[pager.getCurrentItem()], false, false);
                    }
                }
            } catch (Exception e) {
                Logger.logError("onPageScrollStateChanged", e);
            }
        }

        @Override
        public void onPageSelected(int i) {
        }
    };
    /**
     * Keyed by ElementInfo.getName(). onContextResume looks entries up by the context's canonical
     * class name, so an entry is recovered only when the two are equal.
     */
    private HashMap<String, ElementInfo> pagerInfoMap = new HashMap(5);
    /**
     * The pager whose pages are reported as screens. It is cleared on pause and restored on resume
     * from pagerInfoMap.
     */
    private ElementInfo viewPagerInfo;

    public EventTracker(Context context) {
        this.appContext = context;
    }

    /**
     * Must run after scanTouchTargets for the same event, because it reads the candidates, offsets
     * and scroll delta that the scan filled in.
     */
    private void dispatchTouch(String screenName, TouchEvent event) {
        // 스크롤 컨테이너 내부 터치인 경우 누적 좌표 보정
        if (scrollDelta[0] != -1) {
            // Converts the touch point into content coordinates. For example, if getCurrentScrollY
            // stored {0, 1200} and the touch is at (100, 300), the pointers become {100, 1500}.
            scrollDelta[0] += event.getLeft();
            scrollDelta[1] += event.getTop();
            if (AppConfig.getInstance().isScrollTracking() && ScrollTracker.getInstance().hasCurrentRecord()) {
                // A copy is passed because the array is reset to -1 and refilled on the next
                // touch.
                event.setPointers(ScrollTracker.getInstance().getCurrentRecordId(), scrollDelta.clone());
            }
        }

        // 터치 즉시 저장 모드
        if (AppConfig.getInstance().isDirectSave()) {
            ImageFileSaver.saveTouch(event);
            ActionBuffer.getInstance().updateTouchAction(event, null);
            return;
        }

        if (candidateViews.isEmpty()) {
            // With no candidate view, only the gesture is recorded.
            ActionBuffer.getInstance().updateTouchAction(event, null);
        } else {
            // From API 14 each candidate gets a capture. Plain views defer the click record to a
            // AccessibilityTracker that fires on the real click and then restores the previous delegate.
            // Older devices record only the innermost candidate directly.
            if (Build.VERSION.SDK_INT >= 14) {
                for (int i = 0; i < candidateViews.size(); i++) {
                    View view = candidateViews.get(i);
                    boolean capturedForScroll = false;

                    ScreenCapture capture = SessionManager.getInstance().createViewObjectInfo(view, windowOffset[0], windowOffset[1], screenName, false);
                    // When the capture's activity name contains this marker, the touch is saved
                    // through ImageFileSaver, and no click record or delegate is set up for the
                    // view.
                    if (capture != null && capture.getActivityName().contains("nf_key_serial")) {
                        ImageFileSaver.saveTouch(event);
                        capturedForScroll = true;
                    }

                    // Each candidate first refreshes the gesture record, before any object is
                    // attached.
                    ActionBuffer.getInstance().updateTouchAction(event, null);
                    if (capture != null && !capturedForScroll) {
                        View.AccessibilityDelegate accessibilityDelegate = CompatUtil.getAccessibilityDelegate(view);
                        // EditText and custom views are recorded at once with their capture, and
                        // that capture's activity name is stored as the last click.
                        if ((view instanceof EditText) || CompatUtil.isCustomView(view)) {
                            ActionBuffer.getInstance().updateTouchAction(event, capture);
                            AppConfig.getInstance().putValue(AppConfig.KEY_CLICK, capture.getActivityName());
                        } else {
                            AccessibilityTracker clickDelegate;
                            // The new tracker wraps the view's existing delegate. Its callback
                            // puts that delegate back, so each install records at most one click.
                            if (accessibilityDelegate == null || !(accessibilityDelegate instanceof AccessibilityTracker)) {
                                clickDelegate = new AccessibilityTracker(accessibilityDelegate, event, capture, new EventSink() {
                                    @Override
                                    public void onViewEvent(View clickedView, TouchEvent clickedEvent, ScreenCapture clickedCapture, int type) {
                                        ActionBuffer.getInstance().updateTouchAction(clickedEvent, clickedCapture);
                                        // Restores the delegate that was in place when this
                                        // tracker was installed.
                                        view.setAccessibilityDelegate(accessibilityDelegate);
                                        AppConfig.getInstance().putValue(AppConfig.KEY_CLICK, clickedCapture.getActivityName());
                                    }
                                });
                                view.setAccessibilityDelegate(clickDelegate);
                            } else {
                                // A tracker already waiting on this view is reused and pointed at
                                // the latest touch and capture, so wrappers are not stacked.
                                clickDelegate = (AccessibilityTracker) accessibilityDelegate;
                                clickDelegate.setEventRecord(event);
                                clickDelegate.setNodeSource(capture);
                            }
                        }
                    }
                }
            } else {
                View view = candidateViews.get(candidateViews.size() - 1);

                ScreenCapture capture = SessionManager.getInstance().createViewObjectInfo(view, windowOffset[0], windowOffset[1], screenName, false);
                if (capture != null) {
                    ActionBuffer.getInstance().addAction(new ActionFlowModel(capture, event));
                }
            }
        }
    }

    /**
     * Matches any view class whose simple name contains "TabView". Reflection failures count as no
     * match.
     */
    private boolean isTabView(View view) {
        try {
            if (view.getClass().getSimpleName().contains("TabView")) {
                return true;
            }
        } catch (Exception e) {
            Logger.logError("isSpecificCase", e);
        }
        return false;
    }

    private void scanTouchTargets(final TouchEvent event) {
        // windowOffset must be filled before any capture is created in dispatchTouch.
        SessionManager.getInstance().getCurrentScreen().getRootLayout().getLocationOnScreen(windowOffset);
        ViewTreeWalker.create(new ViewVisitor() {
            @Override
            public void visit(View view, int depth) {
                try {
                    if (DeviceUtils.isPointInView(event.getLeft(), event.getTop(), view)) {
                        String hashCode;
                        // Enabled views that SessionManager accepts become candidates. When tab
                        // tracking is on, tab views are added even if that check fails.
                        if (view.isEnabled() && SessionManager.getInstance().isEventInObject(view)) {
                            candidateViews.add(view);
                        } else if (AppConfig.getInstance().isTabTracking() && isTabView(view)) {
                            candidateViews.add(view);
                        }

                        // Every scroll container under the point writes into the same scrollDelta
                        // array, so the last one visited decides the offset.
                        if (AppConfig.getInstance().isScrollTracking() && ((view instanceof AbsListView) || (view instanceof ScrollView) || (view instanceof NestedScrollView) || (CompatUtil.isRecyclerViewAvailable() && RecyclerScrollAttacher.isRecyclerView(view)))) {
                            ScrollTracker.getInstance().getCurrentScrollY(view, scrollDelta);
                        } else if (view instanceof WebView) {
                            // WebView scroll
                            if (AppConfig.getInstance().isWebViewTracking() && AppConfig.getInstance().isScrollTracking()) {
                                // The identity hash string is the key WebViewHook uses for this
                                // WebView.
                                hashCode = String.valueOf(System.identityHashCode(view));
                                WebViewHook.getInstance().checkInWebView(hashCode);
                                ScrollTracker.getInstance().getCurrentScrollY(view, scrollDelta);
                            } else if (AppConfig.getInstance().isWebViewTracking()) {
                                hashCode = String.valueOf(System.identityHashCode(view));
                                WebViewHook.getInstance().checkInWebView(hashCode);
                            }
                        }
                    } else if (AppConfig.getInstance().isScrollTracking() && ((view instanceof AbsListView) || (CompatUtil.isRecyclerViewAvailable() && RecyclerScrollAttacher.isRecyclerView(view)))) {
                        view.getLocationOnScreen(screenLocation);
                        if (screenLocation[0] >= 0 && screenLocation[0] < AppConfig.getInstance().screenWidth) {
                            ScrollTracker.getInstance().beginScrollCheck(view);
                        }
                    } else if (view instanceof WebView) {
                        // WebViews that are not under the point are still checked into the hook,
                        // and with scroll tracking on they still update scrollDelta, when their
                        // left edge is on screen.
                        view.getLocationOnScreen(screenLocation);
                        String hashCode;
                        if (AppConfig.getInstance().isWebViewTracking() && AppConfig.getInstance().isScrollTracking()) {
                            if (screenLocation[0] >= 0 && screenLocation[0] < AppConfig.getInstance().screenWidth) {
                                hashCode = String.valueOf(System.identityHashCode(view));
                                WebViewHook.getInstance().checkInWebView(hashCode);
                                ScrollTracker.getInstance().getCurrentScrollY(view, scrollDelta);
                            }
                        } else if (AppConfig.getInstance().isWebViewTracking()) {
                            if (screenLocation[0] >= 0 && screenLocation[0] < AppConfig.getInstance().screenWidth) {
                                hashCode = String.valueOf(System.identityHashCode(view));
                                WebViewHook.getInstance().checkInWebView(hashCode);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logError("addOnDownEvent", e);
                }
            }
        }).traverse(SessionManager.getInstance().getCurrentScreen().getRootLayout(), 0);
    }

    public void addSessionStart() {
        // Stamped with the current tracker time, so it sorts by that key among the buffered
        // records.
        ActionBuffer.getInstance().addAction(new ActionFlowModel(4096, AppConfig.getInstance().getCurrentTime()));
    }

    public void onContextPause(Context context) {
        // Cleared so that the next resume either restores the pager from pagerInfoMap or falls
        // back to a plain activity resume.
        this.viewPagerInfo = null;
        SessionManager.getInstance().onContextChange(context, false);
        if (AppConfig.getInstance().isWebViewTracking()) {
            WebViewHook.getInstance().resetListenerState();
        }
    }

    public void registerScrollView(View view) {
        ScrollTracker.getInstance().registerScrollView(view);
    }

    public void trackPageEvent(FragmentTagEvent event) {
        SessionManager.getInstance().onScreenChange(event.getActivity().getClass().getCanonicalName(), event.getTag(), event.isFlagged(), false);
    }

    /**
     * Only type 8193 triggers a full scan. Any other type just amends the record already buffered
     * under the event's time, and does nothing when there is none.
     */
    public void handleTouch(TouchEvent event) {
        if (event.getType() == 8193) {
            onTouchDown(event);
            return;
        }
        ActionBuffer.getInstance().updateAction(event, event.getTime());
    }

    public void registerViewPager(ElementInfo info) {
        try {
            this.viewPagerInfo = info;
            ViewPager pager = info.getView();
            String[] keywords = info.getKeywords();
            // Removing first keeps repeated registrations from adding a second copy of the
            // listener.
            pager.removeOnPageChangeListener(this.pageChangeListener);
            pager.addOnPageChangeListener(this.pageChangeListener);
            this.pagerInfoMap.put(info.getName(), info);
            String className;
            // Reports the current page right away with the same naming rule as the page listener.
            if (keywords == null || keywords.length <= pager.getCurrentItem()) {
                className = pager.getContext().getClass().getCanonicalName();
                SessionManager.getInstance().onScreenChange(className, "ViewPager-" + (pager.getCurrentItem() + 1), false, false);
                return;
            }
            className = pager.getContext().getClass().getCanonicalName();
            SessionManager.getInstance().onScreenChange(className, "ViewPager-" + keywords[pager.getCurrentItem()], false, false);
        } catch (Exception e) {
            Logger.logError("registViewPager", e);
        }
    }

    public void addWebView(WebViewHolder view) {
        try {
            WebViewHook.getInstance().addWebView(view);
        } catch (Exception e) {
            Logger.logError("addWebView", e);
        }
    }

    /**
     * Needs both a current session and a current screen. The last content is also stored as "key :
     * value" under "CONTENT".
     */
    public void addContentEvent(TextModel info) {
        try {
            if (SessionStore.getInstance().hasCurrentSession() && SessionManager.getInstance().hasCurrentScreen()) {
                ActionBuffer.getInstance().addAction(new ActionFlowModel(20484, AppConfig.getInstance().getCurrentTime(), info));
                AppConfig.getInstance().putValue("CONTENT", info.getKey() + " : " + info.getValue());
            }
        } catch (Exception e) {
            Logger.logError("addContentEvent", e);
        }
    }

    /**
     * The crash record is buffered before addAppQuitEvent, so it is flushed with the closing
     * record. That flush happens only when a screen is current.
     */
    public void addCrashEvent(ErrorReport report) {
        try {
            if (SessionStore.getInstance().hasCurrentSession()) {
                ActionBuffer.getInstance().addAction(new ActionFlowModel(20485, report));
                addAppQuitEvent();
            }
        } catch (Exception e) {
            Logger.logError("addCrashEvent", e);
        }
    }

    public void showDialog(DialogInfo info) {
        try {
            SessionManager.getInstance().showDialog(info);
        } catch (Exception e) {
            Logger.logError("showDialog", e);
        }
    }

    /**
     * Errors are ignored here, and ActionBuffer does not log failures for this record type either.
     */
    public void addScreenEvent(TextValue info) {
        try {
            if (SessionStore.getInstance().hasCurrentSession()) {
                ActionBuffer.getInstance().addAction(new ActionFlowModel(61440, AppConfig.getInstance().getCurrentTime(), info));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Type 0 and type 1 add different records. Any other value is logged. A null type fails
     * unboxing in the switch and is logged by the catch.
     */
    public void addKeyButtonEvent(Integer type) {
        try {
            if (SessionStore.getInstance().hasCurrentSession()) {
                if (SessionManager.getInstance().hasCurrentScreen()) {
                    switch (type) {
                        case 0:
                            ActionBuffer.getInstance().addAction(new ActionFlowModel(8200, AppConfig.getInstance().getCurrentTime()));
                            return;
                        case 1:
                            ActionBuffer.getInstance().addAction(new ActionFlowModel(8199, AppConfig.getInstance().getCurrentTime()));
                            return;
                        default:
                            Logger.logError("STATS_TYPE", new Exception("keyType : " + type));
                            return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("setKeyButtonActionEvent", e);
        }
    }

    /**
     * Scratch state is reset before anything is posted, so values from the previous touch never
     * leak into this one.
     */
    public void onTouchDown(final TouchEvent event) {
        final String screenName = SessionManager.getInstance().getCurrentScreenName();
        windowOffset[0] = -1;
        windowOffset[1] = -1;
        candidateViews.clear();
        scrollDelta[0] = -1;
        scrollDelta[1] = -1;
        screenLocation[0] = -1;
        screenLocation[1] = -1;
        // Filtered touches are recorded directly, without a view scan.
        if (AppConfig.getInstance().isFilteredTouch(event)) {
            ActionBuffer.getInstance().addAction(new ActionFlowModel(event, true));
        } else if (SessionManager.getInstance().getCurrentScreen() == null || SessionManager.getInstance().getCurrentScreen().getRootLayout() == null) {
        } else {
            // The screen name is read at touch time. If the screen changes before the posted task
            // runs, the touch keeps its original screen.
            SessionManager.getInstance().getCurrentScreen().getRootLayout().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanTouchTargets(event);
                        dispatchTouch(screenName, event);
                    } catch (Exception e) {
                        Logger.logError("addOnDownEvent2", e);
                    }
                }
            });
        }
    }

    public void setScreenName(String name) {
        SessionManager.getInstance().refreshScreen(name);
    }

    public void takeScreenShot(boolean withData) {
        try {
            SessionManager.getInstance().takeScreenShot(withData);
        } catch (Exception e) {
            Logger.logError("getScreenShot", e);
        }
    }

    /**
     * Requires a session and a screen. The optional Logger table record is buffered before
     * endSession, so it is flushed and compressed with the rest. Only after that are event 121,
     * status 2 and the quit flag set.
     */
    public void addAppQuitEvent() {
        try {
            if (SessionStore.getInstance().hasCurrentSession() && SessionManager.getInstance().hasCurrentScreen()) {
                TextValue info = Logger.takeTable();
                if (info != null) {
                    ActionBuffer.getInstance().addAction(new ActionFlowModel(61440, AppConfig.getInstance().getCurrentTime(), info));
                }
                ActionBuffer.getInstance().endSession();
                Draveza.getInstance().sendEvent(121);
                Draveza.setStatus(2);
                AppConfig.getInstance().putValue(AppConfig.KEY_APP_QUIT, AppConfig.QUIT_VALUE);
            }
        } catch (Exception e) {
            Logger.logError("appQuitEvent", e);
        }
    }

    public void setAppIcon() {
        try {
            // Decodes the application's icon resource. A failed package lookup or decode is
            // logged, and event 128 is not sent.
            Bitmap icon = BitmapFactory.decodeResource(this.appContext.getResources(), this.appContext.getPackageManager().getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA).icon);
            AppConfig.getInstance().setAppIcon(icon);
            Draveza.getInstance().sendEvent(128);
        } catch (Exception e) {
            Logger.logError("setOpenData", e);
        }
    }

    /**
     * The context change is always reported first. If the pager belongs to this context, its page
     * name is reported in place of onActivityResume.
     */
    public void onContextResume(Context context) {
        SessionManager.getInstance().onContextChange(context, true);
        // Restores the pager saved for this activity's class when pause had cleared it.
        if (this.viewPagerInfo == null && this.pagerInfoMap.containsKey(context.getClass().getCanonicalName())) {
            this.viewPagerInfo = this.pagerInfoMap.get(context.getClass().getCanonicalName());
        }
        String className;
        if (this.viewPagerInfo == null || this.viewPagerInfo.getView().getContext() != context) {
            SessionManager.getInstance().onActivityResume(context);
            return;
        }
        String[] keywords = this.viewPagerInfo.getKeywords();
        ViewPager pager = this.viewPagerInfo.getView();
        if (keywords == null || keywords.length <= pager.getCurrentItem()) {
            className = pager.getContext().getClass().getCanonicalName();
            SessionManager.getInstance().onScreenChange(className, "ViewPager-" + (pager.getCurrentItem() + 1), false, false);
            return;
        }
        className = pager.getContext().getClass().getCanonicalName();
        SessionManager.getInstance().onScreenChange(className, "ViewPager-" + keywords[pager.getCurrentItem()], false, false);
    }

    /**
     * Writes and clears every buffered record, but only while a session exists.
     */
    public void flushActions() {
        if (SessionStore.getInstance().hasCurrentSession()) {
            ActionBuffer.getInstance().writeAllActions();
        }
    }

    /**
     * Nothing to record: coming back is recorded by the resume that follows, as a screen entry.
     */
    public void onForeground() {
    }

    /**
     * The background record is flushed at once along with all earlier records.
     */
    public void addBackgroundEvent() {
        try {
            if (SessionStore.getInstance().hasCurrentSession()) {
                SessionManager.getInstance().setBackGround();
                ActionBuffer.getInstance().addAction(new ActionFlowModel(4608, AppConfig.getInstance().getCurrentTime()));
                ActionBuffer.getInstance().writeAllActions();
            }
        } catch (Exception e) {
            Logger.logError("addBackgroundEvent", e);
        }
    }

    public void takeForceScreenShot() {
        try {
            SessionManager.getInstance().takeScreenShotNow();
        } catch (Exception e) {
            Logger.logError("getForceScreenShot", e);
        }
    }

    /**
     * Capture starts only when ScrollTracker finds a current scroll view.
     */
    public void takeScrollScreenShot() {
        try {
            if (ScrollTracker.getInstance().findCurrentScrollView() != null) {
                ViewUtils.getInstance().startCapture();
            }
        } catch (Exception e) {
            Logger.logError("getScrollScreenShot", e);
        }
    }

    public void dismissDialog() {
        try {
            SessionManager.getInstance().dismissDialog();
        } catch (Exception e) {
            Logger.logError("dismissDialog", e);
        }
    }

}
