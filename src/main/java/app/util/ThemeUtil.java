/*
 * Maps the theme index stored in AppPreferences (0 to 18, default 6) to a style, a display name,
 * tinted sort, check and add icons, and a text color. Each getter reads the index afresh through
 * getThemeIndex, so a value saved by setThemeFromIndex shows in later calls. An activity that is
 * already styled keeps its theme until applyTheme runs again. Any index outside 0 to 18 falls back
 * to the sky-blue or blue defaults, and isLightTheme lists which indexes are light.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import com.kittoboy.shoppingmemo.R;

public class ThemeUtil {
    /**
     * 테마별 스타일을 적용하는 함수
     *
     * @param activity 테마를 적용할 Activity
     */
    public static void applyTheme(AppCompatActivity activity) {
        // The SkyBlue default also covers indexes outside 0 to 18, which matches the stored
        // default of 6.
        int style = R.style.AppTheme_Dark_SkyBlue;
        // Index meanings must stay aligned with getSortIcon, getThemeName, getCheckIcon,
        // getAddIcon and isLightTheme, since they all read the same stored index; changing the
        // order in one place alone mismatches styles, names and icons.
        switch (getThemeIndex(activity)) {
            case 0:
                style = R.style.AppTheme_Dark_Red;
                break;
            case 1:
                style = R.style.AppTheme_Dark_Pink;
                break;
            case 2:
                style = R.style.AppTheme_Dark_Purple;
                break;
            case 3:
                style = R.style.AppTheme_Dark_DeepPurple;
                break;
            case 4:
                style = R.style.AppTheme_Dark_Indigo;
                break;
            case 5:
                style = R.style.AppTheme_Dark_Blue;
                break;
            // An explicit case for the default index, giving the same style as the fallback.
            case 6:
                style = R.style.AppTheme_Dark_SkyBlue;
                break;
            case 7:
                style = R.style.AppTheme_Dark_Cyan;
                break;
            case 8:
                style = R.style.AppTheme_Dark_Teal;
                break;
            case 9:
                style = R.style.AppTheme_Dark_Green;
                break;
            case 10:
                style = R.style.AppTheme_Light_LightGreen;
                break;
            case 11:
                style = R.style.AppTheme_Light_Lime;
                break;
            case 12:
                style = R.style.AppTheme_Light_Yellow;
                break;
            case 13:
                style = R.style.AppTheme_Light_Amber;
                break;
            case 14:
                style = R.style.AppTheme_Light_Orange;
                break;
            // Brown is a dark style placed among the light ones, which is why isLightTheme skips
            // 15.
            case 15:
                style = R.style.AppTheme_Dark_Brown;
                break;
            case 16:
                style = R.style.AppTheme_Light_Grey;
                break;
            case 17:
                // Index 17 is the White light style; the icon getters below give it black icons.
                style = R.style.AppTheme_Light_White;
                break;
            case 18:
                style = R.style.AppTheme_Dark_Black;
                break;
        }
        // setTheme affects only views inflated afterwards, so this must run before the activity
        // sets its content view.
        activity.setTheme(style);
    }

    /**
     * Only saves the index; nothing visible changes until applyTheme runs again, for example after
     * the activity is recreated.
     */
    public static void setThemeFromIndex(Context context, int appTheme) {
        AppPreferences appPreferences = new AppPreferences(context);
        appPreferences.setAppTheme(appTheme);
    }

    /**
     * Reads colorPrimaryDark from the theme the context currently carries, through
     * getThemeAttrColor.
     */
    public static int getPrimaryDarkColor(Context context) {
        return getThemeAttrColor(context, R.attr.colorPrimaryDark);
    }

    public static int getSortIcon(Context context) {
        // Both 5 (Blue) and 6 (SkyBlue) use the blue icon, and it is also the fallback for unknown
        // indexes.
        int sortIcon = R.drawable.ic_sort_blue_36px;
        switch (getThemeIndex(context)) {
            case 0:
                sortIcon = R.drawable.ic_sort_red_36px;
                break;
            case 1:
                sortIcon = R.drawable.ic_sort_pink_36px;
                break;
            case 2:
                sortIcon = R.drawable.ic_sort_purple_36px;
                break;
            case 3:
                sortIcon = R.drawable.ic_sort_deep_purple_36px;
                break;
            case 4:
                sortIcon = R.drawable.ic_sort_indigo_36px;
                break;
            case 5:
                sortIcon = R.drawable.ic_sort_blue_36px;
                break;
            case 6:
                sortIcon = R.drawable.ic_sort_blue_36px;
                break;
            case 7:
                sortIcon = R.drawable.ic_sort_cyan_36px;
                break;
            case 8:
                sortIcon = R.drawable.ic_sort_teal_36px;
                break;
            case 9:
                sortIcon = R.drawable.ic_sort_green_36px;
                break;
            case 10:
                sortIcon = R.drawable.ic_sort_light_green_36px;
                break;
            case 11:
                sortIcon = R.drawable.ic_sort_lime_36px;
                break;
            case 12:
                sortIcon = R.drawable.ic_sort_yellow_36px;
                break;
            case 13:
                sortIcon = R.drawable.ic_sort_amber_36px;
                break;
            case 14:
                sortIcon = R.drawable.ic_sort_orange_36px;
                break;
            case 15:
                sortIcon = R.drawable.ic_sort_brown_36px;
                break;
            case 16:
                sortIcon = R.drawable.ic_sort_grey_36px;
                break;
            // Both 17 (White) and 18 (Black) use the black icon.
            case 17:
                sortIcon = R.drawable.ic_sort_black_36px;
                break;
            case 18:
                sortIcon = R.drawable.ic_sort_black_36px;
                break;
        }

        return sortIcon;
    }

    /**
     * Creates a new AppPreferences on every call, so each themed getter does its own preferences
     * read.
     */
    public static int getThemeIndex(Context context) {
        AppPreferences sp = new AppPreferences(context);
        return sp.getAppTheme();
    }

    public static String getThemeName(Context context) {
        // Resolves the name string for the current index, with sky_blue for unknown indexes; for
        // example, a stored 13 gives R.string.amber.
        int themeName = R.string.sky_blue;
        switch (getThemeIndex(context)) {
            case 0:
                themeName = R.string.red;
                break;
            case 1:
                themeName = R.string.pink;
                break;
            case 2:
                themeName = R.string.purple;
                break;
            case 3:
                themeName = R.string.deepPurple;
                break;
            case 4:
                themeName = R.string.indigo;
                break;
            case 5:
                themeName = R.string.blue;
                break;
            case 6:
                themeName = R.string.sky_blue;
                break;
            case 7:
                themeName = R.string.cyan;
                break;
            case 8:
                themeName = R.string.teal;
                break;
            case 9:
                themeName = R.string.green;
                break;
            case 10:
                themeName = R.string.lightGreen;
                break;
            case 11:
                themeName = R.string.lime;
                break;
            case 12:
                themeName = R.string.yellow;
                break;
            case 13:
                themeName = R.string.amber;
                break;
            case 14:
                themeName = R.string.orange;
                break;
            case 15:
                themeName = R.string.brown;
                break;
            case 16:
                themeName = R.string.grey;
                break;
            case 17:
                themeName = R.string.white;
                break;
            case 18:
                themeName = R.string.black;
                break;
        }

        return context.getString(themeName);
    }

    public static int getCheckIcon(Context context) {
        // Uses the same index-to-color mapping as getSortIcon, with the 48px check-circle
        // drawables.
        int sortIcon = R.drawable.ic_check_circle_blue_48px;
        switch (getThemeIndex(context)) {
            case 0:
                sortIcon = R.drawable.ic_check_circle_red_48px;
                break;
            case 1:
                sortIcon = R.drawable.ic_check_circle_pink_48px;
                break;
            case 2:
                sortIcon = R.drawable.ic_check_circle_purple_48px;
                break;
            case 3:
                sortIcon = R.drawable.ic_check_circle_deep_purple_48px;
                break;
            case 4:
                sortIcon = R.drawable.ic_check_circle_indigo_48px;
                break;
            case 5:
                sortIcon = R.drawable.ic_check_circle_blue_48px;
                break;
            case 6:
                sortIcon = R.drawable.ic_check_circle_blue_48px;
                break;
            case 7:
                sortIcon = R.drawable.ic_check_circle_cyan_48px;
                break;
            case 8:
                sortIcon = R.drawable.ic_check_circle_teal_48px;
                break;
            case 9:
                sortIcon = R.drawable.ic_check_circle_green_48px;
                break;
            case 10:
                sortIcon = R.drawable.ic_check_circle_light_green_48px;
                break;
            case 11:
                sortIcon = R.drawable.ic_check_circle_lime_48px;
                break;
            case 12:
                sortIcon = R.drawable.ic_check_circle_yellow_48px;
                break;
            case 13:
                sortIcon = R.drawable.ic_check_circle_amber_48px;
                break;
            case 14:
                sortIcon = R.drawable.ic_check_circle_orange_48px;
                break;
            case 15:
                sortIcon = R.drawable.ic_check_circle_brown_48px;
                break;
            case 16:
                sortIcon = R.drawable.ic_check_circle_grey_48px;
                break;
            case 17:
                sortIcon = R.drawable.ic_check_circle_black_48px;
                break;
            case 18:
                sortIcon = R.drawable.ic_check_circle_black_48px;
                break;
        }

        return sortIcon;
    }

    public static int getAddIcon(Context context) {
        // Uses the same mapping again, with the 40px add-box drawables.
        int sortIcon = R.drawable.ic_add_box_blue_40px;
        switch (getThemeIndex(context)) {
            case 0:
                sortIcon = R.drawable.ic_add_box_red_40px;
                break;
            case 1:
                sortIcon = R.drawable.ic_add_box_pink_40px;
                break;
            case 2:
                sortIcon = R.drawable.ic_add_box_purple_40px;
                break;
            case 3:
                sortIcon = R.drawable.ic_add_box_deep_purple_40px;
                break;
            case 4:
                sortIcon = R.drawable.ic_add_box_indigo_40px;
                break;
            case 5:
                sortIcon = R.drawable.ic_add_box_blue_40px;
                break;
            case 6:
                sortIcon = R.drawable.ic_add_box_blue_40px;
                break;
            case 7:
                sortIcon = R.drawable.ic_add_box_cyan_40px;
                break;
            case 8:
                sortIcon = R.drawable.ic_add_box_teal_40px;
                break;
            case 9:
                sortIcon = R.drawable.ic_add_box_green_40px;
                break;
            case 10:
                sortIcon = R.drawable.ic_add_box_light_green_40px;
                break;
            case 11:
                sortIcon = R.drawable.ic_add_box_lime_40px;
                break;
            case 12:
                sortIcon = R.drawable.ic_add_box_yellow_40px;
                break;
            case 13:
                sortIcon = R.drawable.ic_add_box_amber_40px;
                break;
            case 14:
                sortIcon = R.drawable.ic_add_box_orange_40px;
                break;
            case 15:
                sortIcon = R.drawable.ic_add_box_brown_40px;
                break;
            case 16:
                sortIcon = R.drawable.ic_add_box_grey_40px;
                break;
            case 17:
                sortIcon = R.drawable.ic_add_box_black_40px;
                break;
            case 18:
                sortIcon = R.drawable.ic_add_box_black_40px;
                break;
        }

        return sortIcon;
    }

    private static int getThemeAttrColor(Context context, int themeAttrId) {
        TypedValue tv = new TypedValue();
        // A fresh TypedValue has data 0, so no extra style resource is applied and the attribute
        // resolves through the context's theme.
        TypedArray arr = context.obtainStyledAttributes(tv.data, new int[]{themeAttrId});
        // Returns 0 when the theme does not define the attribute.
        int color = arr.getColor(0, 0);
        // recycle hands the TypedArray back to the framework, so it must not be used after this.
        arr.recycle();

        return color;
    }

    /**
     * Returns a color resource id, not a color value, and callers must resolve it; light themes
     * get black87, all others white.
     */
    public static int getTextColorForBackground(int themeIndex) {
        if (isLightTheme(themeIndex))
            return R.color.black87;
        return R.color.white;
    }

    /**
     * Indexes 10 to 14, 16 and 17 are the Light_ styles in applyTheme; every other value,
     * including out-of-range ones, counts as dark.
     */
    private static boolean isLightTheme(int themeIndex) {
        switch (themeIndex) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
                return true;
            default:
                return false;
        }
    }
}
