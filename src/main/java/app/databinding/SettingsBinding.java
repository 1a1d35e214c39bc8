/*
 * Holds two settings menu items, one for the app theme and one for the currency symbol, as public
 * fields. It also holds the activity that their clicks are sent to. A subclass maps the views and
 * implements setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.appinfo.view.AppInfoMenu;
import com.kittoboy.shoppingmemo.settings.activity.SettingsActivity;

public abstract class SettingsBinding extends ViewDataBinding {
    public final AppInfoMenu appThemeMenu;
    public final AppInfoMenu currencySymbolMenu;
    /**
     * Set through setActivity and read by the subclass when it binds the click listeners.
     */
    protected SettingsActivity mActivity;
    
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bannerLayout
        , AppInfoMenu appThemeMenu
        , AppInfoMenu currencySymbolMenu
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appThemeMenu = appThemeMenu;
        this.currencySymbolMenu = currencySymbolMenu;
    }

    public abstract void setActivity(SettingsActivity activity);
}
