/*
 * Base binding for a progress card; it exposes the name, count, amount and alarm text, the
 * circular progress view, the card container and its icon and layout views as final fields,
 * assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.guilhe.circularprogressview.CircularProgressView;

/**
 * Base for a progress card binding. It keeps ten views. The divider and progressLayout are
 * accepted but not stored.
 */
public abstract class BaseProgressCardBinding extends ViewDataBinding {
    /**
     * These are public final fields, so holders read the views directly, and no view can be
     * replaced after construction.
     */
    public final ImageView moreIcon;
    public final ImageView sortIcon;
    public final RelativeLayout alarmLayout;
    public final FrameLayout moreLayout;
    public final CardView cardContainer;
    public final CircularProgressView progressView;
    public final TextView alarmText;
    public final TextView amountText;
    public final TextView countText;
    public final TextView nameText;

    /**
     * The arguments come in the order of the fields. Callers must keep this argument order.
     */
    protected BaseProgressCardBinding(Object bindingComponent, View root, int localFieldCount
            , View divider
            , ImageView moreIcon
            , ImageView sortIcon
            , RelativeLayout alarmLayout
            , FrameLayout moreLayout
            , FrameLayout progressLayout
            , CardView cardContainer
            , CircularProgressView progressView
            , TextView alarmText
            , TextView amountText
            , TextView countText
            , TextView nameText
    ) {
        // Each stored field is assigned from the argument of the same name. Swapping two arguments
        // of one type, such as two of the four TextViews or the two ImageViews, still compiles but
        // wires the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.moreIcon = moreIcon;
        this.sortIcon = sortIcon;
        this.alarmLayout = alarmLayout;
        this.moreLayout = moreLayout;
        this.cardContainer = cardContainer;
        this.progressView = progressView;
        this.alarmText = alarmText;
        this.amountText = amountText;
        this.countText = countText;
        this.nameText = nameText;
    }
}
