package app.bridge;

/**
 * Object a tracked WebView's page script calls as window.draveza_interface.
 */
public class JsBridge {
}
