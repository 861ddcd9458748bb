/*
 * Finds the advertiser detail views in an inflated tree and hands them to the abstract binding.
 * The static table maps each view id to a slot. The public constructor has mapBindings fill an
 * array of slots from the tree, and the private one casts each slot to its field type. The layout
 * has no variables, so a rebind only clears a single dirty bit and executeBindings never touches a
 * view.
 */
package com.tms.activities.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tms.activities.R;

public class LayoutAdvertisorDetailBindingImpl extends LayoutAdvertisorDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, found by its tag; 1 to 16 are the views with ids.
        sIncludes = null;
        // Keys are view ids; values are slots in the array that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgAdvertiser, 1);
        sViewsWithIds.put(R.id.tvDistance, 2);
        sViewsWithIds.put(R.id.tvAdvertiserTitle, 3);
        sViewsWithIds.put(R.id.tvAddress1, 4);
        sViewsWithIds.put(R.id.tvAddress2, 5);
        sViewsWithIds.put(R.id.llCall, 6);
        sViewsWithIds.put(R.id.imgCall, 7);
        sViewsWithIds.put(R.id.tvCall, 8);
        sViewsWithIds.put(R.id.llDirection, 9);
        sViewsWithIds.put(R.id.tvDirection, 10);
        sViewsWithIds.put(R.id.llWeb, 11);
        sViewsWithIds.put(R.id.imgWeb, 12);
        sViewsWithIds.put(R.id.tvWeb, 13);
        sViewsWithIds.put(R.id.llFav, 14);
        sViewsWithIds.put(R.id.imgFav, 15);
        sViewsWithIds.put(R.id.tvFav, 16);
    }

    public LayoutAdvertisorDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 17 slots, one more than the highest slot 16, because slot 0 holds the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base constructor's alphabetical order, not slot order. For example,
     * imgFav is slot 15 but the third view passed, and tvWeb, slot 13, comes last.
     */
    private LayoutAdvertisorDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields: the layout has no variables and no includes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the mapping tag that was left on the root.
        root.setTag(null);
        // Stores this binding on the root so it can later be found from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used. It replaces the all-ones start value, so
                // hasPendingBindings stays true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables. True is returned for any id and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
