package app.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parts of a multipart/form-data body, in the order they were put.
 */
public class MultipartParams {
    final Map<String, Object> parts = new LinkedHashMap<>();
    final Map<String, String> types = new LinkedHashMap<>();

    public void put(String key, String value) {
        parts.put(key, value);
    }

    public void put(String key, Object value) {
        parts.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        put(key, file, "application/octet-stream");
    }

    public void put(String key, File file, String contentType) {
        parts.put(key, file);
        types.put(key, contentType);
    }
}
