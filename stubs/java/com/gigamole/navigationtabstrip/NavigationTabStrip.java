/*
 * Stand-in for the tab strip library, which no registry here serves. It holds only what the app
 * calls: a row of tab titles taken from android:entries in the layout, setTabIndex and the
 * selection listener. A tap on a title or setTabIndex selects that tab and tells the listener.
 */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationTabStrip extends LinearLayout {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] titles = array.getTextArray(0);
        array.recycle();
        for (int i = 0; titles != null && i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setTabIndex(0);
    }

    public void setTabIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setBackgroundColor(i == index ? Color.rgb(0x1A, 0x23, 0x7E) : Color.rgb(0xE8, 0xEA, 0xF6));
            tab.setTextColor(i == index ? Color.WHITE : Color.rgb(0x1A, 0x23, 0x7E));
        }
        if (listener != null) {
            String title = ((TextView) getChildAt(index)).getText().toString();
            listener.onStartTabSelected(title, index);
            listener.onEndTabSelected(title, index);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }
}
