/*
 * Builds and runs a debug mode made of overlay windows: a floating menu icon that can be moved, a
 * sub menu with four buttons (info panel toggle, screen capture, scroll capture and web view
 * capture), an info panel, and a progress status box. Setup happens once in initOverlay, after the
 * draw-over-other-apps permission check passes. It stores the WindowManager and DisplayMetrics
 * that later methods use. Tapping the icon places the sub menu above or below it, depending on the
 * room above. Capture buttons grey themselves out when tapped, and updateDebugStatus restores
 * them.
 */
package app.webview.hook;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.device.CompatUtil;
import app.device.DeviceUtils;
import app.device.Logger;
import app.flow.model.ScreenInfo;
import app.tracker.AppConfig;
import app.tracker.FloatingMenu;
import app.tracker.InfoPanel;
import app.tracker.ShapeView;
import app.tracker.Draveza;
import app.capture.ImageFileSaver;

/**
 * Single shared instance that holds every overlay view and window layout params. The view fields
 * stay null until initOverlay succeeds, which is why several public methods check them for null or
 * check initialized first.
 */
public class DebugManager {
    private ShapeView menuIcon;
    private ShapeView infoIcon;
    private LinearLayout infoButton;
    private TextView infoLabel;
    private ShapeView webIcon;
    private TextView webLabel;
    private LinearLayout webCaptureButton;
    private ShapeView pageIcon;
    private TextView pageLabel;
    private LinearLayout pageCaptureButton;
    private ShapeView scrollIcon;
    private TextView scrollLabel;
    private LinearLayout scrollCaptureButton;
    private FloatingMenu floatingMenu;
    private LinearLayout subMenuLayout;
    private InfoPanel infoPanel;
    private WindowManager windowManager;
    private DisplayMetrics displayMetrics;
    /**
     * Set just after initMenu returns inside initOverlay. Once it is true, initOverlay never
     * builds the views again, so a context passed in a later call is not used for setup.
     */
    private boolean initialized = false;
    /**
     * Screen coordinates of the menu icon from getLocationOnScreen, where index 1 is y.
     * isViewBelowThreshold writes it and showSubMenu reads it right after.
     */
    private int[] anchorLocation;
    /**
     * Window params for the sub menu. initMenu creates them, and showSubMenu rewrites x and y on
     * each tap.
     */
    WindowManager.LayoutParams subMenuParams;
    private LinearLayout scrollStatusView;
    /**
     * Created once together with the status view and reused for every addView of that view.
     */
    WindowManager.LayoutParams scrollStatusParams;
    private TextView scrollStatusText;

    /**
     * Private, so the only instance is the one made by Holder.
     */
    private DebugManager() {
    }

    /**
     * Lazy holder idiom: the JVM initializes Holder, and so creates the instance, on the first
     * getInstance call, and class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final DebugManager INSTANCE = new DebugManager();
    }

    public static DebugManager getInstance() {
        return DebugManager.Holder.INSTANCE;
    }

    /**
     * Callbacks from FloatingMenu. onTap and onMenuDismiss catch their own exceptions, but
     * onMove and onLongPress let WindowManager exceptions reach the caller.
     */
    private FloatingMenu.MenuListener menuListener = new FloatingMenu.MenuListener() {

        @Override
        public void onTap() {
            try {
                // showSubMenu recomputes the position from the icon's current screen location, so
                // the sub menu follows the floating menu after it has been moved.
                showSubMenu();
                // Shape type 2 marks the open state here; onMenuDismiss and showDebugScreen switch
                // the icon back to type 1.
                menuIcon.setShapeType(2);
                menuIcon.invalidate();
            } catch (Exception e) {
                Logger.logError("debugManager onShowSubItem", e);
            }
        }

        @Override
        public void onMenuDismiss() {
            try {
                // subMenuLayout and menuIcon stay null until initOverlay has built them, so both
                // are checked before use.
                if (subMenuLayout != null) {
                    subMenuLayout.setVisibility(View.GONE);
                }
                if (menuIcon != null) {
                    menuIcon.setShapeType(1);
                    menuIcon.invalidate();
                }
            } catch (Exception e) {
                Logger.logError("debugManager onHideSubItem", e);
            }
        }

        @Override
        public void onMove() {
            // Applies the coordinates FloatingMenu has written into its own params. The sub menu
            // window is not moved here; it is repositioned on the next tap.
            windowManager.updateViewLayout(floatingMenu, floatingMenu.getParams());
        }

        @Override
        public void onLongPress() {
            // Removes only the floating menu window; the sub menu, info panel and status windows
            // stay added. A later showDebugScreen adds the menu again, because isAttachedToWindow
            // then returns false.
            windowManager.removeViewImmediate(floatingMenu);
        }

    };

