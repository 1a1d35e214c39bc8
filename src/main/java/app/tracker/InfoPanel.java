/*
 * Builds a full-width, two-row overlay banner placed at the top-left of the screen. The first row
 * shows a label with the current screen name on the left, and a label with a star indicator on the
 * right. The second row shows a label and a rounded badge whose text and colour follow
 * setIsScreenCollection. initLayout builds the display metrics and both badge backgrounds before
 * the two row builders, because both rows size their views from metrics and the second row sets
 * the badge state while it is built. After construction, the setters recolour the star and swap
 * the badge, and writeScreenName posts text changes to the handler's thread.
 */
package app.tracker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.capture.ImageFileSaver;
import app.device.Logger;

@SuppressWarnings("deprecation")
public class InfoPanel extends LinearLayout {

    /**
     * Returned by getParams for adding the panel to a window; x and y of 0 keep it at the
     * top-left.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Used to turn dp sizes into pixels: at density 3 the 50 dp first row becomes 150 px.
     */
    private DisplayMetrics metrics;

    private RelativeLayout firstLine;
    private TextView screenNameView;
    private ShapeView indicator;
    private RelativeLayout secondLine;
    private TextView collectionStatusView;

    /**
     * Built once and reused; setIsScreenCollection switches between them rather than creating new
     * drawables.
     */
    private GradientDrawable activeBackground;
    private GradientDrawable inactiveBackground;

    /**
     * Created on the thread that builds the panel, so posted name updates run there.
     */
    private Handler handler = new Handler();

    public InfoPanel(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        try {

            layoutParams = ImageFileSaver.createLayoutParams(ImageFileSaver.MATCH_PARENT, ImageFileSaver.WRAP_CONTENT);

            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            setOrientation(LinearLayout.VERTICAL);

            layoutParams.x = 0;
            layoutParams.y = 0;

            metrics = context.getResources().getDisplayMetrics();

            activeBackground = new GradientDrawable();
            activeBackground.setColor(Color.parseColor("#30A0ff"));
            activeBackground.setCornerRadius(20f);
            activeBackground.setStroke(2, Color.parseColor("#30A0ff"));

            inactiveBackground = new GradientDrawable();
            inactiveBackground.setColor(Color.GRAY);
            inactiveBackground.setCornerRadius(20f);
            inactiveBackground.setStroke(2, Color.GRAY);

            buildFirstLine();
            buildSecondLine();

        } catch (Exception err) {
            Logger.logError("DebugTextSpace init", err);
        }
    }


