/*
 * Abstract holder for a sticker pack screen's views: the add, download and already-added controls,
 * the tray and pack text, a fading sticker list, a progress bar, a toolbar and a try-again include
 * binding. A subclass constructor passes every reference once, the include is registered as
 * contained, and the final fields never change afterwards.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrilio.whatsappstickers.utils.BottomFadingRecyclerView;

public abstract class StickerPackFullBinding extends ViewDataBinding {
    public final LinearLayout addToWhatsAppLayout;
    public final TextView alreadyAddedText;
    public final LinearLayout downloadLayout;
    public final View divider;
    public final ImageView backButton;
    public final ImageView deleteImage;
    public final ImageView trayImage;
    /**
     * This is the only nested binding here; the toolbar is a plain Toolbar view, not an include
     * binding.
     */
    public final TryAgainBinding tryAgainInclude;
    public final ProgressBar progressBar;
    public final BottomFadingRecyclerView stickerRecyclerView;
    public final FrameLayout statusBar;
    public final Toolbar toolbar;
    public final TextView publisherText;
    public final TextView packNameText;
    /**
     * Fourteen arguments are assigned purely by position, so two ImageView or TextView arguments
     * swapped in a super call would compile and fill the wrong fields.
     */
    protected StickerPackFullBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout addToWhatsAppLayout, TextView alreadyAddedText, LinearLayout downloadLayout, View divider, ImageView backButton, ImageView deleteImage, ImageView trayImage, TryAgainBinding tryAgainInclude, ProgressBar progressBar, BottomFadingRecyclerView stickerRecyclerView, FrameLayout statusBar, Toolbar toolbar, TextView publisherText, TextView packNameText) {
        super(bindingComponent, root, localFieldCount);
        this.addToWhatsAppLayout = addToWhatsAppLayout;
        this.alreadyAddedText = alreadyAddedText;
        this.downloadLayout = downloadLayout;
        this.divider = divider;
        this.backButton = backButton;
        this.deleteImage = deleteImage;
        this.trayImage = trayImage;
        this.tryAgainInclude = tryAgainInclude;
        // Registers the try-again include as contained in this binding.
        setContainedBinding(this.tryAgainInclude);

        this.progressBar = progressBar;
        this.stickerRecyclerView = stickerRecyclerView;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.publisherText = publisherText;
        this.packNameText = packNameText;

    }
}
