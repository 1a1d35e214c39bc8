package app.flow.model;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A crash: the exception's class, message and stack trace.
 */
public class ErrorReport {
    private final String name;
    private final String message;
    private final String stackTrace;

    public ErrorReport(Throwable error) {
        name = error.getClass().getName();
        message = String.valueOf(error.getMessage());
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        stackTrace = text.toString();
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getStackTrace() {
        return stackTrace;
    }
}
