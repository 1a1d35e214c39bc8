/*
 * Base binding for the app-info screen; it exposes the five menu views and two text views as final
 * fields, plus the presenter whose methods the subclass binds to menu clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.info.AppInfoFragment;
import com.kittoboy.shoppingmemo.appinfo.view.AppInfoMenu;

public abstract class BaseAppInfoBinding extends ViewDataBinding {
    public final AppInfoMenu menuFeedback;
    public final AppInfoMenu menuRateApp;
    public final AppInfoMenu menuRemoveAds;
    public final AppInfoMenu menuLicense;
    public final AppInfoMenu menuSettings;
    public final TextView appVersionText;
    public final TextView premiumText;
    /**
     * Written by setPresenter in the subclass and read by its executeBindings; while it is null,
     * the menus get no click handlers.
     */
    protected AppInfoFragment presenter;

    protected BaseAppInfoBinding(Object bindingComponent, View root, int localFieldCount
            , AppInfoMenu menuFeedback
            , AppInfoMenu menuRateApp
            , AppInfoMenu menuRemoveAds
            , AppInfoMenu menuLicense
            , AppInfoMenu menuSettings
            , TextView appVersionText
            , TextView premiumText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.menuFeedback = menuFeedback;
        this.menuRateApp = menuRateApp;
        this.menuRemoveAds = menuRemoveAds;
        this.menuLicense = menuLicense;
        this.menuSettings = menuSettings;
        this.appVersionText = appVersionText;
        this.premiumText = premiumText;
    }

    /**
     * Implementations must store the presenter and schedule a rebind, so that the menu handlers
     * follow the new value.
     */
    public abstract void setPresenter(AppInfoFragment presenter);
}
