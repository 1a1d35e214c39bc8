package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.realm.Realm;

/**
 * Fragment that opens the default Realm when its view is created and closes it in onDestroyView().
 */
public abstract class RealmFragment extends Fragment {
    private Realm realm;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called with true right after the superclass step, so every subclass gets this setting.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Opened before createView so subclasses can read from the Realm while inflating the view.
        realm = Realm.getDefaultInstance();
        return createView(inflater, container, savedInstanceState);
    }

    abstract protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

    protected Realm getRealm() {
        // Lazily opens the Realm if it is asked for before onCreateView has run.
        if (realm == null) realm = Realm.getDefaultInstance();
        return realm;
    }

    @Override
    public void onDestroyView() {
        // The Realm is closed before super.onDestroyView() and is skipped when it was never opened.
        if (realm != null) realm.close();
        super.onDestroyView();
    }
}
