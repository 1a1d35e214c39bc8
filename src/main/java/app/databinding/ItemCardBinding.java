package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.guilhe.circularprogressview.CircularProgressView;

/**
 * Base for a completed-list card: name, complete date, done/total with its ring, total amount and
 * the more button.
 */
public abstract class ItemCardBinding extends ViewDataBinding {
    public final TextView completeDateText;
    public final TextView nameText;
    public final TextView countText;
    public final TextView amountText;
    public final CircularProgressView progressBar;
    public final RelativeLayout rootLayout;
    public final FrameLayout moreLayout;
    public final ImageView moreIcon;

    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView completeDateText
        , TextView nameText
        , TextView countText
        , TextView amountText
        , CircularProgressView progressBar
        , RelativeLayout rootLayout
        , FrameLayout moreLayout
        , ImageView moreIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeDateText = completeDateText;
        this.nameText = nameText;
        this.countText = countText;
        this.amountText = amountText;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.moreLayout = moreLayout;
        this.moreIcon = moreIcon;
    }

}
