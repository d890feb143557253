/*
 * Wraps a layout whose only bound view is its RelativeLayout root. mapBindings gets one slot and
 * no id map, so slot 0 is the root. The constructor keeps that root, clears its tag, stores this
 * binding on it and marks the binding dirty until executeBindings clears the flag.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeRootBindingImpl extends RelativeRootBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * Null, because no view besides the root is bound.
     */
    private static final SparseIntArray VIEWS_WITH_IDS =
            null;

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public RelativeRootBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, holding the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private RelativeRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the single flag bit; hasPendingBindings stays true until executeBindings
            // resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change schedules a rebind.
        return false;
    }
}
