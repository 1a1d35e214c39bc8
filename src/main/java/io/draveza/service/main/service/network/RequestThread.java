package io.draveza.service.main.service.network;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.device.AppInfo;
import app.device.DeviceUtils;
import app.device.Logger;
import app.flow.model.PageInfo;
import app.flow.model.ScreenCapture;
import app.flow.model.ScreenInfo;
import app.http.FileResponseHandler;
import app.http.MultipartParams;
import app.capture.ImageFileSaver;
import app.tracker.AppConfig;
import app.tracker.Draveza;
import app.tracker.ServiceMessage;
import app.tracker.TransportPolicy;
import app.webview.hook.DebugManager;
import app.webview.hook.ScrollSession;
import app.webview.hook.SessionManager;
import app.webview.hook.SessionStore;

import io.draveza.service.main.service.DravezaService;

import java.io.File;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Single consumer of a queue of numbered service messages. run() takes one message at a time, asks
 * isTransferAllowed whether it may go now, then dispatches it by its code to one request method.
 */
public class RequestThread extends Thread {

    private Context context;
    /**
     * A plain Thread that is never started. It is only used for sleep (a static call that pauses
     * the calling thread) and for interrupt in reset().
     */
    private Thread workerThread;
    private BlockingQueue<ServiceMessage> taskQueue;

    /**
     * Both counters are cleared only by reset(). Once requestRetryCount reaches 5, messages 121
     * and 123 empty the queue. Once sessionRetryCount reaches 5, message 122 is refused.
     */
    private int sessionRetryCount = 0;
    private int requestRetryCount = 0;
    private boolean stopOnError = false;
    /**
     * Lazily filled from the unuploaded sessions on the first 122 and drained from the front one
     * entry at a time. Reset to null by reset(), so the next 122 reloads it.
     */
    private ArrayList<ScrollSession> pendingSessions;

    /**
     * Null until reset() or a session-open reply sets it. While it is null, isTransferAllowed lets
     * every message through.
     */
    TransportPolicy sessionState;

    public RequestThread(Context context) {
        this.context = context;
        taskQueue = new LinkedBlockingQueue<>();
        workerThread = new Thread();
    }

