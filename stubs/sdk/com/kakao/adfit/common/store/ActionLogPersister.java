// Stand-in for Kakao AdFit's internal store of finished daily logs (com.kakao.adfit:ads-base
// 3.0.x): each day's log is kept under its date until it is reported.
package com.kakao.adfit.common.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

public final class ActionLogPersister {
    private final SharedPreferences preferences;

    public ActionLogPersister(Context context) {
        this.preferences = context.getSharedPreferences("com.kakao.adfit.action_log.saved", Context.MODE_PRIVATE);
    }

    public void save(ActionLog log) throws JSONException {
        preferences.edit().putString(log.getLogDate().toString(), log.toJson()).apply();
    }
}
