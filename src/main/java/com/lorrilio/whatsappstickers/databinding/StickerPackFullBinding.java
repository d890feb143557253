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

/**
 * Holds the full sticker pack screen's views: the pack header, the sticker list, a progress bar
 * and a try-again include. The toolbar here is a plain Toolbar view, not an included binding.
 */
public abstract class StickerPackFullBinding extends ViewDataBinding {
    public final LinearLayout packLayout;
    public final TextView packNameText;
    public final LinearLayout stickerLayout;
    public final View divider;
    public final ImageView trayImage;
    public final ImageView deleteImage;
    public final ImageView backImage;
    public final TryAgainBinding tryAgainInclude;
    public final ProgressBar progressBar;
    public final BottomFadingRecyclerView stickerRecyclerView;
    public final FrameLayout frameLayout;
    public final Toolbar toolbar;
    public final TextView alreadyAddedText;
    public final TextView authorText;
    protected StickerPackFullBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout packLayout, TextView packNameText, LinearLayout stickerLayout, View divider, ImageView trayImage, ImageView deleteImage, ImageView backImage, TryAgainBinding tryAgainInclude, ProgressBar progressBar, BottomFadingRecyclerView stickerRecyclerView, FrameLayout frameLayout, Toolbar toolbar, TextView alreadyAddedText, TextView authorText) {
        super(bindingComponent, root, localFieldCount);
        this.packLayout = packLayout;
        this.packNameText = packNameText;
        this.stickerLayout = stickerLayout;
        this.divider = divider;
        this.trayImage = trayImage;
        this.deleteImage = deleteImage;
        this.backImage = backImage;
        this.tryAgainInclude = tryAgainInclude;
        // Only the try-again include is contained. It is registered right after assignment so its
        // rebind requests go through this binding.
        setContainedBinding(this.tryAgainInclude);

        this.progressBar = progressBar;
        this.stickerRecyclerView = stickerRecyclerView;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.alreadyAddedText = alreadyAddedText;
        this.authorText = authorText;

    }
}
