/*
 * Builds the rows of a menu list, one per label, pairing strs[i] with the drawable img[i]. When
 * showCheck is on, the row at SelectIndex is highlighted with a check mark, accent-tinted text and
 * icon, and a grey background. The setters only store values, which getView reads when it next
 * draws a row, so the list must redraw before a change shows.
 */
package com.tms.activities.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tms.activities.MyApplication;
import com.tms.activities.R;

public class MenuListAdapter extends BaseAdapter {
    private Context context;
    private String[] strs;
    /**
     * Must hold at least as many drawables as strs has labels, because getCount uses strs.length
     * and getView indexes img by the same position.
     */
    private Drawable[] img;
    /**
     * Defaults to 0, so if no index is set, the first row is highlighted once showCheck is turned
     * on.
     */
    private int SelectIndex;
    private boolean showCheck;
    /**
     * Zero means keep whatever check image the row layout already has.
     */
    private int CheckIcon;
    private int TextColor;

    public MenuListAdapter(Context context, String[] strs, Drawable[] img) {
        this.context = context;
        this.strs = strs;
        this.img = img;
        this.TextColor = Color.BLACK;
    }

    public void setSelectIndex(int selectIndex) {
        SelectIndex = selectIndex;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setTextColor(int textColor) {
        TextColor = textColor;
    }

    public void setCheckIcon(int checkIcon) {
        CheckIcon = checkIcon;
    }

    @Override
    public int getCount() {
        return strs.length;
    }

    @Override
    public Object getItem(int position) {
        return strs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView, so no colour, filter or
        // visibility carries over from an earlier row.
        convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_item, parent, false);
        TextView tv = convertView.findViewById(R.id.tv_menu_item);
        tv.setText(strs[position]);
        tv.setTextColor(TextColor);
        tv.setTypeface(MyApplication.appData.getFontRegular());
        ImageView iv = convertView.findViewById(R.id.iv_menu);
        iv.setImageDrawable(img[position]);

        ImageView iv1 = convertView.findViewById(R.id.iv_menu_select);

        // A selected row overrides the TextColor set above with home_color1 and tints its icon the
        // same colour. For example, with showCheck true and SelectIndex 2, only position 2 gets
        // this look.
        if(showCheck && SelectIndex == position){
            iv1.setVisibility(View.VISIBLE);
            if(CheckIcon != 0)
                iv1.setImageResource(CheckIcon);

            tv.setTextColor(context.getResources().getColor(R.color.home_color1));
            iv.setColorFilter(ContextCompat.getColor(context,R.color.home_color1), PorterDuff.Mode.SRC_ATOP);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorGrayLight));

        } else {
            // INVISIBLE keeps the check's space in the layout, so labels line up the same way in
            // selected and unselected rows.
            iv1.setVisibility(View.INVISIBLE);
            iv.setColorFilter(ContextCompat.getColor(context,R.color.secondary_text), PorterDuff.Mode.SRC_ATOP);
        }



        return convertView;
    }
}
