/*
 * Binds the main screen's drawer layout. The constructor maps the inflated views into a
 * fourteen-slot array and passes the drawer, its navigation rows, the sound switch, the text views
 * and the app bar include binding to NavigationDrawerBinding, then invalidates itself. No
 * variables exist, so every binding pass only forwards to the app bar include. mDirtyFlags is
 * guarded by the instance lock.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class MainActivityBinding extends NavigationDrawerBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slot 0 is the root DrawerLayout, slot 1 is the app bar include nested under it, and
        // slots 2 to 13 are the views found by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(0, new String[]{"app_bar_layout"},
                new int[]{1},
                new int[]{R.layout.app_bar_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_nav_section, 2);
        VIEWS_WITH_IDS.put(R.id.tv_text1, 3);
        VIEWS_WITH_IDS.put(R.id.switch_sounds, 4);
        VIEWS_WITH_IDS.put(R.id.ll_faq, 5);
        VIEWS_WITH_IDS.put(R.id.ll_disclaimer, 6);
        VIEWS_WITH_IDS.put(R.id.tv_text2, 7);
        VIEWS_WITH_IDS.put(R.id.ll_share_app, 8);
        VIEWS_WITH_IDS.put(R.id.tv_text4, 9);
        VIEWS_WITH_IDS.put(R.id.ll_rate_us, 10);
        VIEWS_WITH_IDS.put(R.id.tv_text5, 11);
        VIEWS_WITH_IDS.put(R.id.ll_privacy_policy, 12);
        VIEWS_WITH_IDS.put(R.id.tv_text6, 13);
    }

    // -1 marks every flag as dirty until the first bind
    private long mDirtyFlags = -1L;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen is the highest slot, 13, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so slots go 1, 0, 6, 5, 2, 12,
        // 10, 8, 4, 3, 7, 9, 11, 13. For example, the disclaimer row in slot 6 fills
        // disclaimerLayout.
        super(bindingComponent, root, 1
                , (ExploreBinding) bindings[1]
                , (DrawerLayout) bindings[0]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (SwitchCompat) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
        );
        // Only the root carries a tag to clear, since the other views were matched by id.
        // drawerLayout is read from the base field because super has already stored it.
        this.drawerLayout.setTag(null);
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
        executeBindingsOn(appBarInclude);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is 1 << 1, above the local field count of 1. It stays nonzero until
            // executeBindings swaps it to zero.
            mDirtyFlags = 0x2L;
        }
        appBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarInclude.hasPendingBindings()) {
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
