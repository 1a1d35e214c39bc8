package com.kittoboy.shoppingmemo.appinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kittoboy.shoppingmemo.R;

/**
 * One row of the app-info and settings menus: the label the layout gives it (app:menuLabel) and,
 * on the right, a value a screen may set.
 */
public class AppInfoMenu extends LinearLayout {
    private final TextView valueText;

    public AppInfoMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        TextView labelText = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppInfoMenu);
        labelText.setText(a.getText(R.styleable.AppInfoMenu_menuLabel));
        a.recycle();
        addView(labelText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        valueText = new TextView(context);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(CharSequence value) {
        valueText.setText(value);
    }
}
