/*
 * Holds the sticker_preview image view of one sticker cell, found once, so StickerImagesAdapter
 * can size it and load stickers into it.
 */
package com.lorrilio.whatsappstickers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

class StickerImageViewHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView preview;

    StickerImageViewHolder(View itemView) {
        super(itemView);
        preview = itemView.findViewById(R.id.sticker_preview);
    }
}
