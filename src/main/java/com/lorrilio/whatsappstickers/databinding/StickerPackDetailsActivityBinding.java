/*
 * Binds the sticker pack details screen. The constructor maps the inflated views into a
 * thirteen-slot array, passes twelve typed views to StickerPackDetailsBaseBinding in that class's
 * parameter order, and invalidates itself. The layout has no includes, variables or observable
 * fields, so executeBindings only clears mDirtyFlags. mDirtyFlags is guarded by the instance lock.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilio.whatsappstickers.utils.BottomFadingRecyclerView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class StickerPackDetailsActivityBinding extends StickerPackDetailsBaseBinding  {

    /**
     * There are no included layouts, so every view other than the root is found through the id
     * map.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // These fill slots 1 to 12; slot 0 is the root LinearLayout, kept in rootLayout.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar, 1);
        VIEWS_WITH_IDS.put(R.id.toolbar_main, 2);
        VIEWS_WITH_IDS.put(R.id.ib_back, 3);
        VIEWS_WITH_IDS.put(R.id.tray_image, 4);
        VIEWS_WITH_IDS.put(R.id.pack_name, 5);
        VIEWS_WITH_IDS.put(R.id.author, 6);
        VIEWS_WITH_IDS.put(R.id.iv_delete_pack, 7);
        VIEWS_WITH_IDS.put(R.id.sticker_list, 8);
        VIEWS_WITH_IDS.put(R.id.divider, 9);
        VIEWS_WITH_IDS.put(R.id.already_added_text, 10);
        VIEWS_WITH_IDS.put(R.id.cv_download, 11);
        VIEWS_WITH_IDS.put(R.id.add_to_whatsapp_button, 12);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public StickerPackDetailsActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen is the highest slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }

    private StickerPackDetailsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the base constructor's order, not slot order: 12, 10, 6, 11, 9, 3, 7,
        // 5, 1, 8, 2, 4. For example, add_to_whatsapp_button in slot 12 comes first.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[11]
                , (View) bindings[9]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[1]
                , (BottomFadingRecyclerView) bindings[8]
                , (Toolbar) bindings[2]
                , (ImageView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root LinearLayout is not passed to the base class, so this class keeps its own field
        // in order to clear its tag.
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
            // 0x1 is 1 << 0 for a local field count of 0. Being nonzero keeps hasPendingBindings
            // true until executeBindings runs.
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
