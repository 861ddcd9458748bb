/*
 * Keeps two lists indexed by level, titles and adapters, which setmMenuItems rebuilds together,
 * plus one shared PopupWindow and openLevel naming the level it shows, or -1. A title click
 * toggles: it dismisses any open popup and opens its own level only if that level was not the one
 * showing. open re-applies the list settings to the level's adapter, sizes a ListView and shows it
 * under the title; select records the row, renames the title, dismisses, then notifies the
 * listener. The dismiss listener is the one place that resets openLevel and the closed title look.
 */
package com.tms.activities.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tms.activities.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of menu titles, one per level. Tapping a title drops its list down in a PopupWindow;
 * picking a row shows it as the title and tells the OnMenuSelectedListener (row, level).
 * Colour setters take a colour or a colour resource id. Call setmMenuItems last: it builds the
 * titles from the values set before.
 */
public class DropDownMenu extends LinearLayout {

    private static final String TAG = "DropDownMenu";

    /**
     * Zero or less means every level in the names list; a positive count caps the levels built.
     */
    private int mMenuCount;
    private int mShowCount;
    private boolean showCheck;
    private int mMenuTitleTextColor;
    private int mMenuListTextColor;
    private int mMenuBackColor;
    private int mMenuPressedBackColor;
    private int mMenuPressedTitleTextColor;
    private int mMenuListBackColor;
    private int mMenuListSelectorRes;
    private int mCheckIcon;
    private int mUpArrow;
    private int mDownArrow;
    private String[] defaultMenuTitle;
    private boolean showDivider;
    private boolean isDebug;
    private OnMenuSelectedListener menuSelectedListener;

    /**
     * Kept so select can read the picked row's text; it is the list passed to setmMenuItems
     * itself, not a copy.
     */
    private List<Object> menuItems = new ArrayList<>();
    /**
     * Index i of titles and of adapters belongs to level i; both are filled in the same loop.
     */
    private final List<TextView> titles = new ArrayList<>();
    private final List<MenuListAdapter> adapters = new ArrayList<>();
    /**
     * At most one list shows at a time; each open replaces this reference with a new window.
     */
    private PopupWindow popupWindow;
    /**
     * -1 while no list shows; the title click reads it to tell a second tap on the open title from
     * a tap on another.
     */
    private int openLevel = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setmMenuCount(int mMenuCount) {
        this.mMenuCount = mMenuCount;
    }

