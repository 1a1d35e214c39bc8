/*
 * Wires the remove-ads screen's rewarded-video and buy-premium buttons to a RemoveAdsActivity.
 * setActivity stores the activity, sets dirty bit 0 and requests a rebind, and invalidateAll sets
 * bit 1. executeBindings copies and clears the flags under the lock. When either bit was set, it
 * attaches forwarding listeners, or null ones when the activity is null. Each listener class
 * forwards onClick to one activity method, and the remaining views are only exposed through the
 * base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.appinfo.activity.RemoveAdsActivity;

public class RemoveAdsBinding extends BaseRemoveAdsBinding {
    /**
     * Created on the first pass that has a non-null activity and reused on later passes, like
     * buyPremiumClickListener.
     */
    private RewardedVideoClickListener rewardedVideoClickListener;
    private BuyPremiumClickListener buyPremiumClickListener;
    /**
     * -1 reports a pending rebind before the first pass; invalidateAll in the constructor sets it
     * to 2.
     */
    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_end_date_time, 3);
        sViewsWithIds.put(R.id.tv_remove_ads_end_date_time, 4);
        sViewsWithIds.put(R.id.layout_loading, 5);
    }
    private final FrameLayout rootLayout;

    public RemoveAdsBinding(DataBindingComponent bindingComponent,
                      View root) {
        // Six slots: 0 is the root frame, 1 and 2 are the two buttons found through their tags,
        // and 3 to 5 are views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    @Override
    public void setActivity(RemoveAdsActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // The OR keeps a pending full rebind from invalidateAll.
            this.dirtyFlags |= 1L;
        }
        // Notifies observers of property id 2, the same id that setVariable maps to the activity.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    private RemoveAdsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2],
                (LinearLayout) bindings[3], (RelativeLayout) bindings[5], (TextView) bindings[4]);
        // The two buttons and the root were located through tags, so those tags are cleared; the
        // views found by id keep theirs.
        rewardedVideoButton.setTag(null);
        buyPremiumButton.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RemoveAdsActivity activity = this.activity;
        // bit 0: activity changed, bit 1: full rebind
        long activityDirty = dirtyFlags & 3L;
        RewardedVideoClickListener rewardedVideoListener = null;
        BuyPremiumClickListener buyPremiumListener;
        if (activityDirty != 0L && activity != null) {
            RewardedVideoClickListener rewardedVideoValue = this.rewardedVideoClickListener;
            if (rewardedVideoValue == null) {
                rewardedVideoValue = new RewardedVideoClickListener();
                this.rewardedVideoClickListener = rewardedVideoValue;
            }
            rewardedVideoListener = rewardedVideoValue.setValue(activity);
            BuyPremiumClickListener buyPremiumValue = this.buyPremiumClickListener;
            if (buyPremiumValue == null) {
                buyPremiumValue = new BuyPremiumClickListener();
                this.buyPremiumClickListener = buyPremiumValue;
            }
            buyPremiumListener = buyPremiumValue.setValue(activity);
        } else {
            buyPremiumListener = null;
        }
        if (activityDirty != 0L) {
            rewardedVideoButton.setOnClickListener(rewardedVideoListener);
            buyPremiumButton.setOnClickListener(buyPremiumListener);
        }
    }

    public static class BuyPremiumClickListener implements View.OnClickListener {
        private RemoveAdsActivity value;

        public BuyPremiumClickListener setValue(RemoveAdsActivity value) {
            this.value = value;
            // A null input gives a null result, so the button's handler is removed; otherwise the
            // cached instance itself is returned.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.buyPremiumVersion(view);
        }
    }

    public static class RewardedVideoClickListener implements View.OnClickListener {
        private RemoveAdsActivity value;

        public RewardedVideoClickListener setValue(RemoveAdsActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.showRewardedVideoAd(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a RemoveAdsActivity fails the cast with ClassCastException.
        if (2 == variableId) {
            setActivity((RemoveAdsActivity) variable);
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
