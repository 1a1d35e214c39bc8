/*
 * Binds the currency symbol screen and wires its language button to the activity. setActivity, or
 * setVariable with id 2, stores the activity, sets a dirty bit and schedules a rebind.
 * executeBindings then takes and clears the flags. When the activity bit or the full-invalidate
 * bit is set, it points the button at a cached click listener that calls the activity's
 * setLanguage. invalidateAll and setActivity use separate bits, so either one triggers that step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.settings.activity.SetCurrencySymbolActivity;

public class SetCurrencySymbolBindingImpl extends SetCurrencySymbolBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The button is not listed: it sits in slot 1, and mapBindings finds it through its tag,
        // not its id.
        sViewsWithIds.put(R.id.bannerContainer, 2);
        sViewsWithIds.put(R.id.tv_msg, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_language, 5);
        sViewsWithIds.put(R.id.tv_country, 6);
        sViewsWithIds.put(R.id.tv_currency_symbol, 7);
        sViewsWithIds.put(R.id.pbar_loading, 8);
    }
    private final FrameLayout rootFrame;
    /**
     * Cached across rebinds so the same listener object is reused; only its activity reference
     * changes.
     */
    private SetCurrencySymbolClickListener mActivitySetLanguageListener;
    /**
     * All bits set, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SetCurrencySymbolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SetCurrencySymbolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the button's tag once mapping has used it to place the button in slot 1.
        this.languageButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(SetCurrencySymbolActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed; it is ORed in so a pending 0x2 from
            // invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setActivity made while binding
            // leaves a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SetCurrencySymbolClickListener languageClickListener = null;
        SetCurrencySymbolActivity activity = mActivity;

        // 0x3 covers both bits. Example: after construction the flags are 0x2, and setActivity
        // makes them 0x3, so the listener is bound; a null activity leaves the listener null.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            // the listener instance is created once and rebound to the current activity
            SetCurrencySymbolClickListener cachedListener = this.mActivitySetLanguageListener;
            if (cachedListener == null) {
                cachedListener = new SetCurrencySymbolClickListener();
                this.mActivitySetLanguageListener = cachedListener;
            }
            languageClickListener = cachedListener.withActivity(activity);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null activity this sets a null listener, which removes any earlier one from
            // the button.
            this.languageButton.setOnClickListener(languageClickListener);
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
            // Bit 0x2 stands for a full rebind and is tested together with the activity bit in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class SetCurrencySymbolClickListener implements android.view.View.OnClickListener{
        private SetCurrencySymbolActivity value;
        /**
         * Returns null when given null, so the caller sets no listener.
         */
        public SetCurrencySymbolClickListener withActivity(SetCurrencySymbolActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
        // Forwards the clicked view to the activity's setLanguage.
        this.value.setLanguage(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            // The value is cast, so a value of another type for id 2 throws ClassCastException;
            // any other id returns false.
            setActivity((SetCurrencySymbolActivity) variable);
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
