package app.tracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import collector.Collector;
import collector.ServiceHost;
import com.kittoboy.shoppingmemo.main.SplashActivity;
import io.draveza.service.main.service.DravezaService;
import io.draveza.service.main.service.network.JsonBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAccessibilityManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

/** The session recorder against the collector stand-in on 127.0.0.1, on a free port (dravezaCollectorUrl). */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Collector collector;
    private Application app;

    public static class Home extends Activity {
        Button button;
        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            LinearLayout root = new LinearLayout(this);
            button = new Button(this);
            button.setText("담기");
            button.setOnClickListener(v -> { });
            root.addView(button, new LinearLayout.LayoutParams(300, 200));
            setContentView(root);
        }
    }

    @Before
    public void setUp() throws Exception {
        collector = new Collector(0, tmp.newFolder("collector")).start();
        app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        restartRecorder(app, collector);
    }

    @After
    public void tearDown() throws Exception {
        collector.stop();
        Thread worker = (Thread) ReflectionHelpers.getField(Draveza.getInstance(), "worker");
        if (worker != null) worker.interrupt();
    }

    /** Starts the recorder as BaseApplication does, on this test's application, fresh, against this collector. */
    static void restartRecorder(Application app, Collector collector) {
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("dravezaCollectorUrl", "http://127.0.0.1:" + collector.getPort());
        Draveza old = Draveza.getInstance();
        if (old != null) ((Thread) ReflectionHelpers.getField(old, "worker")).interrupt();
        ReflectionHelpers.setStaticField(Draveza.class, "instance", null);
        ReflectionHelpers.setStaticField(Draveza.class, "status", 0);
        ReflectionHelpers.setStaticField(Draveza.class, "dravezaService", null);
        Object tracker = ReflectionHelpers.getStaticField(ActivityTracker.class, "INSTANCE");
        app.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) tracker);
        ReflectionHelpers.setField(tracker, "visibilityGate", null);
        ServiceHost.wire(app);
        Draveza.initWithApiKey(app, "");
        assertTrue(Draveza.isInitialized());
    }

    private ActivityController<? extends Activity> launch(Class<? extends Activity> type) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type).setup();
        await(() -> !collector.records("open").isEmpty());
        return c;
    }

    static void leave(ActivityController<? extends Activity> c) {
        c.get().finish();
        c.pause().stop().destroy();
    }

    private File sessionDir() {
        return new File(app.getCacheDir(), "io.sdkvendor.cache/v11120/s_l/" + sessionIndex());
    }

    private int sessionIndex() {
        return app.getSharedPreferences("draveza_state", 0).getInt("sessionIndex", 0);
    }

    private static List<JSONObject> lines(File file, boolean gzip) throws Exception {
        byte[] data = gzip ? new GZIPInputStream(new FileInputStream(file)).readAllBytes() : Files.readAllBytes(file.toPath());
        List<JSONObject> list = new ArrayList<>();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty()) list.add(new JSONObject(line));
        }
        return list;
    }

    static List<JSONObject> uploadedLines(Collector collector) throws Exception {
        await(() -> !collector.records("upload").isEmpty());
        File dir = collector.records("upload").get(0);
        return lines(new File(dir, "f-af.gz"), true);
    }

    private static List<Integer> types(List<JSONObject> lines) throws Exception {
        List<Integer> list = new ArrayList<>();
        for (JSONObject line : lines) list.add(line.getInt("t"));
        return list;
    }

    static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void appStartRecordsSessionStartAndScreensOpened() throws Exception {
        ActivityController<? extends Activity> first = launch(SplashActivity.class);
        first.pause();
        ActivityController<? extends Activity> second = Robolectric.buildActivity(Home.class).setup();
        first.stop();
        second.pause().stop();
        File log = new File(sessionDir(), "af.txt");
        await(() -> log.exists() && types(lines(log, false)).contains(4608));
        List<JSONObject> lines = lines(log, false);
        assertEquals(4096, lines.get(0).getInt("t"));
        List<String> screens = new ArrayList<>();
        for (JSONObject line : lines) if (line.getInt("t") == 4353) screens.add(line.getString("a"));
        assertEquals(List.of(SplashActivity.class.getCanonicalName(), Home.class.getCanonicalName()), screens);
    }

    @Test
    public void leavingUploadsTheSessionAndRemovesIt() throws Exception {
        leave(launch(SplashActivity.class));
        List<Integer> types = types(uploadedLines(collector));
        assertEquals(4096, (int) types.get(0));
        assertEquals(4097, (int) types.get(types.size() - 1));
        File upload = collector.records("upload").get(0);
        JSONObject d = new JSONObject(new String(Files.readAllBytes(new File(upload, "d.json").toPath()), StandardCharsets.UTF_8));
        JSONObject open = new JSONObject(new String(Files.readAllBytes(new File(collector.records("open").get(0), "body.json").toPath()), StandardCharsets.UTF_8));
        assertEquals(open.getJSONObject("s").getString("i"), d.getJSONObject("s").getString("i"));
        assertEquals("ooo", d.getString("r"));
        File dir = sessionDir();
        await(() -> !dir.exists());
    }

    @Test
    public void tapAndBackKeyAreRecorded() throws Exception {
        ShadowAccessibilityManager accessibility = shadowOf(app.getSystemService(AccessibilityManager.class));
        accessibility.setEnabled(true);
        ActivityController<? extends Activity> c = launch(Home.class);
        Button button = ((Home) c.get()).button;
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + 100, y = at[1] + 100;
        long down = SystemClock.uptimeMillis();
        c.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        await(() -> button.getAccessibilityDelegate() instanceof AccessibilityTracker);
        // the tracker, on a view that had no delegate, hands events on to accessibility services
        button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        List<AccessibilityEvent> sent = accessibility.getSentAccessibilityEvents();
        assertEquals(AccessibilityEvent.TYPE_VIEW_FOCUSED, sent.get(sent.size() - 1).getEventType());
        c.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        c.get().getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        leave(c);
        List<JSONObject> lines = uploadedLines(collector);
        JSONObject tap = lines.get(types(lines).indexOf(8192));
        assertTrue(tap.toString(), tap.getString("o").endsWith("TextView_담기"));
        assertTrue(types(lines).contains(8200));
    }

    @Test
    public void slowSwipeIsRecordedAtTheNextTouch() throws Exception {
        ActivityController<? extends Activity> c = launch(Home.class);
        Button button = ((Home) c.get()).button;
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + 100, y = at[1] + 50;
        long down = SystemClock.uptimeMillis();
        c.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        await(() -> button.getAccessibilityDelegate() instanceof AccessibilityTracker);
        // moved and lifted slowly, so no fling: the next down reports the swipe
        c.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, y + 100, 0));
        c.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x, y + 100, 0));
        c.get().getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(down + 3000, down + 3000, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        leave(c);
        List<JSONObject> lines = uploadedLines(collector);
        assertTrue(lines.toString(), types(lines).contains(8195));
    }

    @Test
    public void contentAndFragmentTagAreRecorded() throws Exception {
        ActivityController<? extends Activity> c = launch(SplashActivity.class);
        Draveza.sendContent("장바구니", "우유");
        Draveza.sendFragmentTag(c.get(), "목록", false);
        leave(c);
        List<JSONObject> lines = uploadedLines(collector);
        JSONObject content = lines.get(types(lines).indexOf(20484));
        assertEquals("장바구니", content.getString("k"));
        assertEquals("우유", content.getString("v"));
        assertTrue(lines.toString(), lines.toString().contains("\"f\":\"목록\""));
    }

    @Test
    public void refusedTransferUploadsNothing() throws Exception {
        collector.setPolicy(1, 5, "ooo");
        leave(launch(SplashActivity.class));
        File gz = new File(sessionDir(), "af.gz");
        await(gz::exists);
        Thread.sleep(1500);
        assertTrue(collector.records("upload").isEmpty());
        assertTrue(collector.records("i").isEmpty());
        assertTrue(gz.exists());
        // the kept policy still refuses on the next start, the session open included
        Robolectric.buildActivity(SplashActivity.class).setup();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, collector.records("open").size());
    }

    @Test
    public void crashIsRecorded() throws Exception {
        launch(SplashActivity.class);
        Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
        crashing.start();
        crashing.join();
        JSONObject crash = null;
        for (JSONObject line : uploadedLines(collector)) if (line.getInt("t") == 20485) crash = line;
        assertEquals(IllegalStateException.class.getName(), crash.getString("k"));
        assertTrue(crash.getString("v").contains("boom"));
    }

    @Test
    public void inactiveServiceStopsTheRecorder() throws Exception {
        collector.setActive(false);
        File script = AppConfig.getInstance().getScriptFile();
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), "var page;".getBytes(StandardCharsets.UTF_8));
        leave(launch(SplashActivity.class));
        uploadedLines(collector);
        ActivityController<? extends Activity> again = Robolectric.buildActivity(Home.class).setup();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Draveza.isEnabled());
        assertEquals(1, collector.records("open").size());
        assertFalse(again.get().getWindow().getCallback() instanceof WindowCallbackWrapper);
    }

    @Test
    public void sessionOpenReplyWithoutTransportMethodGivesNoPolicy() throws Exception {
        assertNull(JsonBuilder.parseServerSettings(SystemClock.elapsedRealtime(), new JSONObject("{\"syncTime\":1,\"transportConst\":{\"t\":0,\"v\":0}}")));
    }

    @Test
    public void repeatedServiceStartLeavesNoWorkerBehind() {
        DravezaService service = Robolectric.buildService(DravezaService.class).create().get();
        service.onStartCommand(null, 0, 1);
        Thread first = ReflectionHelpers.getField(service, "worker");
        service.onStartCommand(null, 0, 2);
        assertTrue(first == ReflectionHelpers.getField(service, "worker") || !first.isAlive());
    }
}
