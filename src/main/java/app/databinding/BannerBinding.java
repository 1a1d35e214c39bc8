/*
 * Holds the frame a banner is placed into as a public field, set once from the view a subclass
 * passes to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    
    protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout bannerContainer
        , FrameLayout rootFrame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
    }

}
