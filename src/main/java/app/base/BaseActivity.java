/*
 * Base activity that applies the theme before the view is built, opens one Realm lazily per
 * activity and closes it on destroy, and turns the toolbar up button into back navigation.
 */
package app.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.util.ThemeUtil;

import io.realm.Realm;

/**
 * ToolbarやRealmといった、Activityで必須の機能を継承したActivity
 * 各Activityが必要に応じてオーバーライド
 */

public class BaseActivity extends AppCompatActivity {
    /**
     * Shared by subclasses through getRealm and released once in onDestroy.
     */
    private Realm realm;

    private void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Also enables the up arrow, whose click onOptionsItemSelected turns into back navigation.
     */
    @SuppressWarnings("ConstantConditions")
    protected void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Realmインスタンスを取得。
     *
     * @return Realmインスタンス
     */
    public Realm getRealm() {
        // Repeated calls return the same instance, so the activity holds one reference that
        // closeRealm releases.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    protected void applyTheme() {
        ThemeUtil.applyTheme(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so views inflated afterwards use it.
        applyTheme();
        super.onCreate(savedInstanceState);
        realm = getRealm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeRealm();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) return super.onOptionsItemSelected(item);

        onBackPressed();
        return true;
    }
}
