/*
 * Abstract holder for one sticker pack card's views: the add button, four thumbnails, the download
 * area, the card itself and the title. Each is set once by the subclass constructor, and there are
 * no include bindings.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class StickerPackItemBinding extends ViewDataBinding {
    public final ImageView addButton;
    public final ImageView thumb1;
    public final ImageView thumb2;
    public final ImageView thumb3;
    public final ImageView thumb4;
    public final RelativeLayout downloadLayout;
    /**
     * Also serves as the root view of the card layout in StickerPackItemViewBinding.
     */
    public final CardView cardView;
    public final TextView titleText;
    /**
     * Assignment is positional; StickerPackItemViewBinding passes slot 0, the card root, as the
     * seventh argument.
     */
    protected StickerPackItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView addButton, ImageView thumb1, ImageView thumb2, ImageView thumb3, ImageView thumb4, RelativeLayout downloadLayout, CardView cardView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.thumb1 = thumb1;
        this.thumb2 = thumb2;
        this.thumb3 = thumb3;
        this.thumb4 = thumb4;
        this.downloadLayout = downloadLayout;
        this.cardView = cardView;
        this.titleText = titleText;
    }
}
