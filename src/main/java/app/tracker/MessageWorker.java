/*
 * A single consumer thread drains a bounded FIFO queue of ServiceMessages that any thread can fill
 * through enqueue. Codes below 100 are applied to an EventTracker on this thread. A fixed set of
 * codes from 120 upward is forwarded to the bound DravezaService when it is running. Payloads are
 * checked with instanceof, and a message whose payload has the wrong type is skipped without
 * effect.
 */
package app.tracker;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.device.Logger;
import app.flow.model.DialogInfo;
import app.flow.model.ErrorReport;
import app.flow.model.TextModel;
import app.flow.model.TextValue;
import app.webview.hook.DebugManager;

import io.draveza.service.main.service.DravezaService;
import io.draveza.service.main.service.tracking.EventTracker;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class MessageWorker extends Thread {

    /**
     * Holds at most 20 messages. Fair mode keeps waiting producers and consumers in arrival order.
     */
    private BlockingQueue<ServiceMessage> queue = new ArrayBlockingQueue<>(20, true);
    /**
     * Private and never set false in this class, so the loop ends only when an exception escapes
     * it.
     */
    private boolean running = true;
    /**
     * Refreshed from Draveza on every availability check. It is not kept across messages.
     */
    private DravezaService service;
    /**
     * Created once from the context given to the constructor. Every local handler writes to it.
     */
    private EventTracker manager;

    public MessageWorker(Context context) {
        manager = new EventTracker(context);
    }

    /**
     * Reads the static service each time, so a connect or disconnect is seen on the next forwarded
     * message.
     */
    private boolean isServiceAvailable() {
        service = Draveza.getDravezaService();
        return service != null && service.isRunning();
    }

    /**
     * Does not block. When 20 messages are already waiting, add throws and the message is dropped
     * silently.
     */
    public void enqueue(ServiceMessage message) {
        try {
            queue.add(message);
        } catch (Exception ignore) {
        }
    }

    /**
     * take blocks while the queue is empty. The try surrounds the whole loop, so the first
     * exception from any handler ends this thread, and later messages then stay in the queue.
     */
    @Override
    public void run() {
        try {
            while (running) {
                final ServiceMessage message = queue.take();
                int type = message.getWhat();
                // Codes 0 to 99 are handled locally, and codes from 100 up go to the second
                // switch.
                if (type < 100) {
                    switch (type) {
                        // Event 0 is queued by Draveza.startRecording, and it opens the session in
                        // EventTracker.
                        case 0:
                            if (manager != null) {
                                manager.addSessionStart();
                            }
                            break;
                        // Types 2 and 3 need an Activity payload. Draveza also uses these two
                        // types to trigger the start of recording.
                        case 2:
                            if (message.getPayload() instanceof Activity) {
                                manager.onContextResume((Activity) message.getPayload());
                            }
                            break;
                        case 3:
                            if (message.getPayload() instanceof Activity) {
                                manager.onContextPause((Activity) message.getPayload());
                            }
                            break;
                        case 4:
                            manager.onForeground();
                            break;
                        case 5:
                            manager.addBackgroundEvent();
                            break;
                        // Types 6 and 7 both carry a TouchEvent but call different tracker
                        // methods.
                        case 6:
                            if (message.getPayload() instanceof TouchEvent) {
                                manager.onTouchDown((TouchEvent) message.getPayload());
                            }
                            break;
                        case 7:
                            if (message.getPayload() instanceof TouchEvent) {
                                manager.handleTouch((TouchEvent) message.getPayload());
                            }
                            break;
                        case 8:
                            manager.addAppQuitEvent();
                            break;
                        case 9:
                            manager.setAppIcon();
                            break;
                        // Type 10 is queued by CrashHandler with an ErrorReport built from the
                        // uncaught throwable.
                        case 10:
                            if (message.getPayload() instanceof ErrorReport) {
                                manager.addCrashEvent((ErrorReport) message.getPayload());
                            }
                            break;
                        case 11:
                            if (message.getPayload() instanceof TextModel) {
                                manager.addContentEvent((TextModel) message.getPayload());
                            }
                            break;
                        case 12:
                            if (message.getPayload() instanceof Integer) {
                                manager.addKeyButtonEvent((Integer) message.getPayload());
                            }
                            break;
                        case 13:
                            if (message.getPayload() instanceof TextValue) {
                                manager.addScreenEvent((TextValue) message.getPayload());
                            }
                            break;
                        // Type 14 accepts two payload shapes: a FragmentTagEvent from
                        // sendFragmentTag, or a plain String from sendTag.
                        case 14:
                            if (message.getPayload() instanceof FragmentTagEvent) {
                                manager.trackPageEvent((FragmentTagEvent) message.getPayload());
                            } else if (message.getPayload() instanceof String) {
                                manager.setScreenName((String) message.getPayload());
                            }
                            break;
                        case 15:
                            if (message.getPayload() instanceof ElementInfo) {
                                manager.registerViewPager((ElementInfo) message.getPayload());
                            }
                            break;
                        case 16:
                            if (message.getPayload() instanceof WebViewHolder) {
                                manager.addWebView((WebViewHolder) message.getPayload());
                            }
                            break;
                        case 17:
                            if (message.getPayload() instanceof DialogInfo) {
                                manager.showDialog((DialogInfo) message.getPayload());
                            }
                            break;
                        case 18:
                            manager.dismissDialog();
                            break;
                        case 19:
                            if (message.getPayload() instanceof View) {
                                manager.registerScrollView((View) message.getPayload());
                            }
                            break;
                        // A Boolean payload is unboxed and passed as the screenshot argument.
                        case 20:
                            if (message.getPayload() instanceof Boolean) {
                                manager.takeScreenShot((Boolean) message.getPayload());
                            }
                            break;
                        case 21:
                            manager.takeForceScreenShot();
                            break;
                        case 22:
                            manager.takeScrollScreenShot();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (type) {

                        // forwarded to the bound service
                        case 120:
                        case 121:
                        case 122:
                        case 123:
                        case 125:
                        case 127:
                        case 128:
                        case 129:
                        case 130:
                        case 131:

                            if (isServiceAvailable()) {
                                service.dispatch(message);
                            } else {
                                if (AppConfig.getInstance().isLoggable()) {
                                    AppConfig.getInstance().log("SERVICE", "Service is not available type :" + type);
                                }
                                // When code 129 cannot reach the service, the scroll status on the
                                // debug screen is hidden.
                                if (type == 129) {
                                    DebugManager.getInstance().hideScrollStatus();
                                }
                            }
                            break;

                        // A code of 100 or more that is not listed above is logged as an error
                        // with the code appended. For example, 124 is logged as
                        // "handleMessage124".
                        default:

                            Logger.logError("handleMessage" + message.getWhat(), null);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged only when AppConfig allows logging, and the thread then
            // finishes.
            if (AppConfig.getInstance().isLoggable()) {
                AppConfig.getInstance().log("JobManager", e.getMessage());
            }
        }
    }


}
