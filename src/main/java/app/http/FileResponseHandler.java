package app.http;

import org.apache.http.Header;

import java.io.File;

/**
 * Receives a GET body saved into the given file.
 */
public class FileResponseHandler extends ResponseHandler {
    private final File file;

    public FileResponseHandler(File file) {
        this.file = file;
    }

    public File getTargetFile() {
        return file;
    }

    public void onSuccess(int statusCode, Header[] headers, File response) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    }
}
