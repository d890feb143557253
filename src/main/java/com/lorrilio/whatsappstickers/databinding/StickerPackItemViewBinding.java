/*
 * Binds one sticker pack card. The constructor maps the card layout into an eight-slot array with
 * no includes, passes the title, four thumbnails, download area, add button and card to
 * StickerPackItemBinding, and invalidates itself. There are no variables or observable fields, so
 * binding passes only clear mDirtyFlags under the instance lock.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class StickerPackItemViewBinding extends StickerPackItemBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slots 1 to 7 are found by id; slot 0 is the CardView root.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.sticker_pack_title, 1);
        VIEWS_WITH_IDS.put(R.id.iv_thumb1, 2);
        VIEWS_WITH_IDS.put(R.id.iv_thumb2, 3);
        VIEWS_WITH_IDS.put(R.id.iv_thumb3, 4);
        VIEWS_WITH_IDS.put(R.id.iv_thumb4, 5);
        VIEWS_WITH_IDS.put(R.id.ll_download, 6);
        VIEWS_WITH_IDS.put(R.id.ib_add, 7);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;

    public StickerPackItemViewBinding(DataBindingComponent bindingComponent, View root) {
        // Eight is the highest slot, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private StickerPackItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The add button in slot 7 goes first and the card root in slot 0 goes seventh, matching
        // the base parameter order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[6]
                , (CardView) bindings[0]
                , (TextView) bindings[1]
        );
        // The card is the only view matched by tag, so it is the only tag cleared.
        this.cardView.setTag(null);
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
            // 0x1 is 1 << 0 for a local field count of 0. Any nonzero value means bindings are
            // pending.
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
        // No variables exist, so any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
