/*
 * Shows an empty-state panel inside this LinearLayout. Each constructor stores the context, then
 * inflates a fixed layout into the panel and finds its icon and message views. setType then swaps
 * that icon and message to match one of the empty-list cases defined in AppConstants. The views
 * are looked up in init, which both constructors call before returning, so setType can run on any
 * constructed instance.
 */
package com.tms.activities.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tms.activities.R;
import com.tms.activities.utils.AppConstants;

public class EmptyLayout extends LinearLayout {

    private TextView emptyTextView;
    private ImageView emptyImage;
    private TextView emptyButton;

    private onRefreshListner onRefreshListner;

    private Context context;
    private View rootView;
    private LayoutInflater inflater;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // init must run after the context field is set, because init reads that field to get the
        // inflater.
        init();
    }

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;

        init();
    }

    private void init() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views become children of this panel and
        // inflate returns this panel, so the lookups below search this panel's own children.
        rootView = inflater.inflate(R.layout.layout_empty_view, this, true);

        emptyImage = rootView.findViewById(R.id.emptyImage);
        emptyTextView = rootView.findViewById(R.id.emptyTextView);
    }

    /**
     * NO_DEAL and NO_MY_COUPANS share the coupon icon and differ only in text. Any other type leaves
     * the current icon and text unchanged.
     */
    public void setType(int type, onRefreshListner onRefreshListner) {
        // Each case label must be a compile-time constant in AppConstants for this switch to
        // compile.
        switch (type) {
            case AppConstants.NO_DEAL:
                emptyImage.setImageResource(R.drawable.ic_action_coupon_white);
                emptyTextView.setText(R.string.txt_no_deal_found);
                break;
            case AppConstants.NO_MY_COUPANS:
                emptyImage.setImageResource(R.drawable.ic_action_coupon_white);
                emptyTextView.setText(R.string.txt_no_my_coupan_found);
                break;
            case AppConstants.NO_FAV:
                emptyImage.setImageResource(R.mipmap.ic_favorite_open);
                emptyTextView.setText(R.string.txt_no_my_fav_found);
                break;
        }
    }

    public interface onRefreshListner {
        void onRefresh();
    }
}
