/*
 * Wires the app-info screen's five menu entries to click handlers on an AppInfoFragment presenter.
 * setPresenter stores the presenter, sets dirty bit 0 and requests a rebind, and invalidateAll
 * sets bit 1. executeBindings reads and clears the flags under the lock; if either bit was set, it
 * points every menu at a forwarding listener, or at null when there is no presenter. Each listener
 * class holds the fragment and forwards onClick to one fragment method. Listener instances live in
 * fields, so repeated rebinds reuse them instead of allocating new ones.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.info.AppInfoFragment;
import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.appinfo.view.AppInfoMenu;

public class AppInfoBinding extends BaseAppInfoBinding {

    /**
     * Created on the first executeBindings that has a non-null presenter and reused afterwards;
     * the four listener fields below work the same way.
     */
    private RateAppClickListener rateAppClickListener;
    private LicenseClickListener licenseClickListener;
    private RemoveAdsClickListener removeAdsClickListener;
    private FeedbackClickListener feedbackClickListener;
    private SettingsClickListener settingsClickListener;
    /**
     * -1 sets every bit, so a pending rebind is reported before the first pass; the constructor's
     * invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1;
    /**
     * The root view from slot 0, kept so its tag can be cleared in the constructor.
     */
    private final NestedScrollView scrollView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_premium, 6);
        sViewsWithIds.put(R.id.tv_app_version, 7);
    }

    public AppInfoBinding(DataBindingComponent bindingComponent,
                          View root) {
        // Eight slots: 0 is the root, 1 to 5 are the tagged menu views, and 6 and 7 are the two
        // text views from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    @Override
    public void setPresenter(AppInfoFragment presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // The OR keeps a pending full rebind (bit 1) when the presenter changes before
            // executeBindings runs.
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that property id 1 changed; setVariable maps the same id
        // to the presenter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here, because bit 1 alone already makes executeBindings
            // reassign every listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private AppInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices map to the views as follows: feedback 5, rate app 3, remove ads 1, license 4,
        // settings 2, version 7, premium 6. Changing the layout's tag order means updating these.
        super(bindingComponent, root, 0, (AppInfoMenu) bindings[5], (AppInfoMenu) bindings[3],
                (AppInfoMenu) bindings[1], (AppInfoMenu) bindings[4], (AppInfoMenu) bindings[2],
                (TextView) bindings[7], (TextView) bindings[6]);
        scrollView = (NestedScrollView) bindings[0];
        // The root and the five menus were located through tags, so those tags are cleared; the
        // two text views were found by id and keep theirs.
        scrollView.setTag(null);
        menuFeedback.setTag(null);
        menuRateApp.setTag(null);
        menuRemoveAds.setTag(null);
        menuLicense.setTag(null);
        menuSettings.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset inside the lock, so a setPresenter call during this
            // pass sets a fresh bit and leads to another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AppInfoFragment presenter = this.presenter;
        // bit 0: presenter changed, bit 1: full rebind
        long presenterDirty = dirtyFlags & 3L;
        // Stays null when there is no presenter, which clears the feedback click handler.
        FeedbackClickListener feedbackListener = null;
        LicenseClickListener licenseListener;
        RemoveAdsClickListener removeAdsListener;
        SettingsClickListener settingsListener;
        RateAppClickListener rateAppListener;
        // Example: construction leaves 2, and setPresenter(p) makes it 3; 3 & 3 is non-zero and p
        // is set, so all five listeners forward to p. A later setPresenter(null) leaves 1, which
        // is still dirty, so the else branch nulls every listener.
        if (presenterDirty != 0L && presenter != null) {
            RateAppClickListener rateAppValue = rateAppClickListener;
            if (rateAppValue == null) {
                rateAppValue = new RateAppClickListener();
                rateAppClickListener = rateAppValue;
            }
            rateAppListener = rateAppValue.setValue(presenter);
            LicenseClickListener licenseValue = licenseClickListener;
            if (licenseValue == null) {
                licenseValue = new LicenseClickListener();
                licenseClickListener = licenseValue;
            }
            licenseListener = licenseValue.setValue(presenter);
            RemoveAdsClickListener removeAdsValue = removeAdsClickListener;
            if (removeAdsValue == null) {
                removeAdsValue = new RemoveAdsClickListener();
                removeAdsClickListener = removeAdsValue;
            }
            removeAdsListener = removeAdsValue.setValue(presenter);
            FeedbackClickListener feedbackValue = feedbackClickListener;
            if (feedbackValue == null) {
                feedbackValue = new FeedbackClickListener();
                feedbackClickListener = feedbackValue;
            }
            feedbackListener = feedbackValue.setValue(presenter);
            SettingsClickListener settingsValue = settingsClickListener;
            if (settingsValue == null) {
                settingsValue = new SettingsClickListener();
                settingsClickListener = settingsValue;
            }
            settingsListener = settingsValue.setValue(presenter);
        } else {
            rateAppListener = null;
            licenseListener = null;
            removeAdsListener = null;
            settingsListener = null;
        }
        // Skipped when neither bit was set, which leaves the current handlers in place; a null
        // listener removes the menu's click handler.
        if (presenterDirty != 0L) {
            menuFeedback.setOnClickListener(feedbackListener);
            menuRateApp.setOnClickListener(rateAppListener);
            menuRemoveAds.setOnClickListener(removeAdsListener);
            menuLicense.setOnClickListener(licenseListener);
            menuSettings.setOnClickListener(settingsListener);
        }
    }

    public static class SettingsClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public SettingsClickListener setValue(AppInfoFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the menu loses its handler; otherwise it
            // returns this same cached instance.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onSettingsClick(view);
        }
    }

    public static class FeedbackClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public FeedbackClickListener setValue(AppInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onFeedbackClick(view);
        }
    }

    public static class RemoveAdsClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public RemoveAdsClickListener setValue(AppInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onRemoveAdsClick(view);
        }
    }

    public static class LicenseClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public LicenseClickListener setValue(AppInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onLicenseClick(view);
        }
    }

    public static class RateAppClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public RateAppClickListener setValue(AppInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onRateAppClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the presenter, matching notifyPropertyChanged(1) in setPresenter; a value of
        // another type fails the cast with ClassCastException.
        if (1 == variableId) {
            setPresenter((AppInfoFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field or variable is registered, so no change reaches this binding.
        return false;
    }
}
