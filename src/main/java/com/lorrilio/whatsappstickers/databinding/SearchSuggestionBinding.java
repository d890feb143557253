/*
 * Abstract holder for a search suggestion row's icon, container and text views, set once by the
 * subclass constructor. There are no include bindings.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SearchSuggestionBinding extends ViewDataBinding {
    public final ImageView searchIcon;
    public final LinearLayout searchLayout;
    public final TextView searchText;
    /**
     * The container is the second argument, although the subclass finds it in slot 0.
     */
    protected SearchSuggestionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView searchIcon, LinearLayout searchLayout, TextView searchText) {
        super(bindingComponent, root, localFieldCount);
        this.searchIcon = searchIcon;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
    }
}
