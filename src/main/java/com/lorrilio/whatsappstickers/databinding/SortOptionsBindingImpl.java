/*
 * Builds the sort dialog binding from an inflated view tree. mapBindings walks the tree once into
 * a seven-slot array, and the private constructor casts each slot to the field type the parent
 * expects. The layout binds no variables, so a bind pass only takes and clears the dirty flag that
 * the constructor and invalidateAll set.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class SortOptionsBindingImpl extends SortOptionsBinding  {

    /**
     * With no included layouts, mapBindings only resolves views by id.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The root frame is slot 0. The panel is slot 1 and the radio buttons take slots 2 to 6.
        VIEWS_WITH_IDS.put(R.id.layout_main, 1);
        VIEWS_WITH_IDS.put(R.id.rb_latest, 2);
        VIEWS_WITH_IDS.put(R.id.rb_oldest, 3);
        VIEWS_WITH_IDS.put(R.id.rb_popular, 4);
        VIEWS_WITH_IDS.put(R.id.rb_az, 5);
        VIEWS_WITH_IDS.put(R.id.rb_za, 6);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;

    public SortOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count must exceed the highest slot used, six, so that rb_za has a place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private SortOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: rbAz is slot 5 and rbLatest is slot 2, so each
        // cast must follow VIEWS_WITH_IDS rather than the parameter list.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[6]
                , (FrameLayout) bindings[0]
        );
        // The frame's tag is cleared first; setRootTag then stores this binding on the root so it
        // can be found from the view later.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a concurrent invalidateAll is either
        // seen now or left for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
