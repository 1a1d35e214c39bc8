/*
 * Binds the settings screen and wires its two menu items to the activity. setActivity, or
 * setVariable with id 2, stores the activity, sets bit 0x1 and schedules a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags. If either bit is set, it
 * gives each menu a cached listener bound to the current activity: one calls setAppTheme and the
 * other calls setCurrencySymbol.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.appinfo.view.AppInfoMenu;
import com.kittoboy.shoppingmemo.settings.activity.SettingsActivity;

public class SettingsBindingImpl extends SettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two menus are not listed: mapBindings fills slots 1 and 2 from their tags, so only
        // the banner needs an id entry, taking slot 3.
        sViewsWithIds.put(R.id.layout_banner, 3);
    }
    /**
     * The root scroll view from slot 0, held only here so its tag can be cleared.
     */
    private final android.widget.ScrollView mboundView0;
    /**
     * Listeners created on the first rebind that has an activity and reused afterwards.
     */
    private AppThemeClickListener mActivitySetAppThemeListener;
    private CurrencySymbolClickListener mActivitySetCurrencySymbolListener;
    /**
     * All bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as the theme menu and slot 1 as the currency menu; swapping them would
        // send each click to the wrong activity method.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (AppInfoMenu) bindings[2]
            , (AppInfoMenu) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The tags on both menus are cleared once mapping has placed them.
        this.appThemeMenu.setTag(null);
        this.currencySymbolMenu.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(SettingsActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // ORed in so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setActivity made during binding leaves
            // a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsActivity activity = mActivity;
        CurrencySymbolClickListener currencySymbolClickListener = null;
        AppThemeClickListener appThemeClickListener = null;

        // Example: a new binding has flags 0x2, and after setActivity they are 0x3, so both
        // listeners are bound to that activity. With a null activity both stay null.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            // the listener instances are created once and rebound to the current activity
            CurrencySymbolClickListener cachedCurrencySymbolListener = this.mActivitySetCurrencySymbolListener;
            if (cachedCurrencySymbolListener == null) {
                cachedCurrencySymbolListener = new CurrencySymbolClickListener();
                this.mActivitySetCurrencySymbolListener = cachedCurrencySymbolListener;
            }
            currencySymbolClickListener = cachedCurrencySymbolListener.withActivity(activity);
            AppThemeClickListener cachedAppThemeListener = this.mActivitySetAppThemeListener;
            if (cachedAppThemeListener == null) {
                cachedAppThemeListener = new AppThemeClickListener();
                this.mActivitySetAppThemeListener = cachedAppThemeListener;
            }
            appThemeClickListener = cachedAppThemeListener.withActivity(activity);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Both setters run whenever the bits are set, so a null activity clears both menus'
            // listeners.
            this.appThemeMenu.setOnClickListener(appThemeClickListener);
            this.currencySymbolMenu.setOnClickListener(currencySymbolClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind; executeBindings tests it together with the activity bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class AppThemeClickListener implements View.OnClickListener {
        private SettingsActivity value;
        public AppThemeClickListener withActivity(SettingsActivity value) {
            this.value = value;
            // Returns null for a null activity, so the menu gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
        // Sends the clicked view to the activity's setAppTheme.
        this.value.setAppTheme(view);
        }
    }

    public static class CurrencySymbolClickListener implements View.OnClickListener {
        private SettingsActivity value;
        public CurrencySymbolClickListener withActivity(SettingsActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
        // Sends the clicked view to the activity's setCurrencySymbol.
        this.value.setCurrencySymbol(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            // Casts to the activity type, so a value of another type for id 2 throws
            // ClassCastException.
            setActivity((SettingsActivity) variable);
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
