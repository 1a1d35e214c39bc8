package app.flow.model;

/**
 * A custom content entry: a key and its value.
 */
public class TextModel {
    private final String key;
    private final String value;

    public TextModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
