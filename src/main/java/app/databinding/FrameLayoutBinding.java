/*
 * Base binding taking two FrameLayouts from a concrete subclass and exposing bannerContainer as a
 * public field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
        /**
         * bannerContainer is the first of the two FrameLayout arguments.
         */
        protected FrameLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout bannerContainer
        , FrameLayout layoutContent
        ) {
            super(bindingComponent, root, localFieldCount);
            this.bannerContainer = bannerContainer;
        }
    }
