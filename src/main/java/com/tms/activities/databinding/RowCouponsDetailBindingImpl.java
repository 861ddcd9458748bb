/*
 * Finds the coupon detail row's views in an inflated tree and passes them to the abstract binding.
 * The static table maps each view id to a slot, mapBindings fills the slots from the tree, and the
 * private constructor casts them to the field types. With no variables to bind, rebinding just
 * clears one dirty bit.
 */
package com.tms.activities.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tms.activities.R;

public class RowCouponsDetailBindingImpl extends RowCouponsDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root CardView, found by its tag; 1 to 10 are the views with ids.
        sIncludes = null;
        // Keys are view ids; values index the array that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llRedeem, 1);
        sViewsWithIds.put(R.id.imgRedeemDone, 2);
        sViewsWithIds.put(R.id.txtRedeem, 3);
        sViewsWithIds.put(R.id.llSave, 4);
        sViewsWithIds.put(R.id.imgSave, 5);
        sViewsWithIds.put(R.id.txtSave, 6);
        sViewsWithIds.put(R.id.tvContentPreview, 7);
        sViewsWithIds.put(R.id.tvContent, 8);
        sViewsWithIds.put(R.id.tvContentDetail, 9);
        sViewsWithIds.put(R.id.tvExpDate, 10);
    }

    public RowCouponsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base constructor's alphabetical order: llRedeem, slot 1, is passed
     * third, and imgRedeemDone, slot 2, is cast only to View to match its field.
     */
    private RowCouponsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields: the layout has no variables and no includes.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the mapping tag that was left on the root.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has cleared the flags.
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
        // No observed fields exist, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
