package app.network;

/**
 * Told once whether the upload it waited for went through.
 */
public interface NetworkCallback {
    void complete(boolean isSuccess);
}
