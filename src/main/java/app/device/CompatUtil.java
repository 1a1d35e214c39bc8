package app.device;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import app.tracker.TouchListenerWrapper;
import app.tracker.page.ClassNames;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fields are read by their private names through reflection. Any failure gives null, false or ""
 * instead of throwing.
 */
public class CompatUtil {
    private static String[] clickListenerFields = {"mOnClickListener", "mOnTouchListener", "mOnLongClickListener"};
    private static String touchListenerField = "mOnTouchListener";
    private static String[] itemDataFields = {"mItemData"};

    public static AbsListView.OnScrollListener getScrollListener(Object obj){
        AbsListView.OnScrollListener listener = null;
        try {
            String fieldName = "mOnScrollListener";
            // The field is looked up on AbsListView itself rather than on obj's class, because
            // subclasses do not declare it.
            Class absListView = Class.forName("android.widget.AbsListView");
            final Field scrollListenerField = absListView.getDeclaredField(fieldName);
            scrollListenerField.setAccessible(true);
            listener = (AbsListView.OnScrollListener) scrollListenerField.get(obj);
        }catch(NoSuchFieldException noSuchFieldException){
            Logger.logError("getScrollChangeListener no such", noSuchFieldException);
        }catch(Exception e){
            Logger.logError("getScrollChangeListener", e);
        }
        return listener;
    }

    private static Object getViewField(View v, String key){
        Object obj = null;
        try {
            Class view = Class.forName("android.view.View");
            final Field field = view.getDeclaredField(key);
            field.setAccessible(true);
            obj = field.get(v);
        }catch(Exception e){
            Logger.logError("getViewFieldObject", e);
        }
        return obj;
    }

    /**
     * getDeclaredField searches only the object's own class. A field declared in a superclass is
     * not found, so null is returned and the failure is logged.
     */
    private static Object getField(Object v, String key){
        Object obj = null;
        try {
            Class type = v.getClass();
            final Field field = type.getDeclaredField(key);
            field.setAccessible(true);
            obj = field.get(v);
        }catch(Exception e){
            Logger.logError("getFieldObject", e);
        }
        return obj;
    }

    public static boolean hasSupportClass(){
        try {
            Class supportUtils = Class.forName(ClassNames.getSupportClass());
            if(supportUtils!=null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean hasClickListener(View view){
        try {
            Object mListenerInfo = CompatUtil.getViewField(view, "mListenerInfo");
            if (mListenerInfo != null) {
                Object listener = null;
                for (int j = 0; j < clickListenerFields.length; j++) {
                    listener = CompatUtil.getField(mListenerInfo, clickListenerFields[j]);

                    // TouchListenerWrapper instances are skipped, so only listeners other than the
                    // wrapper count. Fields are checked in array order and the first match returns
                    // true.
                    if (listener != null && !(listener instanceof TouchListenerWrapper)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
                Logger.logError("checkListener", e);
        }
        return false;
    }

    /**
     * When several field names are listed, the last non-null value wins. Returns "" when none is
     * found.
     */
    public static String getItemTitle(Object obj){
        String result = "";
        try {
            for (int j = 0; j < itemDataFields.length; j++) {
                Object value = getField(obj, itemDataFields[j]);
                if(value!=null){
                    result = value.toString();
                }
            }
        }catch (Exception e){
            Logger.logError("getMenuItemTitle", e);
        }
        return result;
    }

    public static boolean hasManualModeSupport(){
        try {
            Class manualMode = Class.forName(ClassNames.getManualModeClass());
            if(manualMode!=null) {
                return true;
            }
        } catch (Exception e) {
        }
        Log.e("SightlineLog", "You need v4 support library or proGuard exception setting in order to use Sightline's getManualScreenMode function");
        return false;
    }

    public static boolean hasTouchListener(View view){
        try {
            Object mListenerInfo = CompatUtil.getViewField(view, "mListenerInfo");
            if (mListenerInfo != null) {
                Object listener = null;
                listener = CompatUtil.getField(mListenerInfo, touchListenerField);
                if (listener != null && !(listener instanceof TouchListenerWrapper)) {
                    return true;
                }

            }
        }catch (Exception e){
            Logger.logError("checkListener", e);
        }
        return false;
    }

    public static View.OnTouchListener getTouchListener(View view){
        try {
            Object mListenerInfo = CompatUtil.getViewField(view, "mListenerInfo");
            if (mListenerInfo != null) {
                Object listener = null;
                listener = CompatUtil.getField(mListenerInfo, touchListenerField);
                // The instanceof test also rejects null. A wrapper is never returned.
                if (listener instanceof View.OnTouchListener && !(listener instanceof TouchListenerWrapper)) {
                    return (View.OnTouchListener) listener;
                }

            }
        }catch (Exception e){
            Logger.logError("checkListener", e);
        }
        return null;
    }
    /**
     * Support is judged by whether a public addOnPageChangeListener method exists on the
     * configured class.
     */
    public static boolean hasViewPagerSupport(){
        try {
            Class viewpagerClass = Class.forName(ClassNames.getViewPagerClass());
            for (Method method : viewpagerClass.getMethods()){
                if(method.getName().equals("addOnPageChangeListener")){
                    return true;
                }
            }
        } catch (Exception e) {
        }
        Log.e("SightlineLog", "You need v4 support library or proGuard exception setting in order to use Sightline's ViewPager");
        return false;
    }

    /**
     * getMethod also finds inherited public methods. The three listed failures give null; any
     * other exception propagates.
     */
    public static View.AccessibilityDelegate getAccessibilityDelegate(View view){
        View.AccessibilityDelegate delegate=null;
        try {
            Method method = view.getClass().getMethod("getAccessibilityDelegate");
            delegate = (View.AccessibilityDelegate) method.invoke(view);
        }catch (NoSuchMethodException e){
        }catch(IllegalAccessException e){
        }catch(InvocationTargetException e){
        }
        return delegate;
    }

    /**
     * A view of the app's own or another library's class. Such views may not report clicks
     * through accessibility, so a touch on them counts at once.
     */
    public static boolean isCustomView(View view){
        String name = view.getClass().getName();
        return !(name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("com.google.android.material."));
    }

    public static boolean isRecyclerViewAvailable(){
        try {
            return Class.forName("androidx.recyclerview.widget.RecyclerView") != null;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Overlay windows need API 16 (setBackground) and, from API 23, the user's permission, which
     * DebugManager asks for.
     */
    public static boolean isSupported(){
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }
}
