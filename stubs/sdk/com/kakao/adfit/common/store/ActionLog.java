// Stand-in for Kakao AdFit's internal action log (com.kakao.adfit:ads-base 3.0.x): one day's
// counts per ad unit and action, and its JSON form for storage.
package com.kakao.adfit.common.store;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ActionLog {
    private final LogDate logDate;
    private final Map<String, Map<String, Integer>> counts;

    ActionLog(LogDate logDate, Map<String, Map<String, Integer>> counts) {
        this.logDate = logDate;
        this.counts = counts;
    }

    public LogDate getLogDate() {
        return logDate;
    }

    public Map<String, Map<String, Integer>> getCounts() {
        return counts;
    }

    String toJson() throws JSONException {
        JSONObject units = new JSONObject();
        for (Map.Entry<String, Map<String, Integer>> unit : counts.entrySet()) {
            units.put(unit.getKey(), new JSONObject(unit.getValue()));
        }
        return new JSONObject().put("date", logDate.toString()).put("counts", units).toString();
    }

    static ActionLog fromJson(String json) throws JSONException {
        JSONObject log = new JSONObject(json);
        JSONObject units = log.getJSONObject("counts");
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        for (Iterator<String> u = units.keys(); u.hasNext(); ) {
            String unitId = u.next();
            JSONObject actions = units.getJSONObject(unitId);
            Map<String, Integer> values = new LinkedHashMap<>();
            for (Iterator<String> a = actions.keys(); a.hasNext(); ) {
                String actionId = a.next();
                values.put(actionId, actions.getInt(actionId));
            }
            counts.put(unitId, values);
        }
        return new ActionLog(new LogDate(log.getString("date")), counts);
    }
}
