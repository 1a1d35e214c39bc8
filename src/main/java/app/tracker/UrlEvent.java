/*
 * A URL with start and end times. isValid needs a non-null, non-empty URL and an end of at least
 * 0, so an end of -1 fails.
 */
package app.tracker;

public class UrlEvent {
    private String url;
    private long start;
    private long end;

    public UrlEvent(String url, long start, long end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public boolean isValid() {


        return url != null && url.length() > 0 && end > -1;
    }

}
