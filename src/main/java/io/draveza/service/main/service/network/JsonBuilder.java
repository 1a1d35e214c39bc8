/*
 * Converts between server JSON and the tracker's model objects in both directions. The parse
 * methods read server responses into a TransportPolicy, ScreenInfo lists or ScreenCapture lists.
 * Errors are logged rather than thrown, so callers get null or a list holding whatever was read
 * before the failure. The build methods assemble request bodies from shared blocks: device "d",
 * app "a", session and screen info. Most of these blocks read the AppConfig singleton or
 * SessionStore's current session. Each block helper catches its own exceptions and returns a
 * partly filled object, so one bad field does not abort the whole body; only the session-open
 * builders return null on failure.
 */
package io.draveza.service.main.service.network;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.sdk.core.UserInfo;
import app.tracker.AppConfig;
import app.tracker.TransportPolicy;
import app.tracker.UrlEvent;
import app.flow.model.ScreenCapture;
import app.flow.model.ScreenInfo;
import app.flow.model.Size;
import app.webview.hook.ScrollSession;
import app.webview.hook.ScrollTracker;
import app.webview.hook.SessionStore;
import app.device.DeviceUtils;
import app.device.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBuilder {
    /**
     * localTime must be an elapsedRealtime reading taken when the request was sent. Half the round
     * trip is added to the server's syncTime to estimate the server clock now. For example, if the
     * request was sent at 10000 ms and the reply arrives at 10400 ms, then 200 is added. Any
     * missing key makes the result null instead of a partly parsed policy.
     */
    public static TransportPolicy parseServerSettings(long localTime, JSONObject root) {
        TransportPolicy settings = null;
        String contents;

        try {
            long serverTime = root.getLong("syncTime");
            JSONObject constant = root.getJSONObject("transportConst");
            settings = new TransportPolicy(constant.getInt("t"), constant.getInt("v"));
            JSONObject sendsettings = root.getJSONObject("transportMethod");

            contents = sendsettings.getString("d");
            settings.parseStrategy(contents);

            long takeTime = (SystemClock.elapsedRealtime() - localTime) / 2;

            settings.setLastSent(serverTime+takeTime);
        } catch (Exception e) {
            Logger.logError("getServerSetting", e);
            settings = null;
        }
        return settings;
    }

    /**
     * Each entry of "o" yields a ScreenCapture carrying only the given activity name and the
     * entry's "i"; the remaining arguments are null or 0. An absent or null "o" gives an empty
     * list. A bad entry stops the loop but keeps the captures already added.
     */
    private static ArrayList<ScreenCapture> parseObjectList(String activityName, JSONObject root) {
        ArrayList<ScreenCapture> output = new ArrayList<ScreenCapture>();

        try {
            if (!root.isNull("o")) {
                JSONArray array = root.getJSONArray("o");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String elementId = item.getString("i");
                    ScreenCapture block = new ScreenCapture(activityName, elementId, null, 0, 0,
                            0, 0);
                    output.add(block);
                }
            }
        } catch (Exception e) {
            Logger.logError("getObjectListToJson", e);
        }

        return output;
    }

    /**
     * Each entry becomes a ScreenInfo with index 0, and "f" is treated as an empty fragment when
     * absent.
     */
    public static ArrayList<ScreenInfo> parseScreenList(JSONObject root) {
        ArrayList<ScreenInfo> output = new ArrayList<ScreenInfo>();

        try {
            JSONArray list = root.getJSONArray("screenList");
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);

                String activity = object.getString("a");
                int orientation = object.getInt("r");
                String frag = "";
                if (!object.isNull("f")) {
                    frag = object.getString("f");
                }

                ScreenInfo item;
                // The last flag is true only when the activity name lacks AppConfig's
                // trackingPrefix and there is no fragment. For example, a name without the prefix
                // and a missing "f" gives true. A fragment, or the prefix anywhere in the name,
                // gives false.
                if (!activity.contains(AppConfig.getInstance().trackingPrefix) & frag.length() == 0) {
                    item = new ScreenInfo(0, activity, frag, orientation, true);
                } else {
                    item = new ScreenInfo(0, activity, frag, orientation, false);
                }

                output.add(item);
            }
        } catch (Exception e) {
            Logger.logError("getServerScreenShot", e);
        }

        return output;
    }

    /**
     * Map keys are not written, and the array follows HashMap iteration order, which is
     * unspecified.
     */
    private static JSONArray buildObjectMapJson(HashMap<String, ScreenCapture> item) {
        JSONArray output = new JSONArray();

        try {
            if (!item.isEmpty()) {
                for (Map.Entry<String, ScreenCapture> entry : item.entrySet()) {
                    output.put(buildObjectJson(entry.getValue()));
                }
            }
        } catch (Exception e) {
            Logger.logError("getObjectArrayToJson", e);
        }

        return output;
    }

    /**
     * Uses the current session for the app block; if there is none, buildAppInfoJson catches the
     * failure and the block holds only "a".
     */
    public static JSONObject buildAppIconUploadJson() {
        JSONObject output = new JSONObject();

        try {
            ScrollSession session = SessionStore.getInstance().getCurrentSession();

            output.put("d", buildDeviceInfoJson());
            output.put("a", buildAppInfoJson(session));
        } catch (Exception e) {
            Logger.logError("getAppIconUploadJson", e);
        }

        return output;
    }

    /**
     * AppConfig is refreshed from the context before anything is read from it. The body starts
     * from the open-detail body without redirect. If that returns null, the first put throws, and
     * the error is logged and null is returned.
     */
    public static JSONObject buildSessionCloseJson(Context context, ScrollSession sessionInfo, String error) {
        JSONObject output = null;

        try {
            AppConfig construct = AppConfig.getInstance();
            construct.refresh(context);
            output = buildSessionOpenDetailJson(sessionInfo, false);

            output.put("w", sessionInfo.getState());
            output.put("q", 0);
            output.put("c", 0);
            output.put("n", DeviceUtils.getNetworkType(context));
            output.put("r", error);

            JSONArray viewNameArray = new JSONArray();
            if (construct.isDetailEnabled()) {
                int currentId = SessionStore.getInstance().getCurrentSessionId();

                List<String> viewNames = null;
                // The live view-name list from ScrollTracker is used only when this session is the
                // one currently open (its index equals a current id other than -1). An older
                // session's names are loaded from its session info file instead.
                if (currentId != -1 && currentId == sessionInfo.getIndex()) {
                    viewNames = ScrollTracker.getInstance().getViewNames();
                } else {
                    viewNames = ScrollTracker.getInstance().loadViewNames(sessionInfo.getSessionInfoFile());
                }

                // "m" is added only when a list was obtained, and only when detail is enabled in
                // AppConfig.
                if (viewNames != null) {
                    for (int i = 0; i < viewNames.size(); i++) {
                        viewNameArray.put(viewNames.get(i));
                    }
                    output.put("m", viewNameArray);
                }
            }
        } catch (Exception e) {
            Logger.logError("getSessionCloseJson", e);
        }

        return output;
    }

    /**
     * Each field is optional: an empty user id or a value of -1 leaves that key out, so an
     * all-default profile gives an empty object.
     */
    private static JSONObject buildUserInfoJson(UserInfo object) {
        JSONObject output = new JSONObject();

        try {
            if (!TextUtils.isEmpty(object.getUserId())) {
                output.put("i", object.getUserId());
            }

            if (object.getGroup() != -1) {
                output.put("g", object.getGroup());
            }

            if (object.getAge() != -1) {
                output.put("a", object.getAge());
            }

            if (object.getType() != -1) {
                output.put("t", object.getType());
            }
        } catch (Exception e) {
            Logger.logError("getUserInfo", e);
        }

        return output;
    }

    /**
     * Unlike the other builders, this one returns null on any failure instead of a partly filled
     * object.
     */
    public static JSONObject buildSessionOpenJson(ScrollSession sessionInfo) {
        try {
            JSONObject output = new JSONObject();

            output.put("d", buildDeviceInfoJson());
            output.put("a", buildAppInfoJson(sessionInfo));

            return output;
        } catch (Exception e) {
            Logger.logError("getSessionOpenJson", e);
        }

        return null;
    }

    /**
     * The session block gets the redirect flag, and "u" is added only when AppConfig holds a user
     * profile. Returns null on failure.
     */
    public static JSONObject buildSessionOpenDetailJson(ScrollSession sessionInfo, boolean redirect) {
        try {
            JSONObject output = new JSONObject();
            final AppConfig property = AppConfig.getInstance();

            output.put("d", buildDeviceInfoJson());
            output.put("a", buildAppInfoJson(sessionInfo));
            output.put("s", buildSessionInfoJson(sessionInfo, redirect));

            // User Profile
            UserInfo profile = AppConfig.getInstance().getUserInfo();
            if (profile != null) {
                output.put("u", buildUserInfoJson(profile));
            }

            // Campaign
            if (!TextUtils.isEmpty(property.campaign)) {
                JSONObject cam = new JSONObject();
                cam.put("t", property.campaign);
                cam.put("c", property.campaign);
            }

            return output;
        } catch (Exception e) {
            Logger.logError("getSessionOpenJson", e);
        }

        return null;
    }

    /**
     * "t" carries the element id and "i" the activity name.
     */
    private static JSONObject buildObjectJson(ScreenCapture item) {
        JSONObject output = new JSONObject();

        try {
            output.put("r", buildRectJson(item.getBounds()));
            output.put("t", item.getElementId());
            output.put("i", item.getActivityName());
        } catch (Exception e) {
            Logger.logError("getObjectToJson", e);
        }

        return output;
    }

    public static JSONObject buildScreenUploadJson(ScreenInfo item) {
        JSONObject output = new JSONObject();

        try {
            ScrollSession sessionInfo = SessionStore.getInstance().getCurrentSession();

            output.put("d", buildDeviceInfoJson());
            output.put("a", buildAppInfoJson(sessionInfo));
            output.put("s", buildScreenInfoJson(item));
        } catch (Exception e) {
            Logger.logError("getScreenUploadJson", e);
        }

        return output;
    }

    /**
     * The screen block is built from the copy returned by serverInfo.copy(). The session block is
     * built without redirect, so redirect fields appear only when the current session's index is
     * 1.
     */
    public static JSONObject buildObjScreenUploadJson(ScreenInfo serverInfo, ScreenCapture capture) {
        JSONObject output = new JSONObject();

        try {
            ScrollSession sessionInfo = SessionStore.getInstance().getCurrentSession();

            ScreenInfo item = serverInfo.copy();
            output.put("d", buildDeviceInfoJson());
            output.put("a", buildAppInfoJson(sessionInfo));
            output.put("s", buildScreenInfoJson(item));
            output.put("o", buildObjectJson(capture));
            output.put("i", buildSessionInfoJson(sessionInfo, false));
            output.put("t", capture.getCaptureTime());
        } catch (Exception e) {
            Logger.logError("getObjScreenUploadJson", e);
        }

        return output;
    }

    private static JSONObject buildSizeJson(Size item) {
        JSONObject output = new JSONObject();

        try {
            output.put("w", item.getWidth());
            output.put("h", item.getHeight());
        } catch (Exception e) {
            Logger.logError("getSizeToJson", e);
        }

        return output;
    }

    /**
     * Keys "l", "t", "w" and "h" take bounds[0] through bounds[3]. An array of any other length
     * gives an empty object, and a null array is logged and also gives an empty object.
     */
    private static JSONObject buildRectJson(int[] bounds) {
        JSONObject output = new JSONObject();

        try {
            if (bounds.length == 4) {
                output.put("l", bounds[0]);
                output.put("t", bounds[1]);
                output.put("w", bounds[2]);
                output.put("h", bounds[3]);
            }
        } catch (Exception e) {
            Logger.logError("getRectToJson", e);
        }

        return output;
    }

    /**
     * Entries from all screens are flattened into one list. A bad entry stops the loop but keeps
     * the entries already collected.
     */
    public static ArrayList<ScreenCapture> parseServerObjectList(JSONObject jsonObject) {
        ArrayList<ScreenCapture> output = new ArrayList<>();

        try {
            JSONArray list = jsonObject.getJSONArray("screenObjectList");
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);

                String activity = object.getString("a");
                if (!object.isNull("f")) {
                    String frag = object.getString("f");
                    // When a fragment is present, the names are joined with "::"; for example,
                    // "Main" with fragment "List" becomes "Main::List". That joined string becomes
                    // each capture's activity name.
                    activity = activity + "::" + frag;
                }
                output.addAll(JsonBuilder.parseObjectList(activity, object));
            }
        } catch (Exception e) {
            Logger.logError("getServerScreenShot", e);
        }

        return output;
    }

    private static JSONObject buildDeviceInfoJson() {
        JSONObject output = new JSONObject();
        // The screen object is attached before it is filled. The JSON object keeps a reference to
        // it, so the width and height put afterwards still appear under "s".
        JSONObject screen = new JSONObject();
        AppConfig config = AppConfig.getInstance();

        try {
            output.put("c", config.appId);
            output.put("b", config.bundleId);
            output.put("i", config.getDeviceIdentifier());
            output.put("m", config.deviceModel);
            output.put("n", config.deviceModel);
            output.put("s", screen);
            output.put("d", config.appVersionCode);
            output.put("o", 1);

            screen.put("w", config.screenWidth);
            screen.put("h", config.screenHeight);

        } catch (Exception e) {
            Logger.logError("getJsDeviceInfo", e);
        }

        return output;
    }

    /**
     * The "a" value comes from AppConfig's device identity; the other values come from the given
     * session. A null session therefore leaves only "a".
     */
    private static JSONObject buildAppInfoJson(ScrollSession sessionInfo) {
        JSONObject output = new JSONObject();
        AppConfig config = AppConfig.getInstance();

        try {
            output.put("a", config.deviceIdentity.getIdentity());
            output.put("c", sessionInfo.getAppVersionCode());
            output.put("n", sessionInfo.getOsVersion());
            output.put("s", sessionInfo.getSdkCode());
            output.put("v", sessionInfo.getSdkVersionName());
        } catch (Exception e) {
            Logger.logError("getJsAppInfo", e);
        }

        return output;
    }

    private static JSONObject buildSessionInfoJson(ScrollSession sessionInfo, boolean redirect) {
        JSONObject output = new JSONObject();
        AppConfig config = AppConfig.getInstance();

        try {
            output.put("i", sessionInfo.getSessionId());
            output.put("t", sessionInfo.getEndTime());
            output.put("v", config.sdkVersion);

            output.put("l", sessionInfo.getAppKey());
            output.put("o", sessionInfo.getUserId());
            output.put("z", sessionInfo.getDeviceId());

            output.put("c", sessionInfo.getIndex());
            output.put("u", sessionInfo.getStartRealtime());
            output.put("d", sessionInfo.getStartTime());

            output.put("n", sessionInfo.getNetworkType());
            // Redirect details are added when requested, or for the session with index 1, and then
            // only if the session's UrlEvent exists and reports itself valid.
            if (redirect || sessionInfo.getIndex() == 1) {
            	UrlEvent settings = sessionInfo.getSettings();
                if (settings != null && settings.isValid()) {
                    output.put("r", settings.getUrl());
                	output.put("rt", settings.getStart());
                	output.put("lt", settings.getEnd());
                }
            }
        } catch (Exception e) {
            Logger.logError("getJsSessionInfo", e);
        }

        return output;
    }

    /**
     * The fragment and object list are written only when non-empty, and the content size "b" and
     * type "t" only when the type is 1.
     */
    private static JSONObject buildScreenInfoJson(ScreenInfo data) {
        JSONObject output = new JSONObject();

        try {
            output.put("a", data.getActivityName());

            if (!TextUtils.isEmpty(data.getFragment())) {
                output.put("f", data.getFragment());
            }

            output.put("r", data.getOrientation());
            output.put("p", buildSizeJson(data.getViewSize()));

            if (!data.getObjectMap().isEmpty()) {
                output.put("o", buildObjectMapJson(data.getObjectMap()));
            }

            if (data.getType() == 1) {
                output.put("b", buildSizeJson(data.getContentSize()));
                output.put("t", data.getType());
            }
        } catch (Exception e) {
            Logger.logError("getScreenInfoJson", e);
        }

        return output;
    }
}
