/*
 * Finds the notice dialog's views and tracks one dirty flag. mapBindings fills five slots from the
 * root and VIEWS_WITH_IDS, and the constructor passes them to PopupCardsBinding. invalidateAll
 * then marks the binding pending until executeBindings clears the flag.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class PopupCardsBindingImpl extends PopupCardsBinding  {

    /**
     * Null, because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The root frame is slot 0. The card and the views inside it take slots 1 to 4.
        VIEWS_WITH_IDS.put(R.id.cv_main, 1);
        VIEWS_WITH_IDS.put(R.id.iv_close, 2);
        VIEWS_WITH_IDS.put(R.id.cv_faq, 3);
        VIEWS_WITH_IDS.put(R.id.cv_ok, 4);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;

    public PopupCardsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The five slots are the root frame plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private PopupCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows PopupCardsBinding's parameters: cv_faq from slot 3, cv_main from 1,
        // cv_ok from 4, iv_close from 2 and the root frame from 0.
        super(bindingComponent, root, 0
                , (CardView) bindings[3]
                , (CardView) bindings[1]
                , (CardView) bindings[4]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[0]
        );
        // rootFrame is the root view itself. After its tag is cleared, setRootTag stores this
        // binding there.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the same lock that invalidateAll uses.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the sole flag bit.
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
        // There are no observed fields, so nothing triggers a rebind.
        return false;
    }
}
