/*
 * Finds the confirm dialog's views and keeps their dirty flag. mapBindings fills a five-slot array
 * from the root and VIEWS_WITH_IDS, and the private constructor hands the slots to
 * ConfirmDialogBinding. invalidateAll then marks the binding pending until executeBindings clears
 * the flag.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding  {

    /**
     * Null, because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The root frame is slot 0. The panel and the views inside it take slots 1 to 4.
        VIEWS_WITH_IDS.put(R.id.layout_main, 1);
        VIEWS_WITH_IDS.put(R.id.iv_close, 2);
        VIEWS_WITH_IDS.put(R.id.btn_no, 3);
        VIEWS_WITH_IDS.put(R.id.btn_yes, 4);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;

    public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not by index: 3 for btnNo, 4 for
        // btnYes, 2 for ivClose, 1 for layoutMain and 0 for rootFrame.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (FrameLayout) bindings[0]
        );
        // rootFrame is slot 0, the root itself. Its tag is cleared, and then setRootTag stores
        // this binding on the root so the binding can be found from the view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock. There are no expressions to evaluate, so
        // clearing them is the whole pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit, and hasPendingBindings reports true until executeBindings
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
        // There are no observed fields, so a change never schedules a rebind.
        return false;
    }
}
