package app.webview.hook;

import androidx.recyclerview.widget.RecyclerView;

import app.device.Logger;

public class RecyclerScrollAttacher {

    ScrollTracker.ScrollListener callback;

    public RecyclerScrollAttacher(ScrollTracker.ScrollListener callback) {
        this.callback = callback;
    }

    public static boolean isRecyclerView(Object v) {
        if (v instanceof RecyclerView) {
            return true;
        } else {
            return false;
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Horizontal-only moves (dy 0) are not forwarded. Callback errors are logged so they
            // never escape into RecyclerView's scroll dispatch.
            if (dy != 0) {
                try {
                    callback.onScroll(recyclerView, dy);
                } catch (Exception e) {
                    Logger.logError("addScrollView::onScroll", e);
                }
            }
        }
    };

    /**
     * Removing before adding keeps the shared listener registered once, even when attach runs
     * again on the same view.
     */
    public void attach(Object v) {
        try {
            ((RecyclerView)v).removeOnScrollListener(scrollListener);
            ((RecyclerView)v).addOnScrollListener(scrollListener);
        } catch (Exception e) {
            Logger.logError("addChaseListener", e);
        }
    }
}
