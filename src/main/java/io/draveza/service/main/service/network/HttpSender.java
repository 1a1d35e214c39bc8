/*
 * Sends the SDK's HTTP requests. Each public method picks a URL from the event type and the
 * DeviceInfo, takes one of two static ApiHttpClient instances prepared by configureClient, and
 * then posts JSON, posts multipart parameters, or issues a GET, reporting to the caller's
 * ResponseHandler. URL choice has two stages: resolveUrl covers the session-bound types and falls
 * back to getUrlByType for the rest. A type matched by neither yields an empty URL.
 */
package io.draveza.service.main.service.network;

import android.content.Context;
import android.text.TextUtils;

import app.tracker.AppConfig;
import app.webview.hook.ScrollSession;
import app.http.ApiHttpClient;
import app.http.BaseHttpClient;
import app.http.MultipartParams;
import app.http.ResponseHandler;
import app.endpoint.DeviceInfo;
import app.endpoint.ProjectDeviceInfo;

import org.apache.http.entity.StringEntity;

public class HttpSender {
    /**
     * Shared by every request except event type 122, which uses alternateClient instead.
     */
    private static ApiHttpClient defaultClient = new ApiHttpClient();
    private static ApiHttpClient alternateClient = new ApiHttpClient();

    /**
     * Returns the same static client object on every call for the same type. The project-key
     * header is added only for ProjectDeviceInfo. Any exception is swallowed, and the client
     * chosen so far is still returned.
     */
    private static BaseHttpClient configureClient(int eventType, DeviceInfo deviceInfo) {
        BaseHttpClient client = null;
        try {
            if (eventType == 122) {
                client = alternateClient;
            } else {
                client = defaultClient;
            }
            if (deviceInfo instanceof ProjectDeviceInfo) {
                client.addHeader("TDCProjectKey", ((ProjectDeviceInfo) deviceInfo).getProjectKey());
            }
            if (client != null) {
                client.setRetryPolicy(0, 2000);
                client.setTimeout(20000);
            }
            client.addHeader("Connection", "Keep-Alive");
        } catch (Exception e) {
        }
        return client;
    }

    /**
     * Session-bound types build their URL from the API key and the session id. For other types, or
     * when a builder returns an empty string, the result comes from getUrlByType. For example,
     * type 124 matches no case here, so url stays "" and getScreenListUrl is used. Type 126
     * matches neither switch and ends as "".
     */
    private static String resolveUrl(int eventType, DeviceInfo deviceInfo, String sessionId) {
        String url = "";
        switch (eventType) {
            case 120:
                url = deviceInfo.getSessionOpenUrl(AppConfig.getInstance().getApiKey(), sessionId);
                break;
            case 121:
            case 122:
            case 123:
                url = deviceInfo.getSessionUploadUrl(AppConfig.getInstance().getApiKey(), sessionId);
                break;
            case 129:
                url = deviceInfo.getScrollShotUrl(sessionId);
                break;
        }
        return TextUtils.isEmpty(url) ? getUrlByType(eventType, deviceInfo) : url;
    }

    public static void postJsonWithKey(int eventType, Context context, DeviceInfo deviceInfo, String sessionId, StringEntity stringEntity, ResponseHandler responseHandler) {
        String url = resolveUrl(eventType, deviceInfo, sessionId);
        BaseHttpClient client = configureClient(eventType, deviceInfo);

        client.post(context, url, stringEntity, "application/json", responseHandler);
    }

    /**
     * Skips resolveUrl, so only types 124, 125, 127 and 128 get a non-empty URL.
     */
    public static void postJsonByType(int eventType, Context context, DeviceInfo deviceInfo, StringEntity stringEntity, ResponseHandler responseHandler) {
        String url = getUrlByType(eventType, deviceInfo);
        BaseHttpClient client = configureClient(eventType, deviceInfo);
        client.post(context, url, stringEntity, "application/json", responseHandler);
    }

    public static void sendRequest(int eventType, ScrollSession session, MultipartParams multipartParams, ResponseHandler responseHandler) {
        // The session id ends up in the URL built for types 120 to 123 and 129.
        String url = resolveUrl(eventType, session.getDeviceInfo(), session.getSessionId());

        BaseHttpClient client = configureClient(eventType, session.getDeviceInfo());
        client.postMultipart(url, multipartParams, responseHandler);
    }

    public static void sendRequestWithUrl(String endpoint, ScrollSession session, ResponseHandler responseHandler) {
        // -1 matches no type, so this request always goes through defaultClient. The endpoint is
        // used as given.
        BaseHttpClient client = configureClient(-1, session.getDeviceInfo());
        client.get(endpoint, responseHandler);
    }

    /**
     * Fallback URL table for types that need no session id. Any unlisted type returns "".
     */
    private static String getUrlByType(int eventType, DeviceInfo deviceInfo) {
        String url = "";

        switch (eventType) {
            case 124:
                url = deviceInfo.getScreenListUrl();
                break;
            case 125:
                url = deviceInfo.getScreenImageUrl();
                break;
            case 127:
                url = deviceInfo.getObjectImageUrl();
                break;
            case 128:
                url = deviceInfo.getAppIconUrl();
                break;
        }
        return url;
    }

}
