/*
 * Draws one of five small icons chosen by setShapeType: a filled star, a plus or a close cross in
 * a shadowed white circle, an info mark, or a smaller plus on a filled circle. Its size is set in
 * dp by setSize, and onMeasure reports it as a square whatever the parent asks. Plus and close
 * shapes also get 6 px margins once, and the square grows by 12 px. setColor sets the shared
 * paint, which draws the star, the cross strokes, and the filled circles of the info and sub-plus
 * shapes. Each draw method changes that paint's stroke width and style as it runs.
 */
package app.tracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.device.Logger;

public class ShapeView extends View {

    private Paint paint;
    private DisplayMetrics metrics;


    /**
     * Side of the square in pixels. It is set by setSize and grown by 12 in applyMargins.
     */
    private int sizePx;
    private int shapeType;

    /**
     * Keeps repeated measure passes from adding another 12 px.
     */
    private boolean marginApplied = false;

    public ShapeView(Context context) {
        super(context);

        initPaint();

    }

    private void initPaint() {
        try {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            metrics = getContext().getResources().getDisplayMetrics();

            // Shadow layers on shapes, used by the plus and close icons, are drawn reliably only
            // on a software layer before API 28.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception err) {
            Logger.logError("CustomView init", err);
        }

    }

    /**
     * Acts only when the layout params support margins. requestLayout makes the parent pick up the
     * new margins and size.
     */
    private void applyMargins() {
        try {
            if (!marginApplied && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(6, 6, 6, 6);
                sizePx += 12;

                requestLayout();
                marginApplied = true;
            }
        } catch (Exception ignored) {
        }
    }

    private void drawClose(Canvas c) {
        try {
            // getWidth() / 2 is integer division before the float conversion, so a 91 px view
            // gives a centre of 45.
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;

            paint.setStrokeWidth(18);
            paint.setStyle(Style.STROKE);
            // The STROKE setting is replaced at once by FILL; lines still use the 18 px stroke
            // width.
            paint.setStyle(Style.FILL);

            Paint pp = new Paint();
            pp.setColor(Color.WHITE);
            pp.setStyle(Style.FILL);
            pp.setStrokeWidth(2);

            // draw shadow
            pp.setShadowLayer(12, 0, 0, Color.parseColor("#88000000"));

            // A radius of centerX − 8 leaves an 8 px band inside the view where the shadow can
            // show.
            c.drawCircle(centerX, centerY, centerX - 8, pp);

            // The diagonals run from 65% to 135% of the centre, which is 32.5% to 67.5% of the
            // side: 29.25 to 60.75 px in a 90 px view.
            float horisontalPadding = 0.65f * centerX;
            float verticalPadding = centerY * 0.65f;
            float horisontalPadding2 = 1.35f * centerX;
            float verticalPadding2 = centerY * 1.35f;

            //\ step
            c.drawLine(horisontalPadding, verticalPadding, horisontalPadding2, verticalPadding2, paint);


            float horisontalPadding3 = 1.35f * centerX;
            float verticalPadding3 = centerY * 0.65f;
            float horisontalPadding4 = 0.65f * centerX;
            float verticalPadding4 = centerY * 1.35f;

            // /step
            c.drawLine(horisontalPadding3, verticalPadding3, horisontalPadding4, verticalPadding4, paint);
        } catch (Exception e) {
            Logger.logError("setCloseView", e);
        }
    }

    private void drawInfo(Canvas c) {
        try {

            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;

            Paint mPaint2 = new Paint();
            mPaint2.setStrokeWidth(12);
            mPaint2.setStyle(Style.STROKE);
            mPaint2.setStyle(Style.FILL);


            mPaint2.setColor(Color.WHITE);

            paint.setStyle(Style.FILL);
            paint.setStrokeWidth(2);

            float horisontalPadding2 = centerX;
            float verticalPadding2 = centerY;
            // The circle fills the full width in the colour set by setColor, under the white mark.
            c.drawCircle(horisontalPadding2, verticalPadding2, centerX, paint);

            float horisontalPadding = centerX;
            float verticalPadding = centerY * 0.5f;
            // The dot sits at a quarter of the height with a radius of one twentieth of the width.
            // The stroke below it runs from 40% to 81.25% of the height.
            c.drawCircle(horisontalPadding, verticalPadding, centerX / 10, mPaint2);

            horisontalPadding = centerX;
            verticalPadding = centerY * 0.8f;
            horisontalPadding2 = centerX;
            verticalPadding2 = centerY * 1.625f;
            c.drawLine(horisontalPadding, verticalPadding, horisontalPadding2, verticalPadding2, mPaint2);
        } catch (Exception e) {
            Logger.logError("setInfoView", e);
        }
    }

