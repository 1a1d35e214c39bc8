package com.kakao.adfit.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.kakao.adfit.ads.RequestQueues;
import com.kakao.adfit.common.util.Clock;
import com.kakao.adfit.common.util.SdkIdentifier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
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

        List<Request<?>> sent = new ArrayList<>();
        List<String> bodies = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            sent.add(request);
            bodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
            done.countDown();
            return new NetworkResponse("ok".getBytes(StandardCharsets.UTF_8));
        });
        queue.start();
        RequestQueues.setRequestQueue(queue);
        SalReporter reporter = new SalReporter(app);
        reporter.deliverResponse(" ");
        reporter.deliverResponse(json);
        done.await(5, TimeUnit.SECONDS);
        queue.stop();
        RequestQueues.setRequestQueue(null);

        assertEquals(1, sent.size());
        assertEquals(Request.Method.POST, sent.get(0).getMethod());
        assertEquals("application/json", sent.get(0).getBodyContentType());
        assertEquals(2500, sent.get(0).getTimeoutMs());
        assertEquals(json, bodies.get(0));
    }
}
