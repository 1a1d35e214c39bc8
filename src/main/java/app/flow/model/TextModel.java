package app.flow.model;

/**
 * A custom content entry: a key and its value.
 */
public class TextModel {
    private final String title;
    private final String body;

    public TextModel(String key, String value) {
        this.title = key;
        this.body = value;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
