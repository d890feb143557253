package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Holds the try-again view: the layout that screens show when loading fails, and its retry button.
 */
public abstract class TryAgainBinding extends ViewDataBinding {
    public final Button retryButton;
    public final LinearLayout retryLayout;
    protected TryAgainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button retryButton, LinearLayout retryLayout) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
        this.retryLayout = retryLayout;
    }
}
