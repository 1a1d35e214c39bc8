/*
 * Immutable pair of an int code and an optional payload, carried from Draveza through the
 * MessageWorker queue.
 */
package app.tracker;

public class ServiceMessage {
    private Object payload;
    private int what;

    public ServiceMessage(int what, Object payload) {
        this.what = what;
        this.payload = payload;
    }

    public int getWhat() {
        return what;
    }

    public Object getPayload() {
        return payload;
    }
}