    private void drawPlus(Canvas c) {
        try {
            // draw PlusView

            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;

            paint.setStrokeWidth(18);
            paint.setStyle(Style.STROKE);
            paint.setStyle(Style.FILL);


            Paint mPaint2 = new Paint();
            mPaint2.setColor(Color.WHITE);
            mPaint2.setStyle(Style.FILL);
            mPaint2.setStrokeWidth(2);

            // draw shadow
            mPaint2.setShadowLayer(12, 0, 0, Color.parseColor("#88000000"));
            mPaint2.setAntiAlias(true);

            c.drawCircle(centerX, centerY, centerX - 8, mPaint2);

            float horisontalPadding = centerX;
            float verticalPadding = centerY * 0.5f;
            float horisontalPadding2 = centerX;
            float verticalPadding2 = 1.5f * centerY;
            c.drawLine(horisontalPadding, verticalPadding, horisontalPadding2, verticalPadding2, paint);


            // The horizontal stroke takes x from centerY and y from centerX, so it lines up with
            // the vertical stroke when the view is square, as onMeasure makes it.
            horisontalPadding = centerY * 0.5f;
            verticalPadding = centerX;
            horisontalPadding2 = centerY * 1.5f;
            verticalPadding2 = centerX;
            c.drawLine(horisontalPadding, verticalPadding, horisontalPadding2, verticalPadding2, paint);
        } catch (Exception e) {
            Logger.logError("setPlusView", e);
        }
    }

    private void drawStar(Canvas c) {
        try {

            float mX = getWidth() / 2;
            // w is the smaller side so the star fits; x is the left offset that keeps it centred
            // horizontally.
            float w = Math.min(getWidth(), getHeight());
            float r = w / 2;
            float x = mX - r;

            paint.setStrokeWidth(w / 17);
            paint.setStyle(Style.STROKE);

            Path path = new Path();
            path.reset(); // only needed when reusing this path for a new build
            paint.setStyle(Style.FILL);

            float leftx = 0.5f * r;
            float lefty = 0.84f * r;
            float rightx = 1.5f * r;
            float righty = lefty;

            // The path visits the five points in star order, so the lines cross into a pentagram
            // that the FILL style paints solid.
            path.moveTo(x + leftx, lefty); // used for first point
            path.lineTo(x + rightx, righty);

            float lefty2 = 1.45f * r;
            float leftx2 = x + 0.68f * r;
            path.lineTo(leftx2, lefty2);

            float bottomx = x + 1.0f * r;
            float bottomy = 1.45f * r;

            path.lineTo(bottomx, 0.5f * r);

            float rightx2 = x + 1.32f * r;
            path.lineTo(rightx2, bottomy);

            path.lineTo(x + leftx, lefty);

            path.close();


            c.drawPath(path, paint);

        } catch (Exception e) {
            Logger.logError("setStarView", e);
        }

    }

    private void drawSubPlus(Canvas c) {
        try {
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;

            Paint mPaint2 = new Paint();
            mPaint2.setStrokeWidth(10);
            mPaint2.setStyle(Style.STROKE);
            mPaint2.setStyle(Style.FILL);


            mPaint2.setColor(Color.WHITE);

            paint.setStyle(Style.FILL);
            paint.setStrokeWidth(2);

            float horisontalPadding2 = centerX;
            float verticalPadding2 = centerY;
            // Full-width circle in the setColor colour; the white cross arms span 35% to 65% of
            // the side.
            c.drawCircle(horisontalPadding2, verticalPadding2, centerX, paint);

            float horisontalPadding = centerX;
            float verticalPadding = centerY * 0.7f;
            horisontalPadding2 = centerX;
            verticalPadding2 = centerY * 1.3f;
            c.drawLine(horisontalPadding, verticalPadding, horisontalPadding2, verticalPadding2, mPaint2);

            horisontalPadding = centerY * 0.7f;
            verticalPadding = centerX;
            horisontalPadding2 = centerY * 1.3f;
            verticalPadding2 = centerX;
            c.drawLine(horisontalPadding, verticalPadding, horisontalPadding2, verticalPadding2, mPaint2);

        } catch (Exception e) {
            Logger.logError("setSubPlusView", e);
        }
    }


    /**
     * Unknown shapeType values draw nothing.
     */
    @Override
    protected void onDraw(Canvas c) {
        // 0 = star, 1 = plus, 2 = close, 3 = info, 4 = sub plus
        switch (shapeType) {
            case 0:
                drawStar(c);
                break;
            case 1:
                drawPlus(c);
                break;
            case 2:
                drawClose(c);
                break;
            case 3:
                drawInfo(c);
                break;
            case 4:
                drawSubPlus(c);
                break;
        }

        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // plus and close shapes get a margin
        if (shapeType == 1 || shapeType == 2) applyMargins();

        // The measure specs are ignored and both sides use sizePx. Before setSize is called this
        // is 0, so the view takes no space.
        setMeasuredDimension(sizePx, sizePx);
    }

    public void setColor(int newColor) {
        paint.setColor(newColor);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    @SuppressWarnings("SameParameterValue")
    public void setSize(float newSize) {
        // The conversion truncates: 30 dp at density 2.625 is 78.75, giving 78 px.
        sizePx = (int) (metrics.density * newSize);
    }

}
