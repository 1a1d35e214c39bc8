/*
 * Logs error messages under the tag "DebugLog" only when BaseApplication.DEBUG is set, prefixing
 * each with "[File::method]" of the calling code.
 */
package app.util;

import android.util.Log;

import com.kittoboy.shoppingmemo.common.appication.BaseApplication;

public class LogUtil {
    public static String formatLogMessage(String logMessage) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // Index 4 skips the trace-capturing frames, this method and logError, so through logError
        // it names logError's caller.
        StackTraceElement stackTraceElement = ste[4];
        String fileName = stackTraceElement.getFileName().replace(".java", "");
        String methodName = stackTraceElement.getMethodName();
        sb.append("[").append(fileName).append("::").append(methodName).append("]").append(logMessage);

        return sb.toString();
    }

    public static final void logError(String message) {
        if (BaseApplication.DEBUG) {
            Log.e("DebugLog", formatLogMessage(message));
        }
    }
}
