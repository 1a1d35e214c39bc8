/*
 * Detects a face-down-then-face-up flip of the device from accelerometer readings and, when
 * Draveza is enabled, asks it to update the capture mode. Each reading is low-pass smoothed and
 * classified as up, down or mid from the z axis and the total magnitude. The time spent in that
 * raw state then gates changes to the confirmed state. A single shared instance holds this state,
 * so every registration feeds the same state machine.
 */
package app.tracker;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.device.Logger;

public class ShakeDetector implements SensorEventListener {

    private final static long DOWN_TIME = 1000000000L; // 1 second
    private final static long UP_TIME = 250000000L;    // 1/4 second

    private final static int UP_STATE = -1;
    private final static int MID_STATE = 0;
    private final static int DOWN_STATE = 1;

    /**
     * Starts at UP, so the first flip needs mid for over 1 s, then down for over 0.25 s, then up
     * for over 0.25 s.
     */
    private int confirmedState = UP_STATE;
    private int rawState = MID_STATE;

    /**
     * Timestamp, in nanoseconds, of the last change of rawState.
     */
    private long stateSince = -1;

    private final float[] smoothed = new float[3];

    private ShakeDetector() {
    }

    public static ShakeDetector getInstance() {
        return ShakeDetectorHolder.INSTANCE;
    }

    private float[] smooth(float[] input) {
        for (int i = 0; i < 3; i++) {
            // Each axis moves 70% of the way toward the new reading. From 0 toward a steady 9.8,
            // the first step gives 6.86.
            smoothed[i] += 0.7f * (input[i] - smoothed[i]);
        }
        return smoothed;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            float[] smoothed = smooth(event.values);
            int prevRaw = rawState;
            float squaredMagnitude = smoothed[0] * smoothed[0] + smoothed[1] * smoothed[1] + smoothed[2] * smoothed[2];

            rawState = MID_STATE;

            // z between 7.8 and 11.8 m/s², near gravity, means the screen faces up.
            if (smoothed[2] > 7.8f && smoothed[2] < 11.8f)
                rawState = UP_STATE;

            if (smoothed[2] < -7.8f && smoothed[2] > -11.8f)
                rawState = DOWN_STATE;

            // squared magnitude outside 7.8..11.8
            if (squaredMagnitude < 60.840004f || squaredMagnitude > 139.24f)
                rawState = MID_STATE;

            // reset timer on edge state change
            if (prevRaw != rawState)
                stateSince = event.timestamp;

            long timeSince = event.timestamp - stateSince;

            switch (rawState) {
                case UP_STATE:
                    // face up again after being face down: trigger
                    if (timeSince > UP_TIME && confirmedState == DOWN_STATE) {
                        // Resetting to MID means the next flip needs only down and up again, with
                        // no fresh 1 s settle.
                        confirmedState = MID_STATE;

                        if (Draveza.isEnabled()) {
                            Draveza.getInstance().updateCaptureMode();
                        }
                    }
                    break;

                case DOWN_STATE:
                    // face down after the device was settled
                    if (timeSince > UP_TIME && confirmedState == MID_STATE)
                        confirmedState = DOWN_STATE;
                    break;

                case MID_STATE:
                    // settle after a sustained mid state
                    if (timeSince > DOWN_TIME && confirmedState != MID_STATE)
                        confirmedState = MID_STATE;
                    break;
            }
        } catch (Exception err) {
            Logger.logError("onSensorChanged", err);
        }
    }

    /**
     * The instance is built on the first getInstance call, under the JVM's class-initialisation
     * locking.
     */
    private static class ShakeDetectorHolder {
        private static final ShakeDetector INSTANCE = new ShakeDetector();
    }
}
