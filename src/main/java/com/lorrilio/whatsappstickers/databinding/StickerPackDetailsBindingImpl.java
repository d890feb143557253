/*
 * Builds the sticker pack details binding, which holds a nested try-again binding for the included
 * retry layout. mapBindings walks the view tree once into sixteen slots and inflates the include's
 * binding into slot 2. The private constructor then casts each slot into the parent's fields. The
 * nested binding is tied to this one: invalidating, executing and checking for pending bindings
 * all pass through to tryAgainInclude, so the include refreshes along with the screen.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrilio.whatsappstickers.utils.BottomFadingRecyclerView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class StickerPackDetailsBindingImpl extends StickerPackFullBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are 16 slots: the root at 0, the list layout at 1, the try-again include at 2,
        // and id-mapped views at 3 to 15.
        INCLUDES = new ViewDataBinding.IncludedLayouts(16);
        // The include sits inside slot 1, the list layout. Its binding goes in slot 2 and is
        // inflated from layout_try_again.
        INCLUDES.setIncludes(1, new String[]{"layout_try_again"},
                new int[]{2},
                new int[]{R.layout.layout_try_again});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar, 3);
        VIEWS_WITH_IDS.put(R.id.toolbar_main, 4);
        VIEWS_WITH_IDS.put(R.id.ib_back, 5);
        VIEWS_WITH_IDS.put(R.id.tray_image, 6);
        VIEWS_WITH_IDS.put(R.id.pack_name, 7);
        VIEWS_WITH_IDS.put(R.id.author, 8);
        VIEWS_WITH_IDS.put(R.id.iv_delete_pack, 9);
        VIEWS_WITH_IDS.put(R.id.divider, 10);
        VIEWS_WITH_IDS.put(R.id.sticker_list, 11);
        VIEWS_WITH_IDS.put(R.id.pb_loading, 12);
        VIEWS_WITH_IDS.put(R.id.already_added_text, 13);
        VIEWS_WITH_IDS.put(R.id.cv_download, 14);
        VIEWS_WITH_IDS.put(R.id.add_to_whatsapp_button, 15);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;
    /**
     * The root and list layouts have no parent field; this class keeps them so their tags can be
     * cleared.
     */
    private final LinearLayout rootLayout;
    private final RelativeLayout listLayout;

    public StickerPackDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Arguments follow the parent's parameter order, not slot order. Each cast must therefore name
     * the slot that VIEWS_WITH_IDS or INCLUDES gives that view; for example, pack_name is slot 7
     * but is passed last.
     */
    private StickerPackDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the try-again include, so invalidate-all uses 0x2.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[15]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[14]
                , (View) bindings[10]
                , (ImageView) bindings[5]
                , (ImageView) bindings[9]
                , (ImageView) bindings[6]
                , (TryAgainBinding) bindings[2]
                , (ProgressBar) bindings[12]
                , (BottomFadingRecyclerView) bindings[11]
                , (FrameLayout) bindings[3]
                , (Toolbar) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listLayout = (RelativeLayout) bindings[1];
        this.listLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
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
        // Runs the include's pending bindings in the same pass, so the retry layout updates
        // together with this screen.
        executeBindingsOn(tryAgainInclude);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the include as well, so a full refresh of this screen also refreshes the
        // retry layout.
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
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are clear.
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
