/*
 * Holds a single process-wide EventBus so classes post and subscribe on the same bus.
 */
package app.shared;

import org.greenrobot.eventbus.EventBus;

/**
 * 複数ファイルで共通して操作したい変数を置いておくところ
 */
public class SharedHolder {
    /**
     * A separate bus from EventBus.getDefault(); events posted on one do not reach the other.
     */
    private static final EventBus sharedInstance = new EventBus();

    public static EventBus getSharedInstance() {
        return sharedInstance;
    }
}
