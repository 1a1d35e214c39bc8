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
 * Base for a progress card binding. It keeps ten views. The divider and includeReminderTime are
 * accepted but not stored.
 */
public abstract class BaseProgressCardBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ImageView thumbnailImage;
    public final RelativeLayout contentLayout;
    public final FrameLayout imageContainer;
    public final CardView cardContainer;
    public final CircularProgressView progressView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView countText;

    /**
     * countText, priceText, subtitleText and titleText are passed in that order but assigned in
     * reverse. Callers must keep this argument order.
     */
    protected BaseProgressCardBinding(Object bindingComponent, View root, int localFieldCount
            , View divider
            , ImageView iconImage
            , ImageView thumbnailImage
            , RelativeLayout contentLayout
            , FrameLayout imageContainer
            , FrameLayout includeReminderTime
            , CardView cardContainer
            , CircularProgressView progressView
            , TextView countText
            , TextView priceText
            , TextView subtitleText
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
        this.contentLayout = contentLayout;
        this.imageContainer = imageContainer;
        this.cardContainer = cardContainer;
        this.progressView = progressView;
        this.titleText = countText;
        this.subtitleText = priceText;
        this.priceText = subtitleText;
        this.countText = titleText;
    }
}
