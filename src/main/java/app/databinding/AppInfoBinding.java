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

/**
 * Binding for the app info layout. It connects the five menu rows to the presenter's click
 * handlers through reusable listener objects.
 */
public class AppInfoBinding extends BaseAppInfoBinding {

    private ShareClickListener shareClickListener;
    private LicenseClickListener licenseClickListener;
    private ContactClickListener contactClickListener;
    private RateClickListener rateClickListener;
    private PrivacyClickListener privacyClickListener;
    /**
     * Bit 0 means the presenter changed and bit 1 means a full rebind. -1 starts every bit as
     * pending.
     */
    private long mDirtyFlags = -1;
    private final NestedScrollView scrollView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 6 and 7 come after the five tagged menu rows (1 to 5) and the root (0), so 8
        // slots are mapped.
        sViewsWithIds.put(R.id.tv_premium, 6);
        sViewsWithIds.put(R.id.tv_app_version, 7);
    }

    public AppInfoBinding(DataBindingComponent bindingComponent,
                          View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    /**
     * A null presenter is allowed. The next rebind then clears all five click listeners.
     */
    @Override
    public void setPresenter(AppInfoFragment presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // 1 is the property id this binding uses for the presenter.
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
            // Sets only bit 1, the full rebind bit, and drops any pending bit 0. executeBindings
            // treats both bits the same way.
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
        scrollView.setTag(null);
        // Clears the tags that mapBindings used to find the views, so the tags do not stay on the
        // views.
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
            // The flags are copied and reset under the lock, so changes made during binding
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AppInfoFragment presenter = this.presenter;
        // bit 0: presenter changed, bit 1: full rebind
        long presenterDirty = dirtyFlags & 3L;
        // Stays null when there is no presenter, which clears the rate click handler.
        RateClickListener rateListener = null;
        LicenseClickListener licenseListener;
        ContactClickListener contactListener;
        PrivacyClickListener privacyListener;
        ShareClickListener shareListener;
        // Listener objects are created lazily and then reused on each rebind. Only the presenter
        // they point to is replaced.
        if (presenterDirty != 0L && presenter != null) {
            ShareClickListener shareValue = shareClickListener;
            if (shareValue == null) {
                shareValue = new ShareClickListener();
                shareClickListener = shareValue;
            }
            shareListener = shareValue.setValue(presenter);
            LicenseClickListener licenseValue = licenseClickListener;
            if (licenseValue == null) {
                licenseValue = new LicenseClickListener();
                licenseClickListener = licenseValue;
            }
            licenseListener = licenseValue.setValue(presenter);
            ContactClickListener contactValue = contactClickListener;
            if (contactValue == null) {
                contactValue = new ContactClickListener();
                contactClickListener = contactValue;
            }
            contactListener = contactValue.setValue(presenter);
            RateClickListener rateValue = rateClickListener;
            if (rateValue == null) {
                rateValue = new RateClickListener();
                rateClickListener = rateValue;
            }
            rateListener = rateValue.setValue(presenter);
            PrivacyClickListener privacyValue = privacyClickListener;
            if (privacyValue == null) {
                privacyValue = new PrivacyClickListener();
                privacyClickListener = privacyValue;
            }
            privacyListener = privacyValue.setValue(presenter);
        } else {
            shareListener = null;
            licenseListener = null;
            contactListener = null;
            privacyListener = null;
        }
        // Listeners are set only when a relevant bit is dirty. In that case null removes any
        // earlier handler.
        if (presenterDirty != 0L) {
            menuFeedback.setOnClickListener(rateListener);
            menuRateApp.setOnClickListener(shareListener);
            menuRemoveAds.setOnClickListener(contactListener);
            menuLicense.setOnClickListener(licenseListener);
            menuSettings.setOnClickListener(privacyListener);
        }
    }

    /**
     * Forwards a click to the presenter. setValue returns null for a null presenter, so the view
     * gets no listener and onClick never sees a null value.
     */
    public static class PrivacyClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public PrivacyClickListener setValue(AppInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onSettingsClick(view);
        }
    }

    public static class RateClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public RateClickListener setValue(AppInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onFeedbackClick(view);
        }
    }

    public static class ContactClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public ContactClickListener setValue(AppInfoFragment value) {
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

    public static class ShareClickListener implements View.OnClickListener {
        private AppInfoFragment value;

        public ShareClickListener setValue(AppInfoFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onShareClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
