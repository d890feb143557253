/*
 * Exposes the delete confirmation dialog's five views as final fields. ConfirmDialogBindingImpl
 * finds them and passes them in through the protected constructor, which forwards root and
 * localFieldCount to ViewDataBinding.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the delete confirmation dialog: the full-screen frame, the panel, its close button and
 * the no and yes buttons.
 */
public abstract class ConfirmDialogBinding extends ViewDataBinding {
    public final Button btnNo;
    public final Button btnYes;
    public final ImageView ivClose;
    public final LinearLayout layoutMain;
    public final FrameLayout rootFrame;
    /**
     * The parameter order must match the Impl's call, which passes slots 3, 4, 2, 1 and 0 in that
     * order.
     */
    protected ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnNo, Button btnYes, ImageView ivClose, LinearLayout layoutMain, FrameLayout rootFrame) {
        super(bindingComponent, root, localFieldCount);
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.ivClose = ivClose;
        this.layoutMain = layoutMain;
        this.rootFrame = rootFrame;
    }
}
