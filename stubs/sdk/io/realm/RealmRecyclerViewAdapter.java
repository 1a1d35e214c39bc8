// Stand-in for io.realm.RealmRecyclerViewAdapter (io.realm:android-adapters): a RecyclerView
// adapter over a realm collection that, with autoUpdate, redraws after each transaction of its
// realm while it is attached.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmObject, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final OrderedRealmCollection<T> data;
    private final boolean autoUpdate;
    private final Runnable listener = this::notifyDataSetChanged;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    private boolean isDataValid() {
        return data != null && data.isValid();
    }

    private Realm realm() {
        return data instanceof RealmResults ? ((RealmResults<T>) data).query.realm : ((RealmList<T>) data).realm;
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? data.size() : 0;
    }

    public T getItem(int index) {
        return isDataValid() ? data.get(index) : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (autoUpdate && isDataValid() && realm() != null) realm().listeners.add(listener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (data != null && realm() != null) realm().listeners.remove(listener);
    }
}
