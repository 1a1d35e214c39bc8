/*
 * Static entry point of the recorder, driven by one instance that initWithApiKey creates only
 * after the key, permission, service-declaration and readiness checks pass. Public static methods
 * turn app calls into typed ServiceMessages through sendEventWithData, which queues them on a
 * MessageWorker thread. The first resume or pause event (type 2 or 3) seen while status is 3 or 2
 * starts recording. Starting creates a session, binds the service and sets status 1, and isEnabled
 * needs status 1. When the service connects, its binder is stored statically so the worker can
 * forward service-bound codes to it.
 */
package app.tracker;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.device.AppInfo;
import app.device.CompatUtil;
import app.device.Logger;
import app.flow.model.TextModel;
import app.endpoint.DeviceInfo;
import app.endpoint.ProjectDeviceInfo;
import app.network.NetworkCallback;
import app.webview.hook.DebugManager;
import app.webview.hook.ScrollSession;
import app.webview.hook.ScrollTracker;
import app.webview.hook.SessionManager;
import app.webview.hook.SessionStore;

import io.draveza.service.main.service.DravezaService;
import io.draveza.service.main.service.tracking.ActionBuffer;

import java.util.List;

public class Draveza {

    /**
     * Assigned only in initWithApiKey, after every check passes. A non-null value makes later init
     * calls return early, and a null value makes isEnabled and isInitialized false.
     */
    private static Draveza instance;

    /**
     * Static so MessageWorker can read it through getDravezaService on its own thread. It is set
     * when the service connects and cleared when it disconnects.
     */
    private static DravezaService dravezaService;

    /**
     * Created by startWorker during init. sendEventWithData drops every event while it is null.
     */
    private MessageWorker worker;

    private Application application;

    /**
     * completeNetwork invokes this at most once per assignment, then clears it, so a second call
     * does nothing.
     */
    private static NetworkCallback networkCallback;

    // 1 = recording, 2 = crashed, 3 = waiting for the first resume or pause
    private static int status;

    /**
     * Set true as the last step of a successful init. It gates the automatic start of recording in
     * sendEventWithData.
     */
    private boolean started = false;

    /**
     * The binder is cast to DravezaService.LocalBinder. If that or the sends throw, the exception
     * is swallowed and dravezaService may stay null. Events 120 and 122 go through the worker,
     * which forwards them to the service that was just stored.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            try {
                dravezaService = ((DravezaService.LocalBinder) service).getService();
                instance.sendEvent(120);
                instance.sendEvent(122);

            } catch (Exception e) {
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            dravezaService = null;
        }
    };

    /**
     * Queues a FragmentTagEvent as type 14 only while recording and only for a non-null activity.
     * Exceptions are logged under "setFragmentTag" and do not reach the caller.
     */
    public static void sendFragmentTag(Activity context, String tag, boolean isFlagged) {
        try {
            if (Draveza.isEnabled() && context != null) {
                FragmentTagEvent event = new FragmentTagEvent(context, tag, isFlagged);
                instance.sendEventWithData(14, event);
            }
        } catch (Exception e) {
            Logger.logError("setFragmentTag", e);
        }
    }

    /**
     * Each failed check either logs or returns silently and leaves instance null, so a later call
     * can try again. The order matters: the key is stored in AppConfig and AppInfo before the
     * service and readiness checks run.
     */
    public static void initWithApiKey(Application application, DeviceInfo key) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // Repeated or null-application calls are ignored rather than replacing the running
            // instance.
            if (instance != null || application == null) {
                return;
            }

            AppInfo.getInstance().init(application);
            AppConfig.getInstance().init(application);

