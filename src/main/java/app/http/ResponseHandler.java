package app.http;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Receives the outcome of one request. A body that parses as a JSON object or array goes to the
 * matching onSuccess; a 2xx text body goes to the three-argument onFailure; an error status or a
 * failed connection goes to the onFailure that fits the error body.
 */
public class ResponseHandler {
    private boolean synchronous = false;

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    /**
     * Hands the body to the callback its shape calls for. statusCode 0 means no reply came.
     */
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        String text = body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8);
        Object json = null;
        try {
            if (text != null && text.trim().length() > 0) {
                json = new JSONTokener(text).nextValue();
            }
        } catch (Exception e) {
            json = null;
        }
        boolean ok = error == null && statusCode >= 200 && statusCode < 300;
        if (ok) {
            if (json instanceof JSONObject) {
                onSuccess(statusCode, headers, (JSONObject) json);
            } else if (json instanceof JSONArray) {
                onSuccess(statusCode, headers, (JSONArray) json);
            } else {
                onFailure(statusCode, headers, text == null ? "" : text);
            }
        } else {
            Throwable cause = error != null ? error : new java.io.IOException("HTTP " + statusCode);
            if (json instanceof JSONObject) {
                onFailure(statusCode, headers, cause, (JSONObject) json);
            } else if (json instanceof JSONArray) {
                onFailure(statusCode, headers, cause, (JSONArray) json);
            } else {
                onFailure(statusCode, headers, text, cause);
            }
        }
    }
}
