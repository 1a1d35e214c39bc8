package app.tracker;

import static app.tracker.RecorderTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bridge.JsBridge;
import app.device.WebScripts;
import app.flow.model.DialogInfo;
import app.webview.hook.DebugManager;
import app.webview.hook.ScrollTracker;
import app.webview.hook.SessionManager;
import collector.Collector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The recorder's capture side in dev-debug mode (manifest dravezaDevDebug), against the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Collector collector;
    private Application app;
    private ActivityController<Shop> shop;

    public static class Shop extends Activity {
        Button button;
        WebView web;
        ViewPager pager;
        ListView list;

        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            button = new Button(this);
            button.setText("담기");
            button.setOnClickListener(v -> { });
            // Robolectric's WebView has no engine: this one keeps the frame it is laid out in and
            // reports a page 60 CSS pixels high.
            web = new WebView(this) {
                @Override
                protected void onLayout(boolean c, int l, int t, int r, int b) {
                    super.onLayout(c, l, t, r, b);
                    mLeft = l;
                    mTop = t;
                    mRight = r;
                    mBottom = b;
                }

                @Override
                public int getContentHeight() {
                    return 60;
                }

                @Override
                public float getScale() {
                    return getResources().getDisplayMetrics().density;
                }
            };
            web.getSettings().setJavaScriptEnabled(true);
            pager = new ViewPager(this);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public boolean isViewFromObject(View v, Object o) {
                    return v == o;
                }

                @Override
                public Object instantiateItem(ViewGroup c, int i) {
                    TextView t = new TextView(c.getContext());
                    c.addView(t);
                    return t;
                }

                @Override
                public void destroyItem(ViewGroup c, int i, Object o) {
                    c.removeView((View) o);
                }
            });
            list = new ListView(this);
            List<String> items = new ArrayList<>();
            for (int i = 0; i < 10; i++) items.add("우유 " + i);
            list.setAdapter(new ArrayAdapter<String>(this, 0, items) {
                @Override
                public View getView(int i, View v, ViewGroup p) {
                    TextView t = new TextView(getContext());
                    t.setText(getItem(i));
                    t.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 40));
                    return t;
                }
            });
            root.addView(button, new LinearLayout.LayoutParams(300, 60));
            root.addView(web, new LinearLayout.LayoutParams(300, 60));
            root.addView(pager, new LinearLayout.LayoutParams(300, 60));
            root.addView(list, new LinearLayout.LayoutParams(300, 0, 1));
            setContentView(root);
        }
    }

    @Before
    public void setUp() throws Exception {
        collector = new Collector(0, tmp.newFolder("collector")).start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putBoolean("dravezaDevDebug", true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        RecorderTest.restartRecorder(app, collector);
        shop = Robolectric.buildActivity(Shop.class).setup();
        await(() -> !collector.records("open").isEmpty());
    }

    @After
    public void tearDown() {
        // the overlay is built on this test's application: the next one builds its own
        ReflectionHelpers.setField(DebugManager.getInstance(), "initialized", false);
        ReflectionHelpers.setField(DebugManager.getInstance(), "scrollStatusView", null);
        collector.stop();
        ((Thread) ReflectionHelpers.getField(Draveza.getInstance(), "worker")).interrupt();
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private <T extends View> T window(Class<T> type) {
        for (View v : windows()) if (type.isInstance(v) && v.isAttachedToWindow()) return type.cast(v);
        return null;
    }

    /** The attached overlay box with this many rows: 4 the sub menu, 3 the capture status. */
    private LinearLayout box(int rows) {
        for (View v : windows()) {
            if (v.getClass() == LinearLayout.class && v.isAttachedToWindow() && ((LinearLayout) v).getChildCount() == rows) return (LinearLayout) v;
        }
        return null;
    }

    /** Face down, then face up, as the accelerometer reports it. */
    private void flip() {
        Sensor accelerometer = app.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long t = System.nanoTime();
        for (int i = 0; i < 32; i++) {
            float z = i < 16 ? 0 : i < 24 ? -9.8f : 9.8f;
            t += 100_000_000L;
            shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, z}).setTimestamp(t).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the floating menu by the flip gesture, taps it, and returns its sub menu button (0 info, 1 page, 2 scroll, 3 web). */
    private View menuButton(int index) {
        flip();
        FloatingMenu menu = window(FloatingMenu.class);
        long down = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout subMenu = box(4);
        assertEquals(View.VISIBLE, subMenu.getVisibility());
        return subMenu.getChildAt(index);
    }

    private List<JSONObject> uploadedLines() throws Exception {
        RecorderTest.leave(shop);
        return RecorderTest.uploadedLines(collector);
    }

    private List<String> screenLabels() throws Exception {
        List<String> labels = new ArrayList<>();
        for (JSONObject line : uploadedLines()) if (line.getInt("t") == 4353) labels.add(line.optString("f"));
        return labels;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void flipGestureOpensFloatingMenuAndQuickDragMovesIt() {
        assertNull(window(FloatingMenu.class));
        flip();
        FloatingMenu menu = window(FloatingMenu.class);
        assertNotNull(menu);
        int x = menu.getParams().x;
        long down = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 110, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 110, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x + 100, menu.getParams().x);
        assertNotEquals(View.VISIBLE, box(4).getVisibility());
    }

    @Test
    public void infoPanelShowsScreenPath() {
        menuButton(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InfoPanel panel = window(InfoPanel.class);
        ArrayList<View> found = new ArrayList<>();
        panel.findViewsWithText(found, Shop.class.getCanonicalName(), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void pageCaptureUploadsScreenAndObjectImages() throws Exception {
        menuButton(1).performClick();
        await(() -> !collector.records("v").isEmpty() && !collector.records("o").isEmpty());
        File screen = collector.records("v").get(0);
        assertTrue(new File(screen, screen.list((d, n) -> n.endsWith(".jpg"))[0]).length() > 0);
        assertEquals(Shop.class.getCanonicalName(), new JSONObject(read(new File(screen, "d.json"))).getJSONObject("s").getString("a"));
        assertTrue(read(new File(collector.records("o").get(0), "d.json")).contains("담기"));
    }

    @Test
    public void scrollCaptureUploadsPagesAndGivesTouchesBack() throws Exception {
        ReflectionHelpers.setField(ScrollTracker.getInstance(), "dataDir", tmp.newFolder("s_h"));
        Draveza.getInstance().sendEventWithData(19, shop.get().list);
        await(() -> ScrollTracker.getInstance().getRecord(System.identityHashCode(shop.get().list)) != null);
        menuButton(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int touchable = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        assertEquals(touchable, shop.get().getWindow().getAttributes().flags & touchable);
        assertNotNull(box(3));
        await(() -> collector.records("ss").size() >= 2 && (shop.get().getWindow().getAttributes().flags & touchable) == 0);
        for (File page : collector.records("ss")) {
            assertEquals(1, page.list((d, n) -> n.endsWith(".JPG")).length);
            assertEquals(collector.records("ss").size(), new JSONObject(read(new File(page, "d.json"))).getInt("tcnt"));
        }
        await(() -> box(3) == null);
    }

    @Test
    public void scrollCaptureOfListsOnOnePageTakesOnePage() throws Exception {
        ReflectionHelpers.setField(ScrollTracker.getInstance(), "dataDir", tmp.newFolder("s_h"));
        Shop s = shop.get();
        s.list.setAdapter(new ArrayAdapter<>(s, android.R.layout.simple_list_item_1, List.of("우유")));
        RecyclerView recycler = new RecyclerView(s);
        recycler.setLayoutManager(new LinearLayoutManager(s));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int type) {
                return new RecyclerView.ViewHolder(new TextView(p.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
                ((TextView) h.itemView).setText("우유");
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        ((ViewGroup) s.list.getParent()).addView(recycler, new LinearLayout.LayoutParams(300, 0, 1));
        for (View list : new View[]{s.list, recycler}) {
            int before = collector.records("ss").size();
            Draveza.getInstance().sendEventWithData(19, list);
            await(() -> ScrollTracker.getInstance().getRecord(System.identityHashCode(list)) != null);
            Draveza.getInstance().sendEvent(22);
            await(() -> collector.records("ss").size() > before);
            assertEquals(1, new JSONObject(read(new File(collector.records("ss").get(before), "d.json"))).getInt("tcnt"));
        }
    }

    @Test
    public void scrollViewWithIdSetInCodeIsTracked() {
        ListView list = shop.get().list;
        list.setId(100);
        Draveza.getInstance().sendEventWithData(19, list);
        await(() -> ScrollTracker.getInstance().getRecord(System.identityHashCode(list)) != null);
    }

    private JsBridge handInWebView() {
        WebView web = shop.get().web;
        Draveza.getInstance().sendEventWithData(16, new WebViewHolder(web, new WebViewClient()));
        await(() -> shadowOf(web).getJavascriptInterface(WebScripts.interfaceName) != null);
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, "file:///android_asset/list.html");
        return (JsBridge) shadowOf(web).getJavascriptInterface(WebScripts.interfaceName);
    }

    @Test
    public void webViewHandedInGetsBridgeAndRecordsPageTaps() throws Exception {
        WebView web = shop.get().web;
        JsBridge bridge = handInWebView();
        String name = String.valueOf(System.identityHashCode(web));
        String call = shadowOf(web).getLastLoadedUrl();
        assertEquals("javascript:dravezaSetWebViewName('" + name + "');", call);
        assertTrue(WebScripts.mainScript.contains("function " + call.substring(11, call.indexOf('(')) + "("));
        bridge.clickNoObject(name, 10, 20, 10, 20);
        bridge.clickObject(name, "buy", 30, 40, 30, 40, 20, 30, 50, 20);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        web.getLocationOnScreen(at);
        List<String> taps = new ArrayList<>();
        for (JSONObject line : uploadedLines()) if (line.getInt("t") == 8192) taps.add(line.getInt("x") + "," + line.getInt("y") + "," + line.optString("o"));
        assertEquals(List.of((at[0] + 10) + "," + (at[1] + 20) + ",", (at[0] + 30) + "," + (at[1] + 40) + ",buy"), taps);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void webViewCaptureUploadsThePageElementsCropped() throws Exception {
        JsBridge bridge = handInWebView();
        menuButton(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:" + WebScripts.readObjectScript, shadowOf(shop.get().web).getLastLoadedUrl());
        // what the page script answers: its elements' offset boxes in CSS pixels (density 2 here)
        bridge.getObjectList(String.valueOf(System.identityHashCode(shop.get().web)), "[{\"left\":5,\"top\":10,\"width\":40,\"height\":20,\"id\":\"buy\"}]");
        await(() -> !collector.records("o").isEmpty() && box(3) == null);
        JSONObject object = new JSONObject(read(new File(collector.records("o").get(0), "d.json"))).getJSONObject("o");
        assertEquals("buy", object.getString("t"));
        assertEquals("{\"l\":10,\"t\":20,\"w\":80,\"h\":40}", object.getJSONObject("r").toString());
    }

    @Test
    public void viewPagerHandedInRecordsPagesAsScreens() throws Exception {
        ViewPager pager = shop.get().pager;
        Draveza.getInstance().sendEventWithData(15, new ElementInfo(Shop.class.getCanonicalName(), new String[]{"목록", "통계"}, pager));
        await(() -> SessionManager.getInstance().getCurrentScreen().getScreenLabel().equals("ViewPager-목록"));
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page, true);
            // Robolectric draws no frames: the test runs the pager's per-frame scroll step.
            await(() -> { pager.computeScroll(); return SessionManager.getInstance().getCurrentScreen().getScreenLabel().equals("ViewPager-" + (pager.getCurrentItem() == 1 ? "통계" : "3")); });
        }
        assertEquals(List.of("", "ViewPager-목록", "ViewPager-통계", "ViewPager-3"), screenLabels());
    }

    @Test
    public void dialogHandedInBecomesScreen() throws Exception {
        AlertDialog dialog = new AlertDialog.Builder(shop.get()).setMessage("삭제할까요?").show();
        Draveza.getInstance().sendEventWithData(17, new DialogInfo(dialog, "삭제 확인"));
        await(() -> dialog.getWindow().getCallback() instanceof WindowCallbackWrapper);
        dialog.dismiss();
        assertEquals(List.of("", "삭제 확인"), screenLabels());
    }
}
