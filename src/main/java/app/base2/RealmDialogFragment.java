package app.base2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import io.realm.Realm;

/**
 * Dialog fragment that opens the default Realm when the dialog is built and closes it in onDestroyView().
 */
public abstract class RealmDialogFragment extends DialogFragment {
    private Realm realm;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called with true right after the superclass step, so every subclass gets this setting
        // without asking.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Opened before createDialog, unless getRealm already opened it, so subclasses can query
        // the Realm while building the dialog.
        if (realm == null) realm = Realm.getDefaultInstance();
        return createDialog(savedInstanceState);
    }

    abstract protected Dialog createDialog(final Bundle savedInstanceState);

    protected Realm getRealm() {
        // Lazily opens the Realm if it is asked for before onCreateDialog has run.
        if (realm == null) realm = Realm.getDefaultInstance();
        return realm;
    }

    @Override
    public void onDestroyView() {
        // The dismiss message is cleared only when getDialog() exists and getRetainInstance() holds, before the Realm is
        // closed.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        // The null check covers the case where neither onCreateDialog nor getRealm ever opened an
        // instance.
        if (realm != null) realm.close();
        realm = null;
        super.onDestroyView();
    }
}
