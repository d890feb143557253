/*
 * Finds the home screen's views and ties its binding to the try-again include. mapBindings fills
 * eighteen slots using INCLUDES and VIEWS_WITH_IDS. The private constructor passes the slots to
 * ExploreBinding and keeps the two layouts that have no base field. invalidateAll,
 * hasPendingBindings and executeBindings each also act on errorInclude, so the include is marked
 * dirty, checked and bound in the same calls as this binding.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class ExploreBindingImpl extends ExploreBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are 18 slots: the root at 0, the content layout at 1, the try-again include at 2,
        // and id-mapped views at 3 to 17.
        INCLUDES = new ViewDataBinding.IncludedLayouts(18);
        // The include sits inside slot 1, the content layout. Its binding takes slot 2 and is
        // built from layout_try_again.
        INCLUDES.setIncludes(1, new String[]{"layout_try_again"},
                new int[]{2},
                new int[]{R.layout.layout_try_again});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar, 3);
        VIEWS_WITH_IDS.put(R.id.iv_menu, 4);
        VIEWS_WITH_IDS.put(R.id.tv_title, 5);
        VIEWS_WITH_IDS.put(R.id.iv_sort, 6);
        VIEWS_WITH_IDS.put(R.id.iv_search, 7);
        VIEWS_WITH_IDS.put(R.id.et_search, 8);
        VIEWS_WITH_IDS.put(R.id.swipe_refresh, 9);
        VIEWS_WITH_IDS.put(R.id.rv_packs, 10);
        VIEWS_WITH_IDS.put(R.id.pb_loading_more, 11);
        VIEWS_WITH_IDS.put(R.id.ll_footer_error, 12);
        VIEWS_WITH_IDS.put(R.id.btn_footer_retry, 13);
        VIEWS_WITH_IDS.put(R.id.pb_loading, 14);
        VIEWS_WITH_IDS.put(R.id.fab_scroll_top, 15);
        VIEWS_WITH_IDS.put(R.id.ll_search_bar, 16);
        VIEWS_WITH_IDS.put(R.id.rv_search, 17);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final RelativeLayout contentLayout;

    public ExploreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 18 must equal the IncludedLayouts size and exceed the largest slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * The arguments follow ExploreBinding's parameter order, so the slot indexes jump around: 2
     * for the include, 12 for the footer layout, 13 for the retry button, and so on.
     */
    private ExploreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the try-again include, so invalidate-all uses 0x2.
        super(bindingComponent, root, 1
                , (TryAgainBinding) bindings[2]
                , (LinearLayout) bindings[12]
                , (Button) bindings[13]
                , (ProgressBar) bindings[11]
                , (ProgressBar) bindings[14]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[10]
                , (FloatingActionButton) bindings[15]
                , (LinearLayout) bindings[16]
                , (ImageView) bindings[7]
                , (EditText) bindings[8]
                , (RecyclerView) bindings[17]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[3]
                , (SwipeRefreshLayout) bindings[9]
                , (TextView) bindings[5]
        );
        // Slots 0 and 1 have no field in ExploreBinding, so this class keeps them. Their tags are
        // cleared, and setRootTag then stores this binding on the root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock; the only binding work is the include's.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings in the same pass as this one.
        executeBindingsOn(errorInclude);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so both are rebound together.
        errorInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the include still has some, even after this binding's own
        // flags are clear.
        if (errorInclude.hasPendingBindings()) {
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
        // Returns false for every field change, so none schedules a rebind of this layout.
        return false;
    }
}
