/*
 * Wraps the previously installed default handler. On a crash it logs to Logger if any stack frame
 * belongs to an io.draveza.service class. While recording, it queues an ErrorReport as event 10
 * and sets status 2. The wrapped handler always runs afterwards in finally, even when reporting
 * throws.
 */
package app.tracker;

import app.device.Logger;
import app.flow.model.ErrorReport;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was the default when Draveza.initWithApiKey installed this one; every crash
     * is passed on to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Only the class names of frames are checked, by substring, so nested or suffixed
            // class names under that prefix also match.
            final StackTraceElement[] stack = ex.getStackTrace();
            for (int i = 0; i < stack.length; i++) {
                // logged once, at the first matching frame
                if (stack[i].getClassName().contains("io.draveza.service")) {
                    Logger.reportCrash(ex);
                    break;
                }
            }
            // isEnabled is true only while status is 1, so crashes outside a recording are not
            // queued and do not change the status.
            if (Draveza.isEnabled()) {
                if (Draveza.isInitialized()) {
                    ErrorReport errorReport = new ErrorReport(ex);
                    Draveza.getInstance().sendEventWithData(10, errorReport);
                }
                // the session ended with a crash
                Draveza.setStatus(2);
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including after a swallowed reporting exception, so normal crash
            // handling still happens.
            defaultHandler.uncaughtException(thread, ex);
        }

    }


}
