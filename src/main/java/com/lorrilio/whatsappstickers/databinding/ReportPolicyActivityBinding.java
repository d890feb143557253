/*
 * Binds a screen with two cards under a toolbar. The constructor maps the inflated views into a
 * five-slot array, passes the cards, status bar and toolbar include binding to
 * ReportPolicyBinding, and invalidates itself. With no variables, each binding pass only forwards
 * to the toolbar include, and mDirtyFlags is changed only under the instance lock.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class ReportPolicyActivityBinding extends ReportPolicyBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slot 0 is the root LinearLayout, the toolbar include under it takes slot 1, and slots 2
        // to 4 are found by id, for five slots in all.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(0, new String[]{"toolbar_main"},
                new int[]{1},
                new int[]{R.layout.toolbar_main});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar, 2);
        VIEWS_WITH_IDS.put(R.id.cv_privacy_policy, 3);
        VIEWS_WITH_IDS.put(R.id.cv_report, 4);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ReportPolicyActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ReportPolicyActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cv_privacy_policy card in slot 3 becomes privacyPolicyCard and cv_report in slot 4
        // becomes reportCard. A mismatched cast throws at construction.
        super(bindingComponent, root, 1
                , (CardView) bindings[3]
                , (CardView) bindings[4]
                , (FrameLayout) bindings[2]
                , (ToolbarBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view after the root's mapping tag is cleared.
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
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is 1 << 1, above the local field count of 1. It stays nonzero until the next
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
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
