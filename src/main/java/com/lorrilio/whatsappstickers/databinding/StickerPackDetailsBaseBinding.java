/*
 * Gives typed access to the sticker pack details screen's views. A subclass resolves each view
 * from the inflated layout and hands it to the constructor, which keeps it in a public final
 * field. Screen code can then read these fields instead of looking views up by id.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilio.whatsappstickers.utils.BottomFadingRecyclerView;

/**
 * Holds the sticker pack details screen's views: the toolbar and its back button, the pack
 * header, the sticker list and the download, add and already-added controls.
 */
public abstract class StickerPackDetailsBaseBinding extends ViewDataBinding {
    public final LinearLayout addToWhatsappButton;
    public final TextView alreadyAddedText;
    public final TextView author;
    public final LinearLayout cvDownload;
    public final View divider;
    public final ImageView ibBack;
    public final ImageView ivDeletePack;
    public final TextView packName;
    public final FrameLayout statusBar;
    /**
     * A RecyclerView subclass that fades only its bottom edge.
     */
    public final BottomFadingRecyclerView stickerList;
    public final Toolbar toolbarMain;
    public final ImageView trayImage;
    /**
     * Each argument must be the view already found in the layout. The fields are final, so the
     * binding cannot be pointed at other views later. localFieldCount sizes ViewDataBinding's
     * table of observed fields.
     */
    protected StickerPackDetailsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout addToWhatsappButton, TextView alreadyAddedText, TextView author, LinearLayout cvDownload, View divider, ImageView ibBack, ImageView ivDeletePack, TextView packName, FrameLayout statusBar, BottomFadingRecyclerView stickerList, Toolbar toolbarMain, ImageView trayImage) {
        super(bindingComponent, root, localFieldCount);
        this.addToWhatsappButton = addToWhatsappButton;
        this.alreadyAddedText = alreadyAddedText;
        this.author = author;
        this.cvDownload = cvDownload;
        this.divider = divider;
        this.ibBack = ibBack;
        this.ivDeletePack = ivDeletePack;
        this.packName = packName;
        this.statusBar = statusBar;
        this.stickerList = stickerList;
        this.toolbarMain = toolbarMain;
        this.trayImage = trayImage;
    }
}
