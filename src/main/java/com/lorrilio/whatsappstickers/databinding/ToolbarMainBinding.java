/*
 * Binds the toolbar_main layout used as an include. The constructor maps three views with no
 * nested includes, passes them to ToolbarBinding and invalidates itself. It has no variables or
 * observable fields, so executeBindings only clears mDirtyFlags. A containing binding can drive it
 * through executeBindingsOn, invalidateAll and hasPendingBindings.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class ToolbarMainBinding extends ToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // ib_back lands in slot 1 and tv_app_title in slot 2; slot 0 is the root Toolbar.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ib_back, 1);
        VIEWS_WITH_IDS.put(R.id.tv_app_title, 2);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;

    public ToolbarMainBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root Toolbar at 0 and the two id-matched views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private ToolbarMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (Toolbar) bindings[0]
                , (TextView) bindings[2]
        );
        // Clears the root's mapping tag before setRootTag places this binding on it.
        this.toolbar.setTag(null);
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
            // 0x1 is 1 << 0 for a local field count of 0. It stays nonzero until executeBindings
            // clears it.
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
        return false;
    }
}
