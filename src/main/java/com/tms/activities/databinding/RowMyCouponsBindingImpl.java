/*
 * Concrete binding for the coupon row. It locates the row's views once through mapBindings, hands
 * them to the RowMyCouponsBinding constructor, and passes invalidation, pending-binding checks and
 * the lifecycle owner on to the included advertiser binding. The layout has no binding variables,
 * so setVariable stores nothing. For the same reason executeBindings only clears the dirty bits
 * and runs the child's pending work. Every read and write of mDirtyFlags here is guarded by
 * synchronized(this). Bit 0x1 marks a change reported by the child, and bit 0x2 marks a full
 * invalidation.
 */
package com.tms.activities.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tms.activities.R;

public class RowMyCouponsBindingImpl extends RowMyCouponsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sixteen binding slots, indexes 0 to 15; the view at slot 1 includes
        // layout_advertisor_detail, whose binding is stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1,
                new String[]{"layout_advertisor_detail"},
                new int[]{2},
                new int[]{R.layout.layout_advertisor_detail});
        // Maps each view id in the row to its slot, 3 through 15, matching the casts in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llDetail, 3);
        sViewsWithIds.put(R.id.tvContentPreview, 4);
        sViewsWithIds.put(R.id.tvContent, 5);
        sViewsWithIds.put(R.id.tvContentDetail, 6);
        sViewsWithIds.put(R.id.tvExpDate, 7);
        sViewsWithIds.put(R.id.llRight, 8);
        sViewsWithIds.put(R.id.llRedeem, 9);
        sViewsWithIds.put(R.id.imgRedeem, 10);
        sViewsWithIds.put(R.id.imgRedeemDone, 11);
        sViewsWithIds.put(R.id.txtRedeem, 12);
        sViewsWithIds.put(R.id.llRemove, 13);
        sViewsWithIds.put(R.id.imgRemove, 14);
        sViewsWithIds.put(R.id.txtRemove, 15);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Slot 0 is the CardView root and slot 1 the RelativeLayout hosting the include; neither has a
     * public field, and both are kept only to clear their tags.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills a 16-slot array using the sIncludes and
     * sViewsWithIds tables.
     */
    public RowMyCouponsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private RowMyCouponsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the local field count: one observable child, layoutAdvertiser, tracked as local
        // field id 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[10]
                , (android.view.View) bindings[11]
                , (android.widget.ImageView) bindings[14]
                , (com.tms.activities.databinding.LayoutAdvertisorDetailBinding) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
        );
        // Registers the child so its changes reach onFieldChange and its bindings run inside this
        // one's pass.
        setContainedBinding(this.layoutAdvertiser);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Inner tags were cleared above; the root instead gets a tag pointing at this binding so
        // it can be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so a pending child-change bit 0x1 is absorbed into the
            // full refresh.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because executeBindings runs its bindings as part of this
        // one.
        layoutAdvertiser.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if either this binding or its child has work; flags of 0 with a dirty child
            // still return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutAdvertiser.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so both bindings follow one lifecycle.
        layoutAdvertiser.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so nothing is stored for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is layoutAdvertiser, the only child registered.
                return onChangeLayoutAdvertiser((com.tms.activities.databinding.LayoutAdvertisorDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAdvertiser(com.tms.activities.databinding.LayoutAdvertisorDetailBinding LayoutAdvertiser, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true to request a rebind; any other field id is
            // ignored and returns false.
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
            // Flags are reset under the lock before the child runs, so a change reported during
            // its pass sets a fresh bit for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutAdvertiser);
    }
}
