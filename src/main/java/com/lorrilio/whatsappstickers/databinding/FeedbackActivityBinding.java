/*
 * Binds the feedback form screen. The constructor maps the inflated views into a nine-slot array,
 * passes the form views, loading layout, status bar and toolbar include binding to
 * FeedbackBinding, and invalidates itself. There are no variables, so each binding pass only
 * forwards to the toolbar include. mDirtyFlags is read and written under the instance lock.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class FeedbackActivityBinding extends FeedbackBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slots 0 to 8: containers at 0 and 1, the toolbar include at 2, and six id-only views at
        // 3 to 8. The toolbar is included inside slot 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(1, new String[]{"toolbar_main"},
                new int[]{2},
                new int[]{R.layout.toolbar_main});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar, 3);
        VIEWS_WITH_IDS.put(R.id.et_feedback_name, 4);
        VIEWS_WITH_IDS.put(R.id.et_feedback_email, 5);
        VIEWS_WITH_IDS.put(R.id.et_feedback_message, 6);
        VIEWS_WITH_IDS.put(R.id.btn_submit_feedback, 7);
        VIEWS_WITH_IDS.put(R.id.rl_loading, 8);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;

    public FeedbackActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private FeedbackActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The EditText arguments go in email, message, name order, which is slots 5, 6, 4, not the
        // id map's order.
        super(bindingComponent, root, 1
                , (Button) bindings[7]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (EditText) bindings[4]
                , (RelativeLayout) bindings[8]
                , (FrameLayout) bindings[3]
                , (ToolbarBinding) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // Clears the tag that mapBindings matched on; setRootTag then attaches this binding to the
        // root view.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock keeps a concurrent invalidateAll from being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is 1 << 1, above the local field count of 1. Any nonzero value makes
            // hasPendingBindings return true.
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
