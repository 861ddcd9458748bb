// Stand-in for the SwitchMultiButton widget: a row of text segments; the selected one is filled
// white, the others are outlined, and selecting one tells the OnSwitchListener.
package com.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private static final int DARK = 0xFF444444;
    private String[] texts = {};
    private int selected = 1; // the app passes (Map, List) and starts on the list
    private OnSwitchListener listener;

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public SwitchMultiButton setText(String... texts) {
        this.texts = texts.clone();
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(16, 4, 16, 4);
            segment.setOnClickListener(v -> setSelectedTab(position));
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        showSelection();
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
        return this;
    }

    public SwitchMultiButton setSelectedTab(int position) {
        selected = position;
        showSelection();
        if (listener != null && position >= 0 && position < texts.length) listener.onSwitch(position, texts[position]);
        return this;
    }

    public int getSelectedTab() {
        return selected;
    }

    private void showSelection() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setStroke(Math.round(density), Color.WHITE);
            background.setColor(i == selected ? Color.WHITE : Color.TRANSPARENT);
            segment.setBackground(background);
            segment.setTextColor(i == selected ? DARK : Color.WHITE);
            segment.setSelected(i == selected);
        }
    }
}
