/*
 * Builds the try-again binding. mapBindings resolves the root layout and the retry button into two
 * slots, and the constructor casts them into the parent's fields. No variables are bound, so each
 * bind pass only clears the flag that invalidateAll sets.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class TryAgainBindingImpl extends TryAgainBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The root layout is slot 0 and the retry button slot 1.
        VIEWS_WITH_IDS.put(R.id.btn_retry, 1);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;

    public TryAgainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count must exceed the highest slot in VIEWS_WITH_IDS, which here is 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private TryAgainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes first in the parent's parameters even though it is slot 1.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (LinearLayout) bindings[0]
        );
        // retryLayout is the root at slot 0. Its tag is cleared before setRootTag stores this
        // binding on it.
        this.retryLayout.setTag(null);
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
        // Stores nothing and reports the variable as set for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
