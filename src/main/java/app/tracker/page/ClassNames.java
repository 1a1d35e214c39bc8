package app.tracker.page;

/**
 * Library classes the recorder looks for before using what they offer.
 */
public class ClassNames {
    public static String getSupportClass() {
        return "androidx.core.view.ViewCompat";
    }

    public static String getManualModeClass() {
        return "androidx.fragment.app.Fragment";
    }

    public static String getViewPagerClass() {
        return "androidx.viewpager.widget.ViewPager";
    }
}
