/*
 * Hooks the application's activity lifecycle to install touch and key tracking on each resumed
 * activity's window and to report resume, pause and background transitions as numbered events
 * through Draveza. register must be called once with the Application: it adds the single shared
 * instance as lifecycle and component listener and creates the gate that counts started
 * activities. When the gate holds no started activity after a stop, a background thread waits 500
 * ms and, if none has started again, sends event 5. In dev-debug mode the shake detector listens
 * to the accelerometer while an activity is resumed.
 */
package app.tracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;

import app.device.Logger;
import app.tracker.event.ActionCallback;
import app.webview.hook.DebugManager;

@SuppressLint("NewApi")
public class ActivityTracker implements
        Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2 {

    /**
     * The one instance register hands to the platform as both lifecycle and component listener, so
     * all activities share its gate.
     */
    private final static ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Counts activities between onStart and onStop. It is created by ensureGate, so
     * onActivityStarted and onActivityStopped rely on register having run first.
     */
    private ActivityExitChecker visibilityGate;

    /**
     * Builds the gate once. Its callback sends event 8 and sets status 2; when that callback fires
     * is decided inside ActivityExitChecker.
     */
    private void ensureGate() {
        if (INSTANCE.visibilityGate == null)
            visibilityGate = new ActivityExitChecker(new ActionCallback() {
                @Override
                public void onAction() {
                    Draveza.getInstance().sendEvent(8);
                    Draveza.setStatus(2);
                }
            });
    }

    private void startTracker(Activity a) {
        try {
            // wrap the window callback to track touches and keys
            Window w = a.getWindow();


            // The instanceof check stops a second wrapper from being stacked on the first when the
            // same activity resumes again. Without it, each resume would add a layer and every
            // touch would be counted several times.
            if (!(w.getCallback() instanceof WindowCallbackWrapper)) {

                // With the recorder off, the window keeps its own callback and no touches or keys
                // are tracked.
                if (!AppConfig.getInstance().isRecorderOff()) {
                        w.setCallback(new WindowCallbackWrapper(a, w.getCallback()));
                }
            }

            if (AppConfig.getInstance().isDevDebug()) {
                SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);

                Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

                // The listener is the shared ShakeDetector singleton. It is registered on each
                // resume and paired with the unregister in stopTracker on pause.
                sm.registerListener(ShakeDetector.getInstance(), accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
            Logger.logError("startTracker", e);
        }
    }

    /**
     * Exceptions are swallowed, so a failed registration leaves tracking off without any log.
     */
    public static void register(Application application) {

        try {
            application.registerActivityLifecycleCallbacks(INSTANCE);
            application.registerComponentCallbacks(INSTANCE);

            INSTANCE.ensureGate();
        } catch (Exception ignored) {
        }
    }

    private void stopTracker(Activity a) {
        try {

            if (AppConfig.getInstance().isDevDebug()) {

                ((SensorManager) a.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(ShakeDetector.getInstance());
            }
        } catch (Exception e) {
            Logger.logError("stopTracker", e);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

        try {
            // The shake listener is removed before the pause event is sent; the event carries the
            // activity itself as data.
            stopTracker(activity);
            Draveza.getInstance().sendEventWithData(3, activity);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // startTracker runs first so the window wrapper is in place by the time event 2
            // reports the resume.
            startTracker(activity);

            Draveza.getInstance().sendEventWithData(2, activity);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Must pair with the unregister in onActivityStopped for hasNoStartedActivity to be
        // accurate.
        visibilityGate.register(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        visibilityGate.unregister(activity);

        // An activity can stop before the next one starts, as when it is recreated. The 500 ms
        // wait lets such a start arrive, and event 5 is sent only if the gate is still empty
        // afterwards.
        if (visibilityGate.hasNoStartedActivity()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {

                        Thread.sleep(500);

                        // still no visible activity after the delay
                        if (visibilityGate.hasNoStartedActivity()) {
                            Draveza.getInstance().sendEvent(5);

                            // The debug screen is hidden only once a session has started.
                            if (AppConfig.getInstance().isSessionStarted()) {
                                DebugManager.getInstance().hideDebugScreen();
                            }
                        }
                    } catch (Exception err) {
                        Logger.logError("activityStop run", err);
                    }
                }
            }.start();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
    }
}