    /**
     * At most this many rows show at once; a longer list scrolls.
     */
    public void setmShowCount(int mShowCount) {
        this.mShowCount = mShowCount;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setmMenuTitleTextColor(int mMenuTitleTextColor) {
        this.mMenuTitleTextColor = mMenuTitleTextColor;
    }

    public void setmMenuListTextColor(int mMenuListTextColor) {
        this.mMenuListTextColor = mMenuListTextColor;
    }

    public void setmMenuBackColor(int mMenuBackColor) {
        this.mMenuBackColor = mMenuBackColor;
    }

    /**
     * The title's background while it is touched.
     */
    public void setmMenuPressedBackColor(int mMenuPressedBackColor) {
        this.mMenuPressedBackColor = mMenuPressedBackColor;
    }

    /**
     * The title's text colour while its list is open.
     */
    public void setmMenuPressedTitleTextColor(int mMenuPressedTitleTextColor) {
        this.mMenuPressedTitleTextColor = mMenuPressedTitleTextColor;
    }

    public void setmCheckIcon(int mCheckIcon) {
        this.mCheckIcon = mCheckIcon;
    }

    public void setmUpArrow(int mUpArrow) {
        this.mUpArrow = mUpArrow;
    }

    public void setmDownArrow(int mDownArrow) {
        this.mDownArrow = mDownArrow;
    }

    /**
     * One title per level, shown until a row is picked.
     */
    public void setDefaultMenuTitle(String[] defaultMenuTitle) {
        this.defaultMenuTitle = defaultMenuTitle;
    }

    /**
     * Whether the list rows are divided by lines.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setmMenuListBackColor(int mMenuListBackColor) {
        this.mMenuListBackColor = mMenuListBackColor;
    }

    /**
     * A drawable or colour resource shown behind a pressed list row.
     */
    public void setmMenuListSelectorRes(int mMenuListSelectorRes) {
        this.mMenuListSelectorRes = mMenuListSelectorRes;
    }

    public void setMenuSelectedListener(OnMenuSelectedListener menuSelectedListener) {
        this.menuSelectedListener = menuSelectedListener;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * names holds one String[] per level and icons one Drawable[] per level, row for row. Builds
     * one title per level.
     */
    public void setmMenuItems(List<Object> names, List<Object> icons) {
        this.menuItems = names;
        // Clearing the views and both lists lets a second call replace the menu instead of adding
        // titles after the old ones.
        removeAllViews();
        titles.clear();
        adapters.clear();
        // For example mMenuCount 3 with five levels builds three titles, 0 builds five, and 7 with
        // two levels builds two, so names.get never runs past the list.
        int levels = mMenuCount > 0 ? Math.min(mMenuCount, names.size()) : names.size();
        for (int level = 0; level < levels; level++) {
            // Each entry must be a String[], or the cast throws ClassCastException.
            String[] levelNames = (String[]) names.get(level);
            // A level with no icons entry gets an array of nulls as long as its names, so the
            // adapter has one slot per row.
            Drawable[] levelIcons = level < icons.size() ? (Drawable[]) icons.get(level) : new Drawable[levelNames.length];
            adapters.add(new MenuListAdapter(getContext(), levelNames, levelIcons));
            titles.add(buildTitle(level, levelNames));
        }
    }

    private TextView buildTitle(final int level, String[] levelNames) {
        TextView title = new TextView(getContext());
        boolean hasDefault = defaultMenuTitle != null && level < defaultMenuTitle.length;
        // With defaultMenuTitle {"Category"}, level 0 shows "Category" and level 1 falls back to
        // its first row's name, or to empty text when it has no rows.
        title.setText(hasDefault ? defaultMenuTitle[level] : (levelNames.length > 0 ? levelNames[0] : ""));
        title.setTypeface(MyApplication.appData.getFontRegular());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        // 8 dp in pixels for this display, e.g. 16 px at a density of 2, used on all four sides
        // and as the arrow gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setCompoundDrawablePadding(padding);
        StateListDrawable background = new StateListDrawable();
        // The pressed state goes in first because a StateListDrawable takes the first entry whose
        // states match, and the empty state set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color(mMenuPressedBackColor)));
        background.addState(new int[0], new ColorDrawable(color(mMenuBackColor)));
        title.setBackground(background);
        // Starts in the closed look: normal text colour and the down arrow.
        showClosed(title);
        title.setOnClickListener(v -> {
            // Computed before dismiss, since the dismiss listener sets openLevel back to -1.
            boolean wasOpen = popupWindow != null && popupWindow.isShowing() && openLevel == level;
            // Dismissing the old popup runs its listener, which restores the previous title before
            // another level opens.
            if (popupWindow != null) popupWindow.dismiss();
            // A second tap on the open title only closes it.
            if (!wasOpen) open(level);
        });
        // Width 0 with weight 1 gives every title an equal share of the row.
        addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return title;
    }

    /**
     * Drops the level's list below its title, the picked row checked.
     */
    private void open(final int level) {
        final TextView title = titles.get(level);
        MenuListAdapter adapter = adapters.get(level);
        // Applied on each open, so check, icon and text colour setters called after the menu was
        // built take effect the next time a list opens.
        adapter.setShowCheck(showCheck);
        adapter.setCheckIcon(mCheckIcon);
        adapter.setTextColor(color(mMenuListTextColor));

        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        if (mMenuListSelectorRes != 0) list.setSelector(mMenuListSelectorRes);
        // With no divider the ListView reports a divider height of 0, so the height below adds
        // none.
        if (!showDivider) list.setDivider(null);
        list.setOnItemClickListener((parent, view, row, id) -> select(level, row, view));

        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only a list longer than mShowCount is capped; a shorter one, or an mShowCount of 0,
        // wraps its rows.
        if (mShowCount > 0 && adapter.getCount() > mShowCount) {
            // The first row is measured unconstrained and its height is taken for every row.
            View row = adapter.getView(0, null, list);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // For example rows of 48 px, dividers of 2 px and mShowCount 5 give (48 + 2) * 5 = 250
            // px, room for five rows with the rest scrolling.
            height = (row.getMeasuredHeight() + list.getDividerHeight()) * mShowCount;
        }
        // Before the first layout the title's width is 0, so the list then wraps its content
        // instead of matching the title.
        int width = title.getWidth() > 0 ? title.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;

        // The last argument makes the window focusable, so it takes key events such as back while
        // it shows.
        popupWindow = new PopupWindow(list, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(color(mMenuListBackColor)));
        // A touch outside the list dismisses it, which goes through the listener below.
        popupWindow.setOutsideTouchable(true);
        // Runs on every way of closing, a pick, an outside touch or a second tap, so openLevel and
        // the title look are reset in one place.
        popupWindow.setOnDismissListener(() -> {
            openLevel = -1;
            showClosed(title);
        });
        // Set before showing so a tap on this title while the list is up is seen as a tap on the
        // open level.
        openLevel = level;
        title.setTextColor(color(mMenuPressedTitleTextColor));
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, mUpArrow, 0);
        popupWindow.showAsDropDown(title);
    }

    private void select(int level, int row, View view) {
        // The adapter remembers the row so the next open shows it checked.
        adapters.get(level).setSelectIndex(row);
        titles.get(level).setText(((String[]) menuItems.get(level))[row]);
        // The popup closes before the listener runs, so the listener finds the menu already
        // closed.
        if (popupWindow != null) popupWindow.dismiss();
        if (isDebug) Log.d(TAG, "selected row " + row + " of level " + level);
        // Passes the tapped row view, the row index and the level.
        if (menuSelectedListener != null) menuSelectedListener.onSelected(view, row, level);
    }

    private void showClosed(TextView title) {
        title.setTextColor(color(mMenuTitleTextColor));
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, mDownArrow, 0);
    }

    /**
     * Values such as R.color.home_color1 are app resource ids (package 0x7f); others are colours.
     */
    private int color(int value) {
        // The unsigned shift keeps the top byte: an opaque colour such as 0xFF336699 has top byte
        // 0xFF and passes through unchanged, and an unset value of 0 comes back as 0, fully
        // transparent.
        return (value >>> 24) == 0x7f ? ContextCompat.getColor(getContext(), value) : value;
    }
}
