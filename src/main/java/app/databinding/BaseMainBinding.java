/*
 * Base binding for the main screen that keeps only the banner container and bottom navigation as
 * fields. The animation view, container, animation layout and content layout are taken by the
 * constructor and dropped.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BaseMainBinding extends ViewDataBinding {
    public final FrameLayout bannerContainer;
    public final BottomNavigationView navigation;

    protected BaseMainBinding(Object bindingComponent, View root, int localFieldCount
            , LottieAnimationView animationView
            , FrameLayout bannerContainer
            , LinearLayout container
            , RelativeLayout layoutAnimation
            , FrameLayout layoutContent
            , BottomNavigationView navigation
    ) {
        // localFieldCount is passed on to ViewDataBinding, which sizes its table of observed
        // fields with it; MainBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.navigation = navigation;
    }
}
