// Stand-in for Kakao AdFit's internal per-day action count store (com.kakao.adfit:ads-base 3.0.x):
// the current day's log, kept as JSON in the app's preferences.
package com.kakao.adfit.common.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.adfit.common.util.Clock;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PersistentLogStore {
    private static final String KEY_LOG = "daily_log";
    private final SharedPreferences preferences;
    private final Clock clock;

    public PersistentLogStore(Context context, Clock clock) {
        this.preferences = context.getSharedPreferences("com.kakao.adfit.action_log", Context.MODE_PRIVATE);
        this.clock = clock;
    }

    /** The stored log; a new, empty one dated today when none is stored. */
    public synchronized ActionLog getLog() throws JSONException {
        String json = preferences.getString(KEY_LOG, null);
        if (json == null) {
            return new ActionLog(LogDate.of(clock.now()), new LinkedHashMap<>());
        }
        return ActionLog.fromJson(json);
    }

    public synchronized void increment(String adUnitId, String actionId) throws JSONException {
        ActionLog log = getLog();
        Map<String, Integer> actions = log.getCounts().get(adUnitId);
        if (actions == null) {
            actions = new LinkedHashMap<>();
            log.getCounts().put(adUnitId, actions);
        }
        Integer count = actions.get(actionId);
        actions.put(actionId, count == null ? 1 : count + 1);
        preferences.edit().putString(KEY_LOG, log.toJson()).apply();
    }

    public synchronized int getCount(String adUnitId, String actionId) throws JSONException {
        Map<String, Integer> actions = getLog().getCounts().get(adUnitId);
        Integer count = actions == null ? null : actions.get(actionId);
        return count == null ? 0 : count;
    }

    /** Drops every count; the next read starts an empty log dated that day. */
    public synchronized void reset() {
        preferences.edit().remove(KEY_LOG).apply();
    }
}
