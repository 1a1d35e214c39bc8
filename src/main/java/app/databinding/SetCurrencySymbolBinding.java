/*
 * Holds the views of a currency symbol screen as public fields: a banner frame, a language button,
 * a loading bar and three texts. It also holds the activity variable the layout binds to. A
 * subclass maps the views and passes them in by position, and setActivity is how the activity
 * reaches the binding so the button's click can be wired to it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.settings.activity.SetCurrencySymbolActivity;

public abstract class SetCurrencySymbolBinding extends ViewDataBinding {
    /**
     * Read by the subclass when it rebinds; null until setActivity is called.
     */
    protected SetCurrencySymbolActivity mActivity;
    public final FrameLayout bannerContainer;
    public final Button languageButton;
    public final ProgressBar loadingProgress;
    public final TextView countryText;
    public final TextView currencySymbolText;
    public final TextView languageText;
    
    protected SetCurrencySymbolBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bannerContainer
        , Button languageButton
        , ProgressBar loadingProgress
        , TextView countryText
        , TextView currencySymbolText
        , TextView languageText
        , TextView msgText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.languageButton = languageButton;
        this.loadingProgress = loadingProgress;
        this.countryText = countryText;
        this.currencySymbolText = currencySymbolText;
        this.languageText = languageText;
    }

    /**
     * Implemented by the subclass to store the activity and mark it for rebinding.
     */
    public abstract void setActivity(SetCurrencySymbolActivity activity);
}