    /**
     * Fetches the web script only when the script file is absent, so an existing file is never
     * refreshed here.
     */
    private void downloadWebScript() {
        try {

            File scriptFile = AppConfig.getInstance().getScriptFile();

            if (!scriptFile.exists()) {

                String targetUrl = AppConfig.getInstance().resolveStaticUrl("https://static.example/production/webview_js/tracker_6.min.js");
                HttpSender.sendRequestWithUrl(targetUrl, SessionStore.getInstance().getCurrentSession(), new FileResponseHandler(scriptFile) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File response) {
                        AppConfig.getInstance().log(AppConfig.LOG_TAG, "WEBSCRIPT SAVED");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File ff) {
                        // Removes a partial download, so the next attempt is not skipped by the
                        // exists() check above.
                        if (ff.exists()) {
                            ff.delete();
                        }
                        AppConfig.getInstance().log("requestWebScript", "download fail : " + statusCode);
                    }

                });

            }

        } catch (Exception e) {
            Logger.logError("requestWebScriptFile", e);
        }
    }

    private void enqueueEmpty(int what) {
        enqueue(what, null);
    }

    /**
     * Uploads a given session's compressed file and close data, then stops the service on success.
     * A session already uploaded, or one without a file, is dropped with no retry.
     */
    private void sendForceSessionClose(final int what, final ScrollSession session) {
        try {

            if (session == null || session.isUploaded()) {
                return;
            }

            final MultipartParams params = new MultipartParams();
            File file = session.getCompressedFile();

            if (file == null || !file.exists()) return;

            params.put("f", file);
            params.put("d", JsonBuilder.buildSessionCloseJson(context, session, sessionState.getStrategyString()).toString());

            HttpSender.sendRequest(what, session, params, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    SessionStore.getInstance().removeSession(session);
                    context.stopService(new Intent(context, DravezaService.class));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The retry blocks this callback for 5 seconds before re-queuing. Every
                    // failure raises requestRetryCount, and isTransferAllowed clears the queue
                    // once it reaches 5.
                    try {
                        requestRetryCount++;
                        workerThread.sleep(5000);
                        enqueue(what, session);
                    } catch (Exception e) {
                        Logger.logError("requestForceSessionClose", e);
                    }
                }

            });

        } catch (Exception e) {
            Logger.logError("requestForceSessionClose", e);
        }
    }

    private void uploadObjScreenShot(final int what, final ScreenCapture capture) {
        try {

            ScrollSession session = SessionStore.getInstance().getCurrentSession();
            final File file = capture.getImageFile();
            // The capture is only uploaded when its screen is known in the screen map. Otherwise
            // it is skipped silently.
            final ScreenInfo screenInfo = SessionManager.getInstance().getScreenMap().get(capture.getScreenName());

            if (file == null || !file.exists() || screenInfo == null) {
                return;
            }

            MultipartParams params = new MultipartParams();
            params.put("d", JsonBuilder.buildObjScreenUploadJson(screenInfo, capture).toString());
            params.put("f", file, "image/png");

            HttpSender.sendRequest(what, session, params, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    AppConfig.getInstance().log(AppConfig.LOG_IMAGE, "Upload Obj image : " + capture.getActivityName());
                    // The capture is renamed to the screen's path before it is saved. The image
                    // file is deleted only after a successful upload.
                    capture.setScreenName(screenInfo.getScreenPath());
                    SessionManager.getInstance().addObjectInfo(capture);
                    capture.deleteImage();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    Logger.reportFail(statusCode, "requestUploadObjScreenShot");
                }

            });

        } catch (Exception e) {
            Logger.logError("requestUploadObjScreenShot", e);
        }
    }


    private void uploadScreenShot(final int what, final ScreenInfo screen) {
        try {

            ScrollSession session = SessionStore.getInstance().getCurrentSession();
            final File file = screen.getImageFile();
            if (file == null || !file.exists()) {
                return;
            }

            MultipartParams p = new MultipartParams();
            p.put("d", JsonBuilder.buildScreenUploadJson(screen).toString());
            p.put("f", file, "image/jpeg");

            // The screen is saved before the request is sent, so it is kept even when the upload
            // fails.
            SessionManager.getInstance().addScreenInfo(screen);

            HttpSender.sendRequest(what, session, p, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    AppConfig.getInstance().log(AppConfig.LOG_SCREEN, AppConfig.MSG_SCROLL_DONE);
                    screen.deleteImage();
                    if (AppConfig.getInstance().isCaptureEnabled() && AppConfig.getInstance().isActive()) {
                        if (screen != null && screen.getRootLayout() != null) {
                            screen.getRootLayout().post(new Runnable() {
                                @Override
                                public void run() {
                                    ImageFileSaver.saveImage(SessionManager.getInstance().getScreenShotDir(), screen.getScreenPath(), 0);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    Logger.reportFail(statusCode, "requestUploadScreenShot");
                }

            });

        } catch (Exception e) {
            Logger.logError("requestUploadScreenShot", e);
        }
    }

    /**
     * Sends one request per screenshot path. The page's pending count is set to the number of
     * paths first, so both callbacks can tell when the last reply arrives.
     */
    private void uploadScrollScreenShots(final int what, final PageInfo page) {
        try {

            ScrollSession session = SessionStore.getInstance().getCurrentSession();
            List<String> paths = page.getScreenshotPaths();
            final ScreenInfo screen = SessionManager.getInstance().getScreenMap().get(page.getScreenName());

            if (paths == null || paths.size() <= 0 || screen == null) {
                DebugManager.getInstance().hideScrollStatus();
                return;
            }

            int pageCount = paths.size();
            page.setPendingCount(pageCount);
            MultipartParams p = new MultipartParams();
            // The same JSON object and params instance are reused on every pass. Keys are
            // overwritten per image, for example ssidx goes 1, 2, 3 for three paths and tcnt stays
            // 3.
            JSONObject d = JsonBuilder.buildScreenUploadJson(screen);
            d.put("tcnt", pageCount);

            for (int i = 0; i < pageCount; i++) {

                final File screenshot = new File(paths.get(i));

                d.put("ssidx", i + 1);
                d.put("width", page.getViewportWidth());
                d.put("height", page.getViewportHeight());
                d.put("svk", page.getViewName());

                p.put("d", d);
                p.put("f", screenshot, "image/jpeg");

                HttpSender.sendRequest(what, session, p, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);
                        AppConfig.getInstance().log(AppConfig.LOG_SCROLL, AppConfig.MSG_SCROLL_DONE + " : " + screenshot.getName());
                        // Success and failure both count down. The screenshots are deleted after
                        // the last reply whatever its outcome, so failed images are not retried.
                        if (page.decrementPending() < 1) {
                            AppConfig.getInstance().log(AppConfig.LOG_SCROLL, AppConfig.MSG_SCROLL_DONE + " ALL");
                            if (AppConfig.getInstance().isScrollEnabled()) {
                                DebugManager.getInstance().hideScrollStatus();
                                DebugManager.getInstance().updateDebugStatus();
                            }
                            page.deleteScreenshots();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                        super.onFailure(statusCode, headers, response, throwable);
                        Logger.reportFail(statusCode, "requestUploadScrollScreenShot");
                        AppConfig.getInstance().log(AppConfig.LOG_SCROLL, AppConfig.MSG_SCROLL_PREFIX + screenshot.getName());
                        if (page.decrementPending() < 1) {
                            AppConfig.getInstance().log(AppConfig.LOG_SCROLL, AppConfig.MSG_SCROLL_PREFIX);
                            if (AppConfig.getInstance().isScrollEnabled()) {
                                DebugManager.getInstance().hideScrollStatus();
                                DebugManager.getInstance().updateDebugStatus();
                            }
                            page.deleteScreenshots();
                        }

                    }

                });

            }

        } catch (Exception e) {
            Logger.logError("requestUploadScrollScreenShot", e);
        }
    }

    private void enqueue(int what, Object data) {
        taskQueue.add(new ServiceMessage(what, data));
    }

    /**
     * A networkType of 3 is always refused. An allowed type of 3 or 0 refuses everything. An
     * allowed type of 2 only passes when networkType is also 2. Any other allowed value accepts
     * every network that is not 3.
     */
    private boolean canTransfer(int networkType, int allowedNetworkType) {

        if (networkType == 3) {
            return false;
        }

        if (allowedNetworkType == 3 || allowedNetworkType == 0) {
            return false;
        } else if (allowedNetworkType == 2 && networkType != 2) {
            return false;
        }

        return true;
    }

    // Message codes are the ones dispatched in run().
    private boolean isTransferAllowed(ServiceMessage msg, int networkType) {

        try {

            if (sessionState == null) {

                return true;

            } else {

                if (sessionState.getStrategyType() == 2) {
                    // With strategy 2, messages are refused while the current time is before
                    // getRemaining(). After that, the check below still refuses every positive
                    // strategy type.
                    if (System.currentTimeMillis() < sessionState.getRemaining()) {
                        if (stopOnError) {
                            context.stopService(new Intent(context, DravezaService.class));
                        }
                        return false;
                    }
                }

                if (sessionState.getStrategyType() > 0) {
                    if (stopOnError) {
                        context.stopService(new Intent(context, DravezaService.class));
                    }
                    return false;
                } else {

                    switch (msg.getWhat()) {

                        case 128:

                            if (canTransfer(networkType, sessionState.getTransport(1))) {
                                return true;
                            } else {
                                return false;
                            }

                        // Session open waits only for some network to exist (type other than 3).
                        // It ignores the transport policy and retries without limit.
                        case 120:

                            if (networkType == 3) {
                                // The sleep blocks the queue consumer itself, so nothing else is
                                // dispatched during these 5 seconds.
                                Thread.sleep(5000);
                                addTask(msg);
                                return false;
                            }
                            return true;

                        case 121:
                        case 123:

                            int transportPolicy = sessionState.getTransport(0);
                            // Checked before the network test. After five failed or deferred
                            // attempts, every queued message is dropped, not just this one.
                            if (requestRetryCount >= 5) {
                                taskQueue.clear();
                                try {
                                    if (!Draveza.isEnabled()) {
                                        context.stopService(new Intent(context, DravezaService.class));
                                    }
                                } catch (Exception e) {
                                    Logger.logError("getTransferStatus", e);
                                }
                                return false;
                            } else {
                                if (canTransfer(networkType, transportPolicy)) {
                                    return true;
                                } else {
                                    requestRetryCount++;
                                    workerThread.sleep(5000);
                                    addTask(msg);
                                    return false;
                                }
                            }

                        case 122:

                            transportPolicy = sessionState.getTransport(0);
                            // Counted on every attempt, including allowed ones, so 122 is refused
                            // from its fifth pass on even without failures.
                            sessionRetryCount++;

                            if (sessionRetryCount >= 5) {
                                if (!Draveza.isEnabled()) {
                                    context.stopService(new Intent(context, DravezaService.class));
                                }
                                return false;
                            }

                            if (canTransfer(networkType, transportPolicy)) {
                                return true;
                            } else {
                                workerThread.sleep(5000);
                                addTask(msg);
                                return false;
                            }

                        case 124:
                            // The screenshot-info request uses a fixed allowed type of 1 instead
                            // of the server policy.
                            if (canTransfer(networkType, 1)) {
                                return true;
                            } else {
                                return false;
                            }
                    }
                }
            }

        } catch (Exception e) {
            Logger.logError("getTransferStatus", e);
        }

        return true;
    }

    private void downloadServiceConfig() {

        try {

            if (AppInfo.getInstance().isReady()) {
                String targetUrl = AppConfig.getInstance().resolveStaticUrl("https://static.example/production/service.json");
                // Checked on every session open while enabled; the reply body is never used. Only
                // an x-amz-meta-use header of "inactive" has an effect: it disables AppInfo.
                HttpSender.sendRequestWithUrl(targetUrl, SessionStore.getInstance().getCurrentSession(), new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        for (int i = 0; i < headers.length; i++) {
                            if (headers[i].getName().equals("x-amz-meta-use")) {
                                if (headers[i].getValue().equals("inactive")) {
                                    AppInfo.getInstance().setEnabled(false);
                                    Log.i("Tracker", "inactivew");
                                    break;
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        Log.i("Tracker", "file result :  " + headers.toString());

                    }
                });

            }

        } catch (Exception e) {
            Logger.logError("requestWebScriptFile", e);
        }
    }

    @SuppressWarnings("deprecation")
    private void requestSessionOpen(int what) {

        try {

            ScrollSession currentSession = SessionStore.getInstance().getCurrentSession();
            JSONObject jobjRoot = JsonBuilder.buildSessionOpenDetailJson(currentSession, true);
            StringEntity entity = new StringEntity(jobjRoot.toString(), "UTF-8");
            // Taken before the request and passed to the settings parser, so timing in the reply
            // can be related to this device's elapsed-time clock.
            final long time = SystemClock.elapsedRealtime();
            HttpSender.postJsonWithKey(what, context, currentSession.getDeviceInfo(), currentSession.getSessionId(), entity, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {

                        AppConfig.getInstance().log(AppConfig.LOG_TAG, AppConfig.MSG_SESSION_OPEN);

                        // Replaces the policy used by isTransferAllowed. markPending lets the
                        // following 121 or 131 actually send the current session.
                        sessionState = JsonBuilder.parseServerSettings(time, response);
                        sessionState.markPending();

                        SessionStore.getInstance().getCurrentSession().setEndTime(sessionState.getLastSent());
                        AppInfo.getInstance().setLastSent(sessionState.getLastSent());
                        downloadServiceConfig();

                        if (AppConfig.getInstance().isActive()) {
                            // Event 9 is skipped when transport slot 1 is 3, the value canTransfer
                            // always refuses.
                            if (sessionState.getTransport(1) != 3) {
                                Draveza.getInstance().sendEvent(9);
                            }
                            // Queues the screenshot-info request. It follows only in active mode.
                            enqueueEmpty(124);
                        }

                        sessionState.apply();

                    } catch (Exception e) {
                        Logger.logError("requestSeessionOpen2", e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        // Retries indefinitely, every 5 seconds, for as long as the tracker stays
                        // enabled.
                        if (Draveza.isEnabled()) {
                            Logger.reportFail(statusCode, "requestSeessionOpen");
                            workerThread.sleep(5000);
                            enqueueEmpty(what);
                        }
                    } catch (Exception e) {
                        Logger.logError("requestSeessionOpen3", e);
                    }
                }

            });

        } catch (Exception e) {
            Logger.logError("requestSeessionOpen4", e);
        }
    }

    private void requestSession(final int what, final ScrollSession session) {
        try {

            // Only codes 121 and 131 with a pending state upload anything. Any other code only
            // increments requestRetryCount and is re-queued at the bottom.
            if (what != 121 && what != 131 || !sessionState.isPending()) {

                requestRetryCount++;

            } else {

                File file = session.getCompressedFile();

                if (file != null && file.exists()) {

                    MultipartParams params = new MultipartParams();
                    params.put("f", file);
                    params.put("d", JsonBuilder.buildSessionCloseJson(context, session, sessionState.getStrategyString()).toString());

                    // Always sent with code 121, even when dispatched as 131. The 131 path
                    // additionally reports completion to Draveza.
                    HttpSender.sendRequest(121, session, params, new JsonResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            AppConfig.getInstance().log(AppConfig.LOG_TAG, String.format(AppConfig.MSG_SESSION_SENT, session.getIndex()));
                            try {
                                if (what == 131) {
                                    Draveza.getInstance().completeNetwork(true);
                                }

                                if (!Draveza.isEnabled()) {
                                    context.stopService(new Intent(context, DravezaService.class));
                                }
                                SessionStore.getInstance().removeSession(session);
                            } catch (Exception e) {
                                if (!Draveza.isEnabled()) {
                                    context.stopService(new Intent(context, DravezaService.class));
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            try {
                                Logger.reportFail(statusCode, "requestSession");
                                workerThread.sleep(5000);
                                if (what == 122) {
                                    sessionRetryCount++;
                                } else {
                                    requestRetryCount++;
                                }
                                enqueueEmpty(what);
                            } catch (Exception e) {
                                Logger.logError("requestSeessionOpen3", e);
                            }
                        }

                    });
                    return;
                }

                // Reached when the session has no file. For 121 and 131 nothing more happens. The
                // 122 branch below is unreachable from here, because the condition above excludes
                // 122.
                if (what != 122) {
                    return;
                }

                pendingSessions.remove(session);
                SessionStore.getInstance().removeSession(session);
            }

            enqueueEmpty(what);

        } catch (Exception e) {
            // Only socket errors are retried, and each one is counted. Other exceptions stop the
            // service when the tracker is disabled.
            if (e instanceof SocketException) {
                if (what == 122) {
                    sessionRetryCount++;
                } else {
                    requestRetryCount++;
                }
                enqueueEmpty(what);
            } else {
                if (!Draveza.isEnabled()) {
                    context.stopService(new Intent(context, DravezaService.class));
                }
            }
            Logger.logError("requestSession2", e);
        }
    }

    /**
     * Throws a NullPointerException, which is swallowed silently, if sessionState is still null.
     */
    private void sendSessionOrStop(int what) {
        try {
            if (sessionState.isPending()) {
                requestSession(what, SessionStore.getInstance().getCurrentSession());
            } else {
                if (!Draveza.isEnabled()) {
                    context.stopService(new Intent(context, DravezaService.class));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uploads the oldest unuploaded session. Each success re-queues 122 for the next one, so the
     * list drains one request per message.
     */
    private void resendSession(final int what) {
        try {

            if (pendingSessions == null) {
                pendingSessions = SessionStore.getInstance().getUnuploadedSessions();
            }

            if (pendingSessions.isEmpty()) {
                return;
            }

            final ScrollSession session = pendingSessions.get(0);
            File file = session.getCompressedFile();

            // A missing or zero-length file can never be sent, so it is discarded and the next
            // session is queued straight away.
            if (file == null || !file.exists() || file.length() <= 0) {
                pendingSessions.remove(session);
                SessionStore.getInstance().removeSession(session);
                enqueueEmpty(what);
                return;
            }

            MultipartParams params = new MultipartParams();
            params.put("f", file);
            params.put("d", JsonBuilder.buildSessionCloseJson(context, session, sessionState.getStrategyString()).toString());

            HttpSender.sendRequest(what, session, params, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    AppConfig.getInstance().log(AppConfig.LOG_TAG, String.format(AppConfig.MSG_SESSION_SENT, session.getIndex()));
                    try {
                        pendingSessions.remove(session);
                        enqueueEmpty(what);
                        SessionStore.getInstance().removeSession(session);
                    } catch (Exception e) {
                        if (!Draveza.isEnabled()) {
                            context.stopService(new Intent(context, DravezaService.class));
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        Logger.reportFail(statusCode, "requestSession");
                        workerThread.sleep(5000);
                        sessionRetryCount++;
                        enqueueEmpty(what);
                    } catch (Exception e) {
                        Logger.logError("requestSeessionOpen3", e);
                    }
                }

            });

        } catch (Exception e) {
            Logger.logError("requestResendSession", e);
        }
    }

    private void requestScreenshotInfo(final int what) {
        try {

            ScrollSession session = SessionStore.getInstance().getCurrentSession();
            JSONObject jobjRoot = JsonBuilder.buildSessionOpenJson(session);
            StringEntity entity = new StringEntity(jobjRoot.toString(), "UTF-8");
            HttpSender.postJsonByType(what, context, session.getDeviceInfo(), entity, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {

                        // When transport slot 2 is 3, the reply is read without the interval
                        // fields. Otherwise the intervals under "method" and "take" must be
                        // present, or getInt throws and the update is skipped.
                        if(sessionState.getTransport(2) == 3) {
                            ArrayList<ScreenInfo> screenList = JsonBuilder.parseScreenList(response);
                            ArrayList<ScreenCapture> captureList = JsonBuilder.parseServerObjectList(response);
                            SessionManager.getInstance().setCache(screenList, captureList);
                        }else {

                            int  liveInterval = response.getInt("method");
                            int  screenShotInterval = response.getInt("take");

                            ArrayList<ScreenInfo> screenList = JsonBuilder.parseScreenList(response);
                            ArrayList<ScreenCapture> captureList = JsonBuilder.parseServerObjectList(response);
                            SessionManager.getInstance().setScreenShotConfig(liveInterval,screenShotInterval,screenList, captureList);

                        }
                    } catch (Exception e) {
                        Logger.logError("requestScreenshotInfo", e);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Logger.reportFail(statusCode, "requestScreenshotInfo");
                }

            });

        } catch (Exception e) {
            Logger.logError("requestScreenshotInfo2", e);
        }
    }

    private void uploadAppIcon(final int what) {
        try {

            ScrollSession session = SessionStore.getInstance().getCurrentSession();
            File file = AppConfig.getInstance().getAppIconFile();
            if (file == null || !file.exists()) {
                return;
            }

            MultipartParams p = new MultipartParams();
            p.put("d", JsonBuilder.buildAppIconUploadJson().toString());
            p.put("f", file);

            HttpSender.sendRequest(what, session, p, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    AppConfig.getInstance().markAppIconUploaded();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    Logger.reportFail(statusCode, "uploadAppIcon");
                }

            });

        } catch (Exception e) {
            Logger.logError("uploadAppIcon", e);
        }
    }

    public void addTask(ServiceMessage msg) {
        taskQueue.add(msg);
    }

    /**
     * Called before or between runs. It clears all retry state and queued work, then installs the
     * stored policy, ticked and applied, as sessionState. That policy may be null.
     */
    public void reset(boolean stopOnError) {
        try {
            sessionRetryCount = 0;
            requestRetryCount = 0;
            this.stopOnError = stopOnError;
            pendingSessions = null;

            if (taskQueue != null) {
                taskQueue.clear();
            }

            if (workerThread != null) {
                workerThread.interrupt();
            }

            TransportPolicy transportPolicy = AppInfo.getInstance().getTransportPolicy();
            if (transportPolicy != null) {
                transportPolicy.tick();
                transportPolicy.apply();
            }

            this.sessionState = transportPolicy;

        } catch (Exception e) {
            Logger.logError("initSetting", e);
        }
    }

    @Override
    public void run() {

        super.run();

        try {

            // Gives this thread a Looper without ever looping it. The synchronous handlers then
            // run their callbacks on this same thread, so the sleeps in callbacks block the queue.
            Looper.prepare();

            // Loops until an exception, including an interrupt during take(), ends it. The queue
            // is then cleared and the thread does not restart itself.
            while (true) {

                ServiceMessage msg = taskQueue.take();
                int netType = DeviceUtils.getNetworkType(this.context);

                if (isTransferAllowed(msg, netType)) {

                    switch (msg.getWhat()) {

                        case 122:
                            resendSession(msg.getWhat());
                            break;
                        case 121:
                            sendSessionOrStop(msg.getWhat());
                            break;
                        case 120:
                            requestSessionOpen(msg.getWhat());
                            break;
                        case 128:
                            uploadAppIcon(msg.getWhat());
                            break;
                        case 129:
                            if (msg.getPayload() instanceof PageInfo) {
                                uploadScrollScreenShots(msg.getWhat(), (PageInfo) msg.getPayload());
                            }
                            break;
                        case 125:
                            if (msg.getPayload() instanceof ScreenInfo) {
                                uploadScreenShot(msg.getWhat(), (ScreenInfo) msg.getPayload());
                            }
                            break;
                        case 127:
                            if (msg.getPayload() instanceof ScreenCapture) {
                                uploadObjScreenShot(msg.getWhat(), (ScreenCapture) msg.getPayload());
                            }
                            break;
                        case 124:
                            requestScreenshotInfo(msg.getWhat());
                            break;
                        case 123:
                            if (msg.getPayload() instanceof ScrollSession) {
                                sendForceSessionClose(msg.getWhat(), (ScrollSession) msg.getPayload());
                            }
                            break;
                        case 130:
                            downloadWebScript();
                            break;
                        case 131:
                            requestSession(msg.getWhat(), SessionStore.getInstance().getCurrentSession());
                            break;
                    }

                } else if (msg.getWhat() == 129) {
                    // A refused scroll capture is never uploaded: its status box goes and touches
                    // come back.
                    DebugManager.getInstance().hideScrollStatus();
                }
            }
        } catch (Exception e) {
            taskQueue.clear();
            Logger.logError("network run", e);
            if (stopOnError) {
                context.stopService(new Intent(context, DravezaService.class));
            }
        }
    }

}
