package app.base2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import io.realm.Realm;

/**
 * Dialog fragment that opens the default Realm when the dialog is built and closes it in M().
 */
public abstract class RealmDialogFragment extends DialogFragment {
    private Realm realm;


    @Override
    public void c(final Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // Called with true right after the superclass step, so every subclass gets this setting
        // without asking.
        i(true);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Opened before createDialog so subclasses can query the Realm while building the dialog.
        realm = Realm.getDefaultInstance();
        return createDialog(savedInstanceState);
    }

    abstract protected Dialog createDialog(final Bundle savedInstanceState);

    protected Realm getRealm() {
        // Lazily opens the Realm if it is asked for before onCreateDialog has run.
        if (realm == null) realm = Realm.getDefaultInstance();
        return realm;
    }

    @Override
    public void M() {
        // The dismiss message is cleared only when j0() exists and v() holds, before the Realm is
        // closed.
        if (j0() != null && v()) {
            j0().setDismissMessage(null);
        }
        // The null check covers the case where neither onCreateDialog nor getRealm ever opened an
        // instance.
        if (realm != null) realm.close();
        super.M();
    }
}
