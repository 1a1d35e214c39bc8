/*
 * Returns the default Realm, initialising Realm with the context and retrying once if it is not
 * yet set up.
 */
package app.migration;

import android.content.Context;

import io.realm.Realm;

public class RealmHelper {
    public static Realm getRealmInstance(Context context) {

        try {
            return Realm.getDefaultInstance();
        } catch (IllegalStateException e) {
            Realm.init(context);
            return Realm.getDefaultInstance();
        }
    }
}
