/*
 * Shows a pack's stickers as a grid of equally sized, padded image cells. Cell size and padding
 * come from dimension resources read once in the constructor and are applied to each cell as it is
 * inflated. Binding loads a sticker from the pack's extracted folder in app storage when that file
 * exists, and otherwise from the pack's remote sticker URL.
 */
package com.lorrilio.whatsappstickers.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrilio.whatsappstickers.GlideProvider;
import com.lorrilio.whatsappstickers.models.Sticker;
import com.lorrilio.whatsappstickers.models.StickerPack;

import java.io.File;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class StickerImagesAdapter extends RecyclerView.Adapter<StickerImageViewHolder> {

    private StickerPack pack;
    private Activity activity;

    /**
     * A positive value caps the number of cells, and zero or less shows every sticker. With 30
     * stickers and maxCount 12, getItemCount returns 12.
     */
    private int maxCount;
    private int imageSize;
    private int imagePadding;

    public StickerImagesAdapter(StickerPack pack, Activity activity) {
        this.pack = pack;
        this.activity = activity;
        // Pixel sizes resolved from dimension resources, so screen density is already applied.
        this.imageSize = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
        this.imagePadding = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding);
        this.maxCount = 0;
    }

    @Override
    public int getItemCount() {
        int count = this.pack.getStickers().size();
        return maxCount > 0 ? Math.min(count, maxCount) : count;
    }

    @Override
    public void onBindViewHolder(StickerImageViewHolder holder, int position) {
        bindImage(holder,position);
    }

    @Override
    public StickerImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public StickerImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.sticker_image, parent, false);
        StickerImageViewHolder holder = new StickerImageViewHolder(itemView);
        // Overrides the width and height from the sticker_image layout, so every cell is imageSize
        // pixels square.
        ViewGroup.LayoutParams params = holder.preview.getLayoutParams();
        params.height = imageSize;
        params.width = imageSize;
        holder.preview.setLayoutParams(params);
        holder.preview.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        return holder;
    }

    public void bindImage(StickerImageViewHolder holder, int position) {
        // position is below getItemCount, which is at most the sticker count, so this lookup stays
        // in range.
        Sticker sticker = this.pack.getStickers().get(position);
        // Matches where UnzipTask writes entries (the pack's folder) and the names it assigns to
        // stickers.
        File file = new File(this.activity.getFilesDir().getAbsolutePath()
                + File.separator + this.pack.getIdentifier() + File.separator + sticker.getName());
        // prefer the extracted local file, fall back to the remote sticker url
        if (file.exists()) {
            GlideProvider.with(activity)
                    .loadStringRequest(file.getAbsolutePath())
                    .placeholderResource(R.drawable.sticker_error)
                    .errorResource(R.drawable.sticker_error)
                    .skipCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.preview);
        } else {
            // The remote URL is stickerUrl followed directly by the file name, so stickerUrl must
            // end with a separator. Disk caching is off for this remote load, while the local file
            // load above uses ALL.
            GlideProvider.with(activity)
                    .loadStringRequest(this.pack.getStickerUrl() + sticker.getName())
                    .placeholderResource(R.drawable.sticker_error)
                    .errorResource(R.drawable.sticker_error)
                    .skipCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.preview);
            }
    }
}