            // A missing key in the argument falls back to the manifest meta-data inside
            // resolveApiKey.
            if (!resolveApiKey(application, key)) {
                Log.e(AppConfig.LOG_TAG, "API key is not set. Please insert the API key into your AndroidManifest.xml.");
            } else {
                if (CompatUtil.hasSupportClass() && CompatUtil.hasViewPagerSupport()) {

                    if (!checkPermissions(application)) {
                        return;
                    }

                    if (!hasServiceDeclared(application)) {
                        Log.e(AppConfig.LOG_TAG, "Draveza Service is not set. Please insert the Draveza Service into your AndroidManifest.xml.");
                    } else {

                        if (!AppInfo.getInstance().isReady()) {
                            return;
                        }

                        // SessionStore must be initialised before the first resume or pause,
                        // because startRecording asks it for a session.
                        SessionStore.getInstance().init(application);

                        // The instance and its application are set before the worker starts. Calls
                        // that run later rely on instance.application.
                        instance = new Draveza();
                        instance.application = application;
                        instance.startWorker(application);

                        // Chains the current default handler into CrashHandler instead of
                        // replacing it.
                        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));

                        ActivityTracker.register(application);

                        instance.started = true;
                        // Status 3 makes the first resume or pause call startRecording. Until then
                        // isEnabled is false, and tags and content sent by the app are dropped.
                        status = 3;

                    }
                }
            }
        } else {
            Log.e(AppConfig.LOG_TAG, "You can use the feature when API level is 14 or higher.");
        }
    }

    /**
     * Wraps the plain key string in a DeviceInfo. A null or empty string still reaches the
     * manifest fallback in resolveApiKey.
     */
    public static void initWithApiKey(Application application, String apiKey) {
        initWithApiKey(application, new DeviceInfo(apiKey));
    }

    public static DravezaService getDravezaService() {
        return dravezaService;
    }

    /**
     * Matches a running service whose class name contains the simple name of DravezaService and
     * whose process name equals the package name.
     */
    private static boolean isServiceRunning(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().contains(DravezaService.class.getSimpleName())) {
                if (runningServiceInfo.process.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every branch binds with BIND_AUTO_CREATE to the same connection. startService is skipped
     * only when the service is already running and already connected. Exceptions are ignored, so a
     * failed bind leaves dravezaService unchanged.
     */
    private void bindService(Context context) {
        Intent intent = null;


        try {

            if (!isServiceRunning(context)) {

                intent = new Intent(context.getApplicationContext(), DravezaService.class);
                context.getApplicationContext().startService(intent);

                context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            } else {
                if (dravezaService == null) {
                    intent = new Intent(context.getApplicationContext(), DravezaService.class);
                    context.getApplicationContext().startService(intent);
                    context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

                } else {
                    intent = new Intent(context.getApplicationContext(), DravezaService.class);
                    context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }


        } catch (Exception ignore) {
        }

    }


    public void completeNetwork(boolean isSuccess) {
        if (networkCallback != null) {
            AppConfig.getInstance().log("networkComplete", "network complete : " + isSuccess);
            networkCallback.complete(isSuccess);
            networkCallback = null;
        }
    }

    /**
     * The worker thread starts at once and blocks on its queue until the first event arrives.
     */
    private void startWorker(Context context) {
        worker = new MessageWorker(context);
        worker.start();
    }

    public static boolean isInitialized() {
        return instance != null;
    }


    /**
     * A String payload on type 14 reaches EventTracker.setScreenName in the worker, which tells it
     * apart from the FragmentTagEvent payload.
     */
    public static void sendTag(String tag) {
        if (Draveza.isEnabled()) {
            instance.sendEventWithData(14, tag);
        }
    }

    /**
     * Sends a key and value pair as a TextModel under type 11 while recording. Exceptions are
     * logged under "setContent".
     */
    public static void sendContent(String key, String value) {

        try {

            if (Draveza.isEnabled()) {
                TextModel textModel = new TextModel(key, value);
                instance.sendEventWithData(11, textModel);
            }
        } catch (Exception e) {
            Logger.logError("setContent", e);
        }

    }

    /**
     * INTERNET is checked before ACCESS_NETWORK_STATE. The first missing permission logs and
     * returns false, and any exception also yields false.
     */
    private static boolean checkPermissions(Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            final int internetPermission = pm.checkPermission(
                    Manifest.permission.INTERNET,
                    context.getPackageName());

            int networkStatePermission = pm.checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName());


            if (internetPermission != PackageManager.PERMISSION_GRANTED) {
                Log.e(AppConfig.LOG_TAG,
                        "Please insert <uses-permission android:name=\"android.permission.INTERNET\" /> into your AndroidManifest.xml.");
                return false;
            }

            if (networkStatePermission != PackageManager.PERMISSION_GRANTED) {
                Log.e(AppConfig.LOG_TAG,
                        "Please insert <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> into your AndroidManifest.xml.");
                return false;
            }

            return true;
        } catch (Exception ignore) {
            return false;
        }
    }


    /**
     * A non-empty key argument is used as given. Otherwise the manifest meta-data is read. If both
     * "dravezaTDCProjectKey" and "dravezaApiKey" are set, the count is 2, "Api Key duplicated" is
     * logged, and the DeviceInfo from "dravezaApiKey" wins because it is assigned second. With
     * neither set, the result is false. Meta-data that is not a String fails the cast and also
     * returns false.
     */
    private static boolean resolveApiKey(final Context context, DeviceInfo value) {

        try {

            DeviceInfo key = value;

            if (value == null || TextUtils.isEmpty(key.getKey())) {

                ApplicationInfo app = null;
                try {
                    app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                Bundle bundle = app.metaData;
                int apiKeyCount = 0;
                if (bundle != null) {

                    String tdcProjectKey = (String) bundle.get("dravezaTDCProjectKey");
                    String projectKey = (String) bundle.get("dravezaApiKey");


                    if (!TextUtils.isEmpty(tdcProjectKey)) {
                        key = new ProjectDeviceInfo(tdcProjectKey);
                        apiKeyCount++;
                    }

                    if (!TextUtils.isEmpty(projectKey)) {
                        key = new DeviceInfo(projectKey);
                        apiKeyCount++;
                    }
                }

                if (apiKeyCount > 1) {
                    Log.i(AppConfig.LOG_TAG, "Api Key duplicated");
                } else if (apiKeyCount == 0) {
                    return false;
                }
            }

            // The resolved key is stored in AppConfig and AppInfo before any later init check.
            AppConfig.getInstance().apiKey = key;
            AppInfo.getInstance().setKey(key);

            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Scans every declared service for a class name containing the simple name of DravezaService.
     * An app with no declared services, or any lookup error, ends in the catch and returns false.
     */
    private static boolean hasServiceDeclared(final Context context) {
        try {
            boolean serviceDeclared = false;
            final PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo si : pi.services) {
                if (si.name.contains(DravezaService.class.getSimpleName())) {
                    serviceDeclared = true;
                }
            }
            return serviceDeclared;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Ignored before init, so CrashHandler or other callers cannot change the status until an
     * instance exists.
     */
    public static void setStatus(int currentStatus) {
        if (instance != null) {
            status = currentStatus;
        }
    }

    public static int getStatus() {
        return status;
    }


    public static boolean isEnabled() {
        return instance != null && status == 1;
    }

    public static Draveza getInstance() {
        return instance;
    }

    /**
     * Runs only from status 3 or 2. It returns with no change when AppInfo is not ready or no
     * session is available, so the next resume or pause tries again.
     */
    private void startRecording() {

        if (status == 3 || status == 2) {

            if (!AppInfo.getInstance().isReady()) return;


            ScrollSession session = SessionStore.getInstance().createSession();

            // no session available yet
            if (session == null) return;

            // The service is bound before status becomes 1. Connection is asynchronous, so
            // dravezaService may still be null below.
            bindService(application);
            status = 1;

            SessionManager.getInstance().reset();

            // Both trackers are reset before event 0 is queued, so the new session begins with
            // empty state.
            ActionBuffer.getInstance().reset();

            // The session's start realtime becomes the base that AppConfig keeps for session
            // timing.
            long startTime = session.getStartRealtime();

            AppConfig.getInstance().setStartTime(startTime);
            sendEvent(0);

            // Sends 120 and 122 directly when the service is already connected and running.
            // Otherwise onServiceConnected sends them after binding.
            if (dravezaService != null) {
                if (dravezaService.isRunning()) {
                    sendEvent(120);
                    sendEvent(122);
                }
            }

            Logger.reset();

            if (AppConfig.getInstance().isScrollTrackingEnabled()) {
                ScrollTracker.getInstance().flushAll();
            }

            AppConfig.getInstance().log(AppConfig.LOG_TAG, String.format(
                    AppConfig.SESSION_FORMAT, session.getIndex()));

        }
    }

    /**
     * Uses the static instance's application, so it needs a completed init.
     */
    public void updateCaptureMode() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            DebugManager.getInstance().showDebugScreen(instance.application);
        }
    }

    public void sendEvent(int type) {
        sendEventWithData(type, null);
    }

    /**
     * The status check runs before the triggering message is queued. startRecording therefore
     * enqueues event 0, and possibly 120 and 122, ahead of the resume or pause, and the FIFO
     * worker handles the session start first.
     */
    public void sendEventWithData(int type, Object data) {
        if (worker != null) {

            if (started) {
                // a resume or pause starts recording when it is not running
                if (type == 2 || type == 3) {
                    // After startRecording succeeds, status is 1, so later resumes and pauses skip
                    // this branch.
                    if (status == 3 || status == 2) {
                        instance.startRecording();
                    }
                }
            }
            worker.enqueue(new ServiceMessage(type, data));
        }
    }

    /**
     * Returns the Application passed to initWithApiKey.
     */
    public Context getContext() {
        return application;
    }


}
