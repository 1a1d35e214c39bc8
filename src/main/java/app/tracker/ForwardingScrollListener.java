/*
 * Passes both scroll callbacks to the listener it was built with and does nothing when that
 * listener is null. Because it adds no behaviour of its own, it can take an AbsListView's place as
 * scroll listener while keeping the old listener's effects.
 */
package app.tracker;

import android.widget.AbsListView;

public class ForwardingScrollListener implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener delegate;

    public ForwardingScrollListener(AbsListView.OnScrollListener oldListener) {
        delegate = oldListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }
}
