package app.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Small HTTP client on HttpURLConnection: JSON and multipart POSTs and GETs into a file. A
 * synchronous handler is called on the calling thread; any other one on a new thread. Reply
 * header names, which HTTP compares without case, are handed on in lower case.
 */
public class BaseHttpClient {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeout = 10000;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Each request is tried once; retries are not supported. */
    public void setRetryPolicy(int retries, int intervalMs) {
    }

    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    public void post(Context context, final String url, final HttpEntity entity, final String contentType, final ResponseHandler handler) {
        run(handler, new Runnable() {
            @Override
            public void run() {
                execute("POST", url, contentType, handler, new BodyWriter() {
                    @Override
                    public void write(OutputStream out) throws Exception {
                        entity.writeTo(out);
                    }
                });
            }
        });
    }

    public void postMultipart(final String url, final MultipartParams params, final ResponseHandler handler) {
        final String boundary = "----draveza" + UUID.randomUUID().toString().replace("-", "");
        final Map<String, Object> parts = new LinkedHashMap<>(params.parts);
        final Map<String, String> types = new LinkedHashMap<>(params.types);
        run(handler, new Runnable() {
            @Override
            public void run() {
                execute("POST", url, "multipart/form-data; boundary=" + boundary, handler, new BodyWriter() {
                    @Override
                    public void write(OutputStream out) throws Exception {
                        for (Map.Entry<String, Object> part : parts.entrySet()) {
                            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
                            head.append("Content-Disposition: form-data; name=\"").append(part.getKey()).append('"');
                            if (part.getValue() instanceof File) {
                                File file = (File) part.getValue();
                                head.append("; filename=\"").append(file.getName()).append("\"\r\n");
                                head.append("Content-Type: ").append(types.get(part.getKey())).append("\r\n\r\n");
                                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                                InputStream in = new FileInputStream(file);
                                try {
                                    copy(in, out);
                                } finally {
                                    in.close();
                                }
                            } else {
                                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
                                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                                out.write(String.valueOf(part.getValue()).getBytes(StandardCharsets.UTF_8));
                            }
                            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                        }
                        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                });
            }
        });
    }

    public void get(final String url, final ResponseHandler handler) {
        run(handler, new Runnable() {
            @Override
            public void run() {
                execute("GET", url, null, handler, null);
            }
        });
    }

    private void run(ResponseHandler handler, Runnable request) {
        if (handler.isSynchronous()) {
            request.run();
        } else {
            new Thread(request).start();
        }
    }

    private interface BodyWriter {
        void write(OutputStream out) throws Exception;
    }

    private void execute(String method, String url, String contentType, ResponseHandler handler, BodyWriter body) {
        int status = 0;
        Header[] replyHeaders = new Header[0];
        byte[] reply = null;
        Throwable error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                body.write(out);
                out.close();
            }
            status = connection.getResponseCode();
            List<Header> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    for (String v : h.getValue()) {
                        list.add(new BasicHeader(h.getKey().toLowerCase(java.util.Locale.ROOT), v));
                    }
                }
            }
            replyHeaders = list.toArray(new Header[0]);
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                copy(in, buffer);
                in.close();
                reply = buffer.toByteArray();
            }
        } catch (Throwable t) {
            error = t;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (handler instanceof FileResponseHandler) {
            FileResponseHandler fileHandler = (FileResponseHandler) handler;
            File file = fileHandler.getTargetFile();
            if (error == null && status >= 200 && status < 300 && reply != null) {
                try {
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    out.write(reply);
                    out.close();
                    fileHandler.onSuccess(status, replyHeaders, file);
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }
            fileHandler.onFailure(status, replyHeaders, error != null ? error : new java.io.IOException("HTTP " + status), file);
            return;
        }
        handler.deliver(status, replyHeaders, reply, error);
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
