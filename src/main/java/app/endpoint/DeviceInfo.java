package app.endpoint;

import app.device.ApiEndpoints;
import app.tracker.AppConfig;

import java.io.Serializable;

/**
 * The key the app is registered under, and the collection URLs built from it on ApiEndpoints.
 * Saved with each session, so it stays Serializable.
 */
public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String key;

    public DeviceInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    protected String getHost() {
        return ApiEndpoints.host;
    }

    /** Session open: key, device, session. */
    public String getSessionOpenUrl(String apiKey, String sessionId) {
        return getHost() + String.format(ApiEndpoints.sessionPath, apiKey, AppConfig.getInstance().getDeviceIdentifier(), sessionId);
    }

    /** Session upload. */
    public String getSessionUploadUrl(String apiKey, String sessionId) {
        return getHost() + String.format(ApiEndpoints.sessionClosePath, apiKey, AppConfig.getInstance().getDeviceIdentifier(), sessionId);
    }

    /** Scroll screenshots; the session rides in the query. */
    public String getScrollShotUrl(String sessionId) {
        return getHost() + String.format(ApiEndpoints.screenshotPath, key) + "?i=" + sessionId;
    }

    /** Screen list. */
    public String getScreenListUrl() {
        return getHost() + String.format(ApiEndpoints.gatherPath, key);
    }

    /** Screen image. */
    public String getScreenImageUrl() {
        return getHost() + String.format(ApiEndpoints.viewPath, key);
    }

    /** Object image. */
    public String getObjectImageUrl() {
        return getHost() + String.format(ApiEndpoints.orderPath, key);
    }

    /** App icon. */
    public String getAppIconUrl() {
        return getHost() + String.format(ApiEndpoints.initPath, key);
    }
}
