package app.http;

/**
 * The client the tracker's service shares between its requests.
 */
public class ApiHttpClient extends BaseHttpClient {
    public ApiHttpClient() {
        super();
    }
}
