/*
 * Builds the concrete location-screen binding. mapBindings fills an eleven-slot array from the
 * view tree, and the constructor passes those views to the abstract parent. The only observed part
 * is the nested layoutCurrentLocation binding. A change reported by it sets dirty flag 0, and
 * invalidateAll sets flag 1. executeBindings clears the flags and rebinds only that nested layout,
 * because setVariable stores nothing. hasPendingBindings and setLifecycleOwner also forward to the
 * nested binding, so it follows this one.
 */
package com.tms.activities.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tms.activities.R;

public class ActivityLocationBindingImpl extends ActivityLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has eleven slots. The root in slot 0 directly includes autocomplete_row, whose
        // binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"autocomplete_row"},
            new int[] {1},
            new int[] {R.layout.autocomplete_row});
        // Maps views with ids to slots 2 through 10, in the order they are listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlToolbar, 2);
        sViewsWithIds.put(R.id.imgBack, 3);
        sViewsWithIds.put(R.id.txtTitle, 4);
        sViewsWithIds.put(R.id.autoComplete, 5);
        sViewsWithIds.put(R.id.rlRadius, 6);
        sViewsWithIds.put(R.id.tvRadius, 7);
        sViewsWithIds.put(R.id.tvRadiusValue, 8);
        sViewsWithIds.put(R.id.sbRadius, 9);
        sViewsWithIds.put(R.id.rvLocation, 10);
    }

    public ActivityLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, while each index comes from the
        // tables above. For example, autoComplete comes from slot 5 and rlToolbar from slot 2, so
        // the indexes and the tables must change together.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.tms.activities.databinding.AutocompleteRowBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ListView) bindings[10]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.activityLocation.setTag(null);
        // Registers the nested row binding as a child, so it is rebound from this one.
        setContainedBinding(this.layoutCurrentLocation);
        setRootTag(root);
        // Sets the initial dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 and discards any pending flag 0, then invalidates the nested
                // binding directly.
                mDirtyFlags = 0x2L;
        }
        layoutCurrentLocation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any flag is set here or the nested binding has its own
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutCurrentLocation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and always reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the nested binding, so both follow one lifecycle.
        layoutCurrentLocation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested row binding, matching the count of 1 passed to the parent
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCurrentLocation((com.tms.activities.databinding.AutocompleteRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCurrentLocation(AutocompleteRowBinding LayoutCurrentLocation, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks flag 0 and asks for a rebind. Other ids report no change.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags first, so changes made during the rebind are kept for the next
            // pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutCurrentLocation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCurrentLocation
        flag 1 (0x2L): null
    flag mapping end*/
}
