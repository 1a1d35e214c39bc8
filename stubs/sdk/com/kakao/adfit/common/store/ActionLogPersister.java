// Stand-in for Kakao AdFit's internal store of finished daily logs (com.kakao.adfit:ads-base
// 3.0.x): each finished day's log is reported at once (DailyLogSerializer, SalReporter).
package com.kakao.adfit.common.store;

import android.content.Context;

import org.json.JSONException;

public final class ActionLogPersister {
    private final Context context;

    public ActionLogPersister(Context context) {
        this.context = context;
    }

    public void save(ActionLog log) throws JSONException {
        new SalReporter(context).send(new DailyLogSerializer(context).toJson(log));
    }
}
