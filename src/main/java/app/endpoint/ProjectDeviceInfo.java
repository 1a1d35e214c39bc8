package app.endpoint;

import app.device.ApiEndpoints;

/**
 * A project key: the same URLs on the carrier host, with the key also sent as a header.
 */
public class ProjectDeviceInfo extends DeviceInfo {
    private static final long serialVersionUID = 1L;

    public ProjectDeviceInfo(String key) {
        super(key);
    }

    public String getProjectKey() {
        return getKey();
    }

    @Override
    protected String getHost() {
        return ApiEndpoints.telecomHost;
    }
}
