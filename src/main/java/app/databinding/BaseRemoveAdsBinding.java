/*
 * Base binding for the remove-ads screen; it exposes the two action buttons, the end-date layout
 * and text, and the loading layout, plus the RemoveAdsActivity that receives the button clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.appinfo.activity.RemoveAdsActivity;

public abstract class BaseRemoveAdsBinding extends ViewDataBinding {
    public final LinearLayout rewardedVideoButton;
    public final LinearLayout buyPremiumButton;
    public final LinearLayout endDateLayout;
    public final RelativeLayout loadingLayout;
    public final TextView endDateText;
    /**
     * Set by setActivity in the subclass and read when bindings run; while it is null, the two
     * buttons get no click handlers.
     */
    protected RemoveAdsActivity activity;

    protected BaseRemoveAdsBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout rewardedVideoButton
            , LinearLayout buyPremiumButton
            , LinearLayout endDateLayout
            , RelativeLayout loadingLayout
            , TextView endDateText) {
        super(bindingComponent, root, localFieldCount);
        this.rewardedVideoButton = rewardedVideoButton;
        this.buyPremiumButton = buyPremiumButton;
        this.endDateLayout = endDateLayout;
        this.loadingLayout = loadingLayout;
        this.endDateText = endDateText;
    }

    /**
     * Implementations store the activity and schedule a rebind, so that the button handlers follow
     * the new value.
     */
    public abstract void setActivity(RemoveAdsActivity activity);
}
