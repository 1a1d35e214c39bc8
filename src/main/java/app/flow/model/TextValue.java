package app.flow.model;

/**
 * A log line of the recorder itself: its kind and text.
 */
public class TextValue {
    private final String type;
    private final String value;

    public TextValue(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
