/*
 * Exposes the notice dialog's frame, its three cards and its close button as final fields. They
 * are set once through the protected constructor that PopupCardsBindingImpl calls.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds the notice dialog: the full-screen frame, the card, its close button and the FAQ and OK
 * cards.
 */
public abstract class PopupCardsBinding extends ViewDataBinding {
    public final CardView cvFaq;
    public final CardView cvMain;
    public final CardView cvOk;
    public final ImageView ivClose;
    public final FrameLayout rootFrame;
    /**
     * The Impl passes slots 3, 1, 4, 2 and 0 in this parameter order.
     */
    protected PopupCardsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CardView cvFaq, CardView cvMain, CardView cvOk, ImageView ivClose, FrameLayout rootFrame) {
        super(bindingComponent, root, localFieldCount);
        this.cvFaq = cvFaq;
        this.cvMain = cvMain;
        this.cvOk = cvOk;
        this.ivClose = ivClose;
        this.rootFrame = rootFrame;
    }
}
