/*
 * Abstract holder for a toolbar's back button, Toolbar view and title text, set once by the
 * subclass constructor. The FAQ, feedback and report screen bindings hold one as their toolbar
 * include.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final Toolbar toolbar;
    public final TextView titleText;
    /**
     * Assignment is positional; the Toolbar is the second argument.
     */
    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView backButton, Toolbar toolbar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
