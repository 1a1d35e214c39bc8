/*
 * Payload for message type 14, built by Draveza.sendFragmentTag. It carries the activity, a
 * fragment tag and a flag, and MessageWorker hands it to EventTracker.trackPageEvent.
 */
package app.tracker;

import android.app.Activity;

public class FragmentTagEvent {

    private Activity activity;
    private String tag;
    private boolean flagged;

    public FragmentTagEvent(Activity context, String tag, boolean isFlagged) {
        this.activity = context;
        this.tag = tag;
        this.flagged = isFlagged;

    }


    public Activity getActivity() {
        return activity;
    }

    public String getTag() {
        return tag;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
