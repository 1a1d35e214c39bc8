package app.flow.model;

/**
 * One element the page script reports: its offset box in CSS pixels and its id. Field names are
 * the script's keys.
 */
public class ViewBounds {
    private int left;
    private int top;
    private int width;
    private int height;
    private String id;

    public int getX() {
        return left;
    }

    public int getY() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }
}
