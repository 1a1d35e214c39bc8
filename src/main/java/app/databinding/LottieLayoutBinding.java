/*
 * Base binding exposing a RelativeLayout root and a LottieAnimationView, both supplied by a
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLayoutBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final LottieAnimationView lottieAnimation;
        /**
         * rootLayout is passed first and lottieAnimation second.
         */
        protected LottieLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , LottieAnimationView lottieAnimation
        ) {
            super(bindingComponent, root, localFieldCount);
            this.rootLayout = rootLayout;
            this.lottieAnimation = lottieAnimation;
        }
    }
