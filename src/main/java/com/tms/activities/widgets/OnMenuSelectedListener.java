/*
 * Callback for a menu choice, receiving the clicked view, its position and an id.
 */
package com.tms.activities.widgets;

import android.view.View;

public interface OnMenuSelectedListener {
    void onSelected(View view, int position, int id);
}
