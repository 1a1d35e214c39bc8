package com.kakao.adfit.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.kakao.adfit.ads.RequestQueues;
import com.kakao.adfit.common.util.Clock;
import com.kakao.adfit.common.util.SdkIdentifier;
import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActionLogTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final long[] now = {System.currentTimeMillis()};
    private final Clock clock = () -> now[0];
    private final List<Request<?>> sent = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();

    /** Runs the action with AdFit's reports going to a queue of the test's, which keeps each one. */
    private void reported(Runnable action) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            sent.add(request);
            bodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
            done.countDown();
            return new NetworkResponse("ok".getBytes(StandardCharsets.UTF_8));
        });
        queue.start();
        RequestQueues.setRequestQueue(queue);
        action.run();
        done.await(5, TimeUnit.SECONDS);
        queue.stop();
        RequestQueues.setRequestQueue(null);
    }

    @Test
    public void countsRestartEachDay() {
        ActionTracker tracker = new ActionTracker(app, clock);
        tracker.track("unit", "click");
        tracker.track("unit", "click");
        tracker.track("unit", "view");
        assertEquals(2, tracker.getCount("unit", "click"));
        assertEquals(1, tracker.getCount("unit", "view"));

        now[0] += DAY;
        tracker.track("unit", "click");
        assertEquals(1, tracker.getCount("unit", "click"));
        assertEquals(0, tracker.getCount("unit", "view"));
    }

    @Test
    public void dayLogIsSerializedAndPostedAsJson() throws Exception {
        PersistentLogStore store = new PersistentLogStore(app, clock);
        DailyLogSerializer serializer = new DailyLogSerializer(app);
        assertEquals("", serializer.toJson(store.getLog()));
        store.increment("unit", "click");
        String json = serializer.toJson(store.getLog());

        JSONObject root = new JSONObject(json);
        assertEquals("android", root.getString("sdk_type"));
        assertEquals("3.0.11", root.getString("sdk_version"));
        JSONObject data = root.getJSONObject("d");
        assertEquals(SdkIdentifier.getSdkId(app), data.getString("sdkid"));
        assertFalse(data.getString("reqid").isEmpty());
        assertFalse(data.has("adid"));
        JSONObject unit = data.getJSONArray("dataList").getJSONObject(0);
        assertEquals(store.getLog().getLogDate().toString(), unit.getString("date"));
        assertEquals("unit", unit.getString("adUnitId"));
        JSONObject action = unit.getJSONArray("actionList").getJSONObject(0);
        assertEquals("click", action.getString("actionId"));
        assertEquals(1, action.getInt("value"));

        SalReporter reporter = new SalReporter(app);
        reported(() -> {
            reporter.send(" ");
            reporter.send(json);
        });

        assertEquals(1, sent.size());
        assertEquals(Request.Method.POST, sent.get(0).getMethod());
        assertEquals("application/json", sent.get(0).getBodyContentType());
        assertEquals(2500, sent.get(0).getTimeoutMs());
        assertEquals(json, bodies.get(0));
    }

    @Test
    public void mainScreenBannerLoadsAreCountedAndTheNextDayReportsTheDayBefore() throws Exception {
        String unit = app.getString(R.string.ad_unit_kakao_banner);
        // Yesterday's banner request, still in the store.
        new PersistentLogStore(app, () -> now[0] - DAY).increment(unit, "request");

        reported(() -> Robolectric.setupActivity(MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject day = new JSONObject(bodies.get(0)).getJSONObject("d").getJSONArray("dataList").getJSONObject(0);
        assertEquals(LogDate.of(now[0] - DAY).toString(), day.getString("date"));
        assertEquals(unit, day.getString("adUnitId"));
        assertEquals(1, day.getJSONArray("actionList").getJSONObject(0).getInt("value"));
        ActionTracker tracker = new ActionTracker(app, clock);
        assertEquals(1, tracker.getCount(unit, "request"));
        assertEquals(1, tracker.getCount(unit, "no_ad"));
    }
}
