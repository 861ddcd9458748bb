/*
 * Builds the concrete coupon-detail binding. mapBindings fills an eight-slot array from the view
 * tree, and the constructor hands those views to the abstract parent. A single long of dirty bits
 * records pending work: invalidateAll sets flag 1, and a change reported by the nested
 * layoutDetail binding sets flag 0. executeBindings clears the bits and only rebinds layoutDetail,
 * because setVariable stores nothing. hasPendingBindings and setLifecycleOwner also forward to
 * layoutDetail, so the nested binding follows this one.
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

public class ActivityCouponDetailBindingImpl extends ActivityCouponDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has eight slots. Slot 1, the card view, contains the included
        // layout_advertisor_detail, whose binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_advertisor_detail"},
            new int[] {2},
            new int[] {R.layout.layout_advertisor_detail});
        // Maps views with ids to slots 3 through 7. Slot 0 is the root, slot 1 the card and slot 2
        // the nested binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlToolbar, 3);
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.tvOffers, 6);
        sViewsWithIds.put(R.id.rvCoupans, 7);
    }

    public ActivityCouponDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCouponDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields and matches the single case in
        // onFieldChange. Each cast takes its slot from the tables above, for example imgBack from
        // slot 4 and txtTitle from slot 5, so the indexes must stay in step with them.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.tms.activities.databinding.LayoutAdvertisorDetailBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.activityCouponDetail.setTag(null);
        this.cardView.setTag(null);
        // Registers layoutDetail as a child binding, so it is rebound and refreshed from this one.
        setContainedBinding(this.layoutDetail);
        setRootTag(root);
        // Sets the initial dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1 in the mapping below. The assignment replaces rather than ORs,
                // which drops a pending flag 0, but the nested binding is invalidated directly on
                // the next line anyway.
                mDirtyFlags = 0x2L;
        }
        layoutDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit here, or pending work in layoutDetail, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutDetail.hasPendingBindings()) {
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
        layoutDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, layoutDetail, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDetail((com.tms.activities.databinding.LayoutAdvertisorDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDetail(LayoutAdvertisorDetailBinding LayoutDetail, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets flag 0 and returns true so that a rebind is requested. Other field
            // ids are ignored.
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
            // Clears every flag before rebinding, so a change that arrives during the pass sets a
            // fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutDetail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