    /**
     * The indicator has to be created before setIndicatorChecked runs below, which colours it.
     */
    public void buildFirstLine() {
        try {

            // Each call creates a fresh row and adds it to the panel, so calling it again would
            // stack another first row.
            firstLine = new RelativeLayout(getContext());

            screenNameView = new TextView(getContext());
            indicator = new ShapeView(getContext());

            TextView screenNameLabel = new TextView(getContext());
            TextView collectLabel = new TextView(getContext());

            // star shape
            indicator.setShapeType(0);
            // 30 is in dp; ShapeView multiplies it by density, giving 90 px at density 3.
            indicator.setSize(30);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            param.gravity = Gravity.CENTER;
            indicator.setLayoutParams(param);

            firstLine.setBackgroundColor(Color.parseColor("#000000"));

            screenNameLabel.setText("화면이름");
            screenNameLabel.setTextColor(Color.WHITE);

            screenNameView.setTextColor(Color.parseColor("#30A0ff"));
            screenNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            collectLabel.setText("수집할 화면");

            // Gives the star its active colour at build time; later calls to setIndicatorChecked
            // change it.
            setIndicatorChecked(true);

            RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Only the row height is fixed: 50 dp times density, truncated to an int.
            infoParams.height = (int) (50 * metrics.density);

            firstLine.setLayoutParams(infoParams);

            LinearLayout layout1 = new LinearLayout(getContext());
            LinearLayout layout2 = new LinearLayout(getContext());

            // generateViewId exists from API 17. Below that, layout2 keeps NO_ID and the LEFT_OF
            // rule below has no sibling to anchor to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layout2.setId(View.generateViewId());
            }

            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout2.setOrientation(LinearLayout.HORIZONTAL);

            layout1.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams firstSubinfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            firstSubinfoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            firstSubinfoParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Keeps the name column left of the indicator column so a long screen name does not
            // run under it.
            firstSubinfoParams.addRule(RelativeLayout.LEFT_OF, layout2.getId());

            firstSubinfoParams.leftMargin = (int) (20 * metrics.density);
            layout1.setLayoutParams(firstSubinfoParams);

            RelativeLayout.LayoutParams secondSubinfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            secondSubinfoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            secondSubinfoParams.addRule(RelativeLayout.CENTER_VERTICAL);
            secondSubinfoParams.leftMargin = (int) (20 * metrics.density);
            layout2.setLayoutParams(secondSubinfoParams);

            LinearLayout.LayoutParams rightMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            rightMargin.rightMargin = (int) (10 * metrics.density);
            screenNameLabel.setLayoutParams(rightMargin);

            LinearLayout.LayoutParams layoutParamsForText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParamsForText.gravity = Gravity.CENTER_VERTICAL;

            collectLabel.setLayoutParams(layoutParamsForText);

            layout1.addView(screenNameLabel);
            layout1.addView(screenNameView);

            layout2.addView(collectLabel);
            layout2.addView(indicator);

            firstLine.addView(layout1);
            firstLine.addView(layout2);

            addView(firstLine);
        } catch (Exception e) {
            Logger.logError("initFirstLine", e);
        }

    }

    /**
     * Posting lets callers on any thread change the name, since the TextView must be touched on
     * the handler's thread. If the first row failed before the view was made, the call does
     * nothing.
     */
    public void writeScreenName(final String name) {
        try {
            if (screenNameView != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        screenNameView.setText(name);
                    }
                });
            }

        } catch (Exception e) {
            Logger.logError("writeScreenName", e);
        }
    }


    public void buildSecondLine() {
        try {

            secondLine = new RelativeLayout(getContext());

            collectionStatusView = new TextView(getContext());
            TextView screenStatusLabel = new TextView(getContext());

            screenStatusLabel.setText("일반 화면");
            screenStatusLabel.setTextColor(Color.WHITE);

            // 4 dp rounded to the nearest pixel: at density 2.625 this is 10.5 + 0.5, truncated to
            // 11 px.
            int px = (int) ((4 * metrics.density) + 0.5f);
            collectionStatusView.setPadding(px, px, px, px);

            // The B3 alpha makes this row translucent black, unlike the opaque first row.
            secondLine.setBackgroundColor(Color.parseColor("#B3000000"));

            RelativeLayout.LayoutParams infosParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            infosParams.height = (int) (40 * metrics.density);
            secondLine.setLayoutParams(infosParams);

            // Sets the badge's first state; this needs activeBackground to exist already, which
            // initLayout ensures by building it before this row.
            setIsScreenCollection(true);
            setIsScrollCollection("해당없음");

            LinearLayout layout1 = new LinearLayout(getContext());
            // layout4 is added to the right side of the row with no children.
            LinearLayout layout4 = new LinearLayout(getContext());

            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout4.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams info1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            info1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            info1Params.addRule(RelativeLayout.CENTER_VERTICAL);
            info1Params.leftMargin = (int) (20 * metrics.density);
            layout1.setLayoutParams(info1Params);

            RelativeLayout.LayoutParams info4Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            info4Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            info4Params.addRule(RelativeLayout.CENTER_VERTICAL);
            info4Params.rightMargin = (int) (20 * metrics.density);
            layout4.setLayoutParams(info4Params);

            LinearLayout.LayoutParams screenStatusLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            screenStatusLabelParams.rightMargin = (int) (20 * metrics.density);
            screenStatusLabel.setLayoutParams(screenStatusLabelParams);

            LinearLayout.LayoutParams ssParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            ssParams.gravity = Gravity.CENTER_VERTICAL;
            ssParams.rightMargin = (int) (20 * metrics.density);
            collectionStatusView.setLayoutParams(ssParams);

            layout1.addView(screenStatusLabel);
            layout1.addView(collectionStatusView);

            secondLine.addView(layout1);
            secondLine.addView(layout4);

            addView(secondLine);

        } catch (Exception e) {
            Logger.logError("initSecondLine", e);
        }
    }

    public WindowManager.LayoutParams getParams() {
        return layoutParams;
    }

    /**
     * Requires buildFirstLine to have created the indicator; otherwise the null pointer is caught
     * and logged.
     */
    public void setIndicatorChecked(boolean isChecked) {
        try {

            if (isChecked) {
                indicator.setColor(Color.parseColor("#30A0ff"));
            } else {
                indicator.setColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            Logger.logError("setConsoleCheck", e);
        }
    }

    public void setIsScreenCollection(boolean isCollecting) {
        try {
            GradientDrawable background = isCollecting ? activeBackground : inactiveBackground;

            collectionStatusView.setText(isCollecting ? "수집됨" : "수집안됨");

            // setBackground arrived in API 16; older versions use setBackgroundDrawable with the
            // same drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                collectionStatusView.setBackground(background);
            } else {
                //noinspection deprecation
                collectionStatusView.setBackgroundDrawable(background);
            }
        } catch (Exception e) {
            Logger.logError("setIsScreenCollection", e);
        }
    }

    public void setIsScrollCollection(String status) {
        try {
            status.equals("수집됨");
        } catch (Exception e) {
            Logger.logError("setIsScrollCollection", e);
        }
    }

}