    /**
     * Builds the four sub menu buttons, wires their click handlers, adds them to subMenuLayout,
     * and adds that layout to the window manager while hidden. It needs floatingMenu,
     * subMenuLayout, windowManager and displayMetrics already set, which initOverlay does just
     * before calling it. An exception is logged and stops the rest of the build.
     */
    private void initMenu(final Context context) {
        try {
            menuIcon = new ShapeView(context);
            menuIcon.setShapeType(1);
            menuIcon.setSize(50);
            menuIcon.setColor(Color.BLACK);
            LinearLayout.LayoutParams menuIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            menuIconParams.gravity = Gravity.CENTER;
            menuIcon.setLayoutParams(menuIconParams);

            // Separate params for the icons inside each button. The buttons themselves share the
            // same menuIconParams instance as menuIcon.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.gravity = Gravity.CENTER;

            infoButton = new LinearLayout(context);
            infoButton.setOrientation(LinearLayout.VERTICAL);
            infoButton.setLayoutParams(menuIconParams);


            infoIcon = new ShapeView(context);
            infoIcon.setLayoutParams(itemParams);
            infoIcon.setShapeType(3);
            infoIcon.setColor(Color.parseColor("#bebebe"));
            infoIcon.setSize(40);

            infoLabel = new TextView(context);
            infoLabel.setText("정보 Off");

            infoButton.addView(infoIcon);
            infoButton.addView(infoLabel);
            infoLabel.setGravity(Gravity.CENTER);
            infoLabel.setTextColor(Color.BLACK);
            infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle is decided by whether infoPanel is attached to a window, so the
                    // label and colors follow the real window state rather than a separate flag.
                    if (ViewCompat.isAttachedToWindow(infoPanel)) {
                        windowManager.removeViewImmediate(infoPanel);
                        infoLabel.setText("정보 Off");
                        infoIcon.setColor(Color.parseColor("#bebebe"));
                        infoLabel.setTextColor(Color.BLACK);
                    } else {
                        // The panel is filled with the current screen path before it is added, so
                        // its first layout already holds the name.
                        infoPanel.writeScreenName(SessionManager.getInstance().getCurrentScreen().getScreenPath());
                        windowManager.addView(infoPanel, infoPanel.getParams());
                        infoLabel.setText("정보 On");
                        infoLabel.setTextColor(Color.parseColor("#30A0ff"));
                        infoIcon.setColor(Color.parseColor("#30A0ff"));
                    }
                    infoIcon.invalidate();
                }
            });

            webCaptureButton = new LinearLayout(context);
            webCaptureButton.setOrientation(LinearLayout.VERTICAL);
            webCaptureButton.setLayoutParams(menuIconParams);

            webIcon = new ShapeView(context);
            webIcon.setLayoutParams(itemParams);
            webIcon.setShapeType(4);
            webIcon.setSize(40);
            webIcon.setColor(Color.parseColor("#30A0ff"));

            webLabel = new TextView(context);
            webLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            webLabel.setText("웹뷰\n수집");
            webLabel.setTextColor(Color.BLACK);
            webLabel.setGravity(Gravity.CENTER);

            webCaptureButton.addView(webIcon);
            webCaptureButton.addView(webLabel);

            // When AppConfig has capture disabled, no click listener is attached and the icon
            // starts grey. The detectWebView block below then sets the final color and clickable
            // state either way.
            if (AppConfig.getInstance().isCaptureEnabled()) {
                webCaptureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clickable is turned off at once so repeated taps are ignored.
                        // updateDebugStatus turns it back on only when it detects a web view.
                        webCaptureButton.setClickable(false);
                        // The grey-out is posted, so it runs in a later pass of the view's message
                        // queue, after this click handler returns.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                webIcon.setColor(Color.parseColor("#bebebe"));
                                webLabel.setText("웹뷰\n수집");
                                webIcon.invalidate();
                            }
                        });
                        // The progress box is shown before the image request. It stays until
                        // hideScrollStatus or hideDebugScreen removes it.
                        DebugManager.getInstance().showScrollStatus(context, "Webview screenshot");
                        WebViewHook.getInstance().requestObjectImage();
                    }
                });
            } else {
                webIcon.setColor(Color.parseColor("#bebebe"));
                webLabel.setText("웹뷰\n수집");
            }

            // The color and clickable state set here override those set above, based on whether a
            // web view is detected at build time.
            if (WebViewHook.getInstance().detectWebView()) {
                webCaptureButton.setClickable(true);
                webIcon.setColor(Color.parseColor("#30A0ff"));
                webLabel.setText("웹뷰\n수집");
                webIcon.invalidate();
            } else {
                webCaptureButton.setClickable(false);
                webIcon.setColor(Color.parseColor("#bebebe"));
                webLabel.setText("웹뷰\n수집");
                webIcon.invalidate();
            }

            pageCaptureButton = new LinearLayout(context);
            pageCaptureButton.setOrientation(LinearLayout.VERTICAL);
            pageCaptureButton.setLayoutParams(menuIconParams);

            pageIcon = new ShapeView(context);
            pageIcon.setLayoutParams(itemParams);
            pageIcon.setShapeType(4);
            pageIcon.setSize(40);
            pageIcon.setColor(Color.parseColor("#30A0ff"));

            pageLabel = new TextView(context);
            pageLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            pageLabel.setText("일반화면\n수집");
            pageLabel.setTextColor(Color.BLACK);
            pageLabel.setGravity(Gravity.CENTER);

            pageCaptureButton.addView(pageIcon);
            pageCaptureButton.addView(pageLabel);

            // Same pattern as the web button. With capture disabled, no listener is set, and the
            // button shows grey with the same label text that the click handler sets.
            if (AppConfig.getInstance().isCaptureEnabled()) {
                pageCaptureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the web and scroll buttons, this one shows no status box.
                        // updateDebugStatus later restores its text, color and clickable state.
                        pageCaptureButton.setClickable(false);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                pageIcon.setColor(Color.parseColor("#bebebe"));
                                pageLabel.setText("스크린샷\n수집중");
                                pageIcon.invalidate();
                            }
                        });
                        // full screen capture event
                        Draveza.getInstance().sendEvent(21);

                    }
                });
            } else {
                pageIcon.setColor(Color.parseColor("#bebebe"));
                pageLabel.setText("스크린샷\n수집중");
            }

            scrollCaptureButton = new LinearLayout(context);
            scrollCaptureButton.setOrientation(LinearLayout.VERTICAL);
            scrollCaptureButton.setLayoutParams(menuIconParams);

            scrollIcon = new ShapeView(context);
            scrollIcon.setLayoutParams(itemParams);
            scrollIcon.setShapeType(4);
            scrollIcon.setSize(40);

            scrollLabel = new TextView(context);
            scrollLabel.setText("스크롤\n화면 수집");
            scrollLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            scrollLabel.setTextColor(Color.BLACK);
            scrollLabel.setGravity(Gravity.CENTER);

            scrollCaptureButton.addView(scrollIcon);
            scrollCaptureButton.addView(scrollLabel);

            scrollCaptureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap needs both API 21 or higher and a found scroll view. Otherwise it only
                    // logs (on old APIs) or does nothing, and the button stays clickable.
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (ScrollTracker.getInstance().findCurrentScrollView() != null) {
                            scrollCaptureButton.setClickable(false);
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the icon and label colors change here; the label text
                                    // is left as it is.
                                    scrollIcon.setColor(Color.parseColor("#bebebe"));
                                    scrollLabel.setTextColor(Color.parseColor("#bebebe"));
                                    scrollIcon.invalidate();
                                }
                            });
                            showScrollStatus(context, "Scroll screenshot");
                            // scroll view capture event
                            Draveza.getInstance().sendEvent(22);

                        }
                    } else {
                        Log.e("DravezaLog", "You can use the feature when API level is 21 or higher.");
                    }

                }
            });

            // Sets the initial colors only. setOnClickListener above already made the button
            // clickable, so it accepts taps even while grey, and the click handler checks again
            // for a scroll view.
            if (ScrollTracker.getInstance().findCurrentScrollView() != null) {
                scrollIcon.setColor(Color.parseColor("#30A0ff"));
                scrollLabel.setTextColor(Color.parseColor("#30A0ff"));
            } else {
                scrollIcon.setColor(Color.parseColor("#bebebe"));
                scrollLabel.setTextColor(Color.parseColor("#bebebe"));
            }

            // The panel is created here, but only the info button's handler adds it to a window.
            infoPanel = new InfoPanel(context);

            // The buttons stack in this vertical order: info, page, scroll, web view.
            subMenuLayout.addView(infoButton);

            subMenuLayout.addView(pageCaptureButton);
            subMenuLayout.addView(scrollCaptureButton);
            subMenuLayout.addView(webCaptureButton);

            // The sub menu window is added while GONE, so showSubMenu only has to move it and make
            // it visible.
            subMenuLayout.setVisibility(View.GONE);
            floatingMenu.addView(menuIcon);


            subMenuParams = ImageFileSaver.createLayoutParams(ImageFileSaver.DEFAULT_SIZE, ImageFileSaver.DEFAULT_SIZE);
            // TOP|LEFT makes x and y offsets from the top-left corner, matching the screen
            // coordinates that showSubMenu takes from getLocationOnScreen.
            subMenuParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Width becomes 55 dp in pixels, for example 110 px at density 2.0. The height stays
            // as createLayoutParams set it.
            subMenuParams.width = (int) (55 * displayMetrics.density);
            windowManager.addView(subMenuLayout, subMenuParams);
        } catch (Exception e) {
            Logger.logError("debugManager initMenu", e);
        }

    }

    // True when there is enough room above the given view to place the sub menu there.
    private boolean isViewBelowThreshold(View dirActionIcon) {
        try {
            int requestLayoutHeight = 50;
            int subMenuItemMargin = 10;
            // The room needed is the sub menu height (164 dp while it is still unmeasured) plus a
            // 50 dp gap and a 10 dp gap. At density 2.0 with no measurement, that is 328 + 100 +
            // 20 = 448 px, so an icon at y 600 returns true and an icon at y 300 returns false.
            int threshold = (subMenuLayout.getMeasuredHeight() == 0 ? (int) (164 * displayMetrics.density) : subMenuLayout.getMeasuredHeight()) + (int) (requestLayoutHeight * displayMetrics.density) + (int) (subMenuItemMargin * displayMetrics.density);
            // A new array is made on each call and kept in the field for showSubMenu, which reads
            // it right after this method returns.
            anchorLocation = new int[2];
            dirActionIcon.getLocationOnScreen(anchorLocation);
            if (anchorLocation[1] > threshold) {
                return true;
            }
        } catch (Exception e) {
            Logger.logError("debugManager checkDirActionIcon", e);
        }
        // Errors fall through to false, which makes showSubMenu place the menu below the icon.
        return false;
    }


    /**
     * Runs the one-time setup. On API 16 or higher, and only while not yet initialized, it checks
     * the overlay permission, enables debug mode in AppConfig, captures the window manager and
     * display metrics, builds floatingMenu and subMenuLayout, and then calls initMenu. It returns
     * the flag, so a missing permission gives false and a later call tries again.
     */
    private boolean initOverlay(Context context) {
        try {
            if (Build.VERSION.SDK_INT > 15) {
                if (!initialized) {
                    // checkDrawOverlayPermission may open the system settings screen and return
                    // false. Setup is then skipped until a later call finds the permission
                    // granted.
                    if (checkDrawOverlayPermission(context)) {
                        AppConfig.getInstance().enableDebugMode();
                        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        displayMetrics = context.getResources().getDisplayMetrics();
                        floatingMenu = new FloatingMenu(context, menuListener);
                        // These are view-level params only, shared by floatingMenu and
                        // subMenuLayout. Each window gets its own WindowManager.LayoutParams when
                        // it is added.
                        LinearLayout.LayoutParams matchParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        floatingMenu.setLayoutParams(matchParentParams);
                        floatingMenu.setOrientation(LinearLayout.VERTICAL);
                        subMenuLayout = new LinearLayout(context);
                        // The corner radius is in pixels, not dp, so the rounding looks smaller on
                        // denser screens.
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(20);
                        drawable.setColor(Color.WHITE);
                        subMenuLayout.setBackground(drawable);
                        subMenuLayout.setLayoutParams(matchParentParams);
                        subMenuLayout.setOrientation(LinearLayout.VERTICAL);
                        subMenuLayout.setGravity(Gravity.CENTER);
                        // initMenu uses every field set above, so it must stay after them and
                        // before the flag is set.
                        initMenu(context);
                        initialized = true;
                    }
                }
            } else
                Log.e("DravezaLog", "You can use the feature when API level is 16 or higher.");
        } catch (Exception e) {
            Logger.logError("debugManager init", e);
        }
        return initialized;
    }

    /**
     * Places the sub menu beside the floating menu, using the icon position. isViewBelowThreshold
     * must run first because it fills anchorLocation.
     */
    private void showSubMenu() {
        try {
            int requestLayoutHeight = 50;
            int subMenuItemMargin = 10;

            // Not enough room above, so the menu goes below the icon. For example, icon y 300 at
            // density 2.0 gives 300 + 20 + 100 = 420 px.
            if (!isViewBelowThreshold(menuIcon)) {
                subMenuParams.x = floatingMenu.getParams().x;
                subMenuParams.y = anchorLocation[1] + (int) (subMenuItemMargin * displayMetrics.density) + (int) (requestLayoutHeight * displayMetrics.density);
            } else {
                // Enough room above, so the top is chosen to leave 60 dp between the menu's bottom
                // and the icon. For example, icon y 600, unmeasured height and density 2.0 give
                // 600 - 328 - 100 - 20 = 152 px, and the bottom lands at 480.
                subMenuParams.x = floatingMenu.getParams().x;
                // Before the first layout, the measured height is 0, so the same 164 dp estimate
                // as in isViewBelowThreshold is used here.
                if (subMenuLayout.getMeasuredHeight() == 0) {
                    subMenuParams.y = anchorLocation[1] - (int) (164 * displayMetrics.density) - (int) (requestLayoutHeight * displayMetrics.density) - (int) (subMenuItemMargin * displayMetrics.density);
                } else {
                    subMenuParams.y = anchorLocation[1] - subMenuLayout.getMeasuredHeight() - (int) (requestLayoutHeight * displayMetrics.density) - (int) (subMenuItemMargin * displayMetrics.density);
                }
            }
            // The position is applied before the view is made visible, so it does not first appear
            // at its old place.
            windowManager.updateViewLayout(subMenuLayout, subMenuParams);
            subMenuLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.logError("debugManager showSubMenu", e);
        }
    }

    public void hideScrollStatus() {
        if (scrollStatusView != null && ViewCompat.isAttachedToWindow(scrollStatusView)) {
            // The removal is posted to the view's queue, as in hideDebugScreen: this is also
            // called from the upload and message worker threads.
            scrollStatusView.post(new Runnable() {
                @Override
                public void run() {
                    windowManager.removeView(scrollStatusView);
                }
            });
        }
        // Keep-screen-on is cleared even when no box was attached, undoing the
        // setKeepScreenOn(true) from showScrollStatus.
        DeviceUtils.setKeepScreenOn(false);
    }

    /**
     * Does nothing on platforms CompatUtil rejects or when permission is still missing. The
     * floating menu window is added only when the isAttachedToWindow check is false, so repeated calls do not add
     * it twice.
     */
    public void showDebugScreen(Context context) {
        try {
            if (CompatUtil.isSupported()) {
                if (initOverlay(context)) {
                    if (floatingMenu != null && !ViewCompat.isAttachedToWindow(floatingMenu)) {
                        windowManager.addView(floatingMenu, floatingMenu.getParams());
                    }
                    // Resets the icon to shape type 1 on every successful call, even when the
                    // window was already attached.
                    menuIcon.setShapeType(1);
                    menuIcon.invalidate();
                }
            }
        } catch (Exception e) {
            Logger.logError("debugManager showDebugScreen", e);
        }
    }

    /**
     * Shows a centered box with a title, the given message and an indeterminate bar. The box is
     * built on first use, and later calls only update the message. It also keeps the screen on;
     * hideScrollStatus turns that off.
     */
    public void showScrollStatus(Context context, String message) {
        try {
            DeviceUtils.setKeepScreenOn(true);
            if (scrollStatusView == null) {
                scrollStatusView = new LinearLayout(context);
                scrollStatusView.setOrientation(LinearLayout.VERTICAL);
                scrollStatusView.setBackgroundColor(Color.parseColor("#cc000000"));
                scrollStatusView.setPadding(20, 20, 20, 20);
                scrollStatusView.setHorizontalGravity(Gravity.CENTER);
                scrollStatusView.setVerticalGravity(Gravity.CENTER);
                PaintDrawable pd = new PaintDrawable(Color.parseColor("#cc000000"));
                pd.setCornerRadius(45);
                // setBackground exists from API 16; older versions only have
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > 15) {
                    scrollStatusView.setBackground(pd);
                } else {
                    scrollStatusView.setBackgroundDrawable(pd);
                }

                TextView title = new TextView(context);
                title.setText("Collecting");
                title.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins here go through DeviceUtils.applyScale, while the 20 px padding above is
                // in raw pixels.
                titleParams.setMargins(DeviceUtils.applyScale(20), DeviceUtils.applyScale(50), DeviceUtils.applyScale(20), DeviceUtils.applyScale(5));
                title.setLayoutParams(titleParams);

                scrollStatusView.addView(title);

                scrollStatusText = new TextView(context);
                scrollStatusText.setText(message);
                scrollStatusText.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageParams.setMargins(DeviceUtils.applyScale(20), 0, DeviceUtils.applyScale(20), DeviceUtils.applyScale(5));
                scrollStatusText.setLayoutParams(messageParams);
                scrollStatusView.addView(scrollStatusText);

                // The horizontal style draws a bar rather than a spinner. Indeterminate mode
                // animates without needing progress values.
                ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setBackgroundColor(Color.TRANSPARENT);
                progressBar.setIndeterminate(true);
                // SRC_IN tints the bar's drawable with the active color while keeping its shape.
                progressBar.getProgressDrawable().setColorFilter(
                        Color.parseColor("#30A0ff"), PorterDuff.Mode.SRC_IN);
                LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                progressBar.setPadding(DeviceUtils.applyScale(5), DeviceUtils.applyScale(5), DeviceUtils.applyScale(5), DeviceUtils.applyScale(5));
                scrollStatusView.addView(progressBar);

                scrollStatusParams = ImageFileSaver.createLayoutParams(ImageFileSaver.DEFAULT_SIZE, ImageFileSaver.DEFAULT_SIZE);
                scrollStatusParams.gravity = Gravity.CENTER;
            }

            if (scrollStatusView != null) {
                // The message is rewritten on each call, so a reused box shows the text from the
                // latest caller.
                scrollStatusText.setText(message);
                // The view is added only when the isAttachedToWindow check is false, so repeated calls do not add
                // the same window twice.
                if (!ViewCompat.isAttachedToWindow(scrollStatusView)) {
                    windowManager.addView(scrollStatusView, scrollStatusParams);
                }
            }
        } catch (Exception e) {
            Logger.logError("debugManager showScrollStatus", e);
        }
    }

    /**
     * Hides every overlay once setup has run. Each view change is posted to that view's own queue
     * rather than done on the calling thread. The sub menu window stays added but is set GONE, and
     * the info button is reset to its off look to match the removed info panel.
     */
    public void hideDebugScreen() {
        try {
            if (initialized) {
                if (floatingMenu != null && ViewCompat.isAttachedToWindow(floatingMenu)) {
                    floatingMenu.post(new Runnable() {
                        @Override
                        public void run() {
                            floatingMenu.setSubMenu(false);
                            windowManager.removeViewImmediate(floatingMenu);
                        }
                    });
                }
                // subMenuLayout is only null-checked, because this method hides it instead of
                // removing its window.
                if (subMenuLayout != null) {
                    subMenuLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            infoLabel.setText("정보 Off");
                            infoIcon.setColor(Color.parseColor("#bebebe"));
                            infoLabel.setTextColor(Color.BLACK);
                            infoIcon.invalidate();
                            subMenuLayout.setVisibility(View.GONE);
                        }
                    });
                }

                // The attach checks run now on the calling thread, while the removals run later in
                // the posted tasks.
                if (scrollStatusView != null && ViewCompat.isAttachedToWindow(scrollStatusView)) {
                    scrollStatusView.post(new Runnable() {
                        @Override
                        public void run() {
                            windowManager.removeView(scrollStatusView);
                        }
                    });
                }

                if (infoPanel != null && ViewCompat.isAttachedToWindow(infoPanel)) {
                    infoPanel.post(new Runnable() {
                        @Override
                        public void run() {
                            windowManager.removeView(infoPanel);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger.logError("debugManager hideDebugScreen", e);
        }
    }

    /**
     * Returns true below API 23, where no runtime check is made. On API 23 or higher without the
     * permission, it opens the overlay settings page for this package and returns false; the
     * new-task flag is needed because the context may not be an activity. Any exception also gives
     * false.
     */
    public boolean checkDrawOverlayPermission(Context context) {
        boolean isPermitted = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    isPermitted = false;
                }
            }
        } catch (Exception e) {
            isPermitted = false;
            Logger.logError("debugManager checkDrawOverlayPer", e);
        }
        return isPermitted;
    }

    /**
     * Refreshes the panel and the button states for the current screen. It does nothing when there
     * is no current screen, and it updates only windows that pass the isAttachedToWindow check.
     */
    public void updateDebugStatus() {
        try {
            final ScreenInfo screenInfo = SessionManager.getInstance().getCurrentScreen();
            if (screenInfo == null) {
                return;
            }

            if (infoPanel != null && ViewCompat.isAttachedToWindow(infoPanel)) {
                infoPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        infoPanel.writeScreenName(screenInfo.getScreenPath());
                        // The flag passed is the negation of checkScreenShot for this screen's
                        // unique id.
                        infoPanel.setIsScreenCollection(!SessionManager.getInstance().checkScreenShot(screenInfo.getUniqueId()));
                    }
                });
            }

            if (subMenuLayout != null && ViewCompat.isAttachedToWindow(subMenuLayout)) {
                subMenuLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no scroll view found, only the colors change; the clickable state
                        // is not touched here.
                        if (ScrollTracker.getInstance().findCurrentScrollView() == null) {
                            scrollIcon.setColor(Color.parseColor("#bebebe"));
                            scrollLabel.setTextColor(Color.parseColor("#bebebe"));
                        } else {
                            // Re-enables the button that the scroll click handler disabled.
                            scrollCaptureButton.setClickable(true);
                            scrollIcon.setColor(Color.parseColor("#30A0ff"));
                            scrollLabel.setTextColor(Color.parseColor("#30A0ff"));
                        }
                        scrollIcon.invalidate();

                        // Inside this task, the page button is always re-enabled and given back
                        // its idle label, undoing what its click handler set.
                        pageCaptureButton.setClickable(true);
                        pageIcon.setColor(Color.parseColor("#30A0ff"));
                        pageLabel.setText("일반화면\n수집");
                        pageIcon.invalidate();

                        // The web button again follows detection, as it does at build time in
                        // initMenu.
                        if (WebViewHook.getInstance().detectWebView()) {
                            webCaptureButton.setClickable(true);
                            webIcon.setColor(Color.parseColor("#30A0ff"));
                            webLabel.setText("웹뷰\n수집");
                            webIcon.invalidate();

                        } else {
                            webCaptureButton.setClickable(false);
                            webIcon.setColor(Color.parseColor("#bebebe"));
                            webLabel.setText("웹뷰\n수집");
                            webIcon.invalidate();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("debugManager updateDebugStatus", e);
        }
    }
}
