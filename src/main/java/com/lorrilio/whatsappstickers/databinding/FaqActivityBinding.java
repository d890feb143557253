/*
 * Binds the FAQ screen. The constructor has the data binding runtime walk the inflated views once
 * into a seven-slot array, passes the typed views and both include bindings to FaqBinding, then
 * invalidates itself. With no variables or observable fields, the binding work only forwards
 * invalidate, execute and pending checks to the toolbar and try-again includes. mDirtyFlags is
 * touched only under the instance lock.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class FaqActivityBinding extends FaqBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slots 0 to 6: the two layout containers at 0 and 1, the include bindings at 2 and 3, and
        // id-only views at 4 to 6.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(1, new String[]{"layout_try_again"},
                new int[]{3},
                new int[]{R.layout.layout_try_again});
        INCLUDES.setIncludes(0, new String[]{"toolbar_main"},
                new int[]{2},
                new int[]{R.layout.toolbar_main});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar, 4);
        VIEWS_WITH_IDS.put(R.id.rv_faq, 5);
        VIEWS_WITH_IDS.put(R.id.pb_loading, 6);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;
    private final LinearLayout contentLayout;
    private final RelativeLayout rootLayout;

    public FaqActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The size 7 is the highest slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private FaqActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast that does not match the layout's view type fails with ClassCastException when the
        // binding is built.
        super(bindingComponent, root, 2
                , (TryAgainBinding) bindings[3]
                , (ProgressBar) bindings[6]
                , (RecyclerView) bindings[5]
                , (FrameLayout) bindings[4]
                , (ToolbarBinding) bindings[2]
        );
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears in one locked step so a concurrent invalidateAll is not lost between
        // the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(tryAgainInclude);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is 1 << 2, one bit above the local field count of 2. Being nonzero keeps
            // hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        toolbarInclude.invalidateAll();
        tryAgainInclude.invalidateAll();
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
        if (tryAgainInclude.hasPendingBindings()) {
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
