package io.draveza.service.main.service.network;

import app.http.ResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

// Any response other than a JSON object is reported through the failure callback.
public class JsonResponseHandler extends ResponseHandler {

    public JsonResponseHandler() {
        super();
        setSynchronous(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    /**
     * Text and array failures are routed into the single four-argument onFailure. A null error
     * body is passed on as an empty string.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString) {
        onFailure(statusCode, headers, responseString, new Exception("error responsed"));
    }

    @Override
    public final void onFailure(int statusCode, Header[] header, Throwable throwable, JSONArray errorResponse) {
        onFailure(statusCode, header, errorResponse != null ? errorResponse.toString() : "", throwable);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        onFailure(statusCode, headers, response.toString(), new Exception("error responsed"));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : "", throwable);
    }

}
