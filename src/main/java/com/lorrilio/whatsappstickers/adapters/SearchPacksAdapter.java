/*
 * Lists search results as rows, each with a pack title and a tray icon loaded from the pack's
 * image URL. Tapping a row plays a tap sound when sound is on, resets the search on the hosting
 * EntryActivity, and opens SPDetailsActivity with the pack's image URL, title and id as extras.
 * updatePacks swaps in a new result list and redraws every row.
 */
package com.lorrilio.whatsappstickers.adapters;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrilio.whatsappstickers.GlideProvider;
import com.lorrilio.whatsappstickers.databinding.SearchSuggestionBinding;
import com.lorrilio.whatsappstickers.design.EntryActivity;
import com.lorrilio.whatsappstickers.design.SPDetailsActivity;
import com.lorrilio.whatsappstickers.models.StickerPackSummary;
import com.lorrilio.whatsappstickers.utils.SoundUtils;

import java.util.ArrayList;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class SearchPacksAdapter
        extends RecyclerView.Adapter<SearchPacksAdapter.SearchPackViewHolder> {

    /**
     * Replaced as a whole by updatePacks; the click handler reads it at tap time, so a tap after
     * an update uses the new list.
     */
    private ArrayList<StickerPackSummary> packs;
    private Activity activity;

    public SearchPacksAdapter(ArrayList<StickerPackSummary> packs, Activity activity) {
        this.packs = packs;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    @Override
    public void onBindViewHolder(SearchPackViewHolder holder, int position) {
        holder.binding.searchText.setText(this.packs.get(position).getTitle());

        // The search icon shows both while the image loads and when loading fails.
        GlideProvider.with(activity)
                .loadStringRequest(this.packs.get(position).getImageUrl())
                .placeholderResource(R.drawable.ic_search)
                .errorResource(R.drawable.ic_search)
                .skipCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.searchIcon);
        // A new listener is set on each bind, replacing the one left from the item this row showed
        // before.
        holder.binding.searchLayout.setOnClickListener(view -> openPackDetails(holder, view));
    }

    @Override
    public SearchPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * Reads the row's adapter position at tap time, not the position from bind, so the extras
     * match the item the row shows now. The host must be an EntryActivity, because resetSearch is
     * called through a cast.
     */
    private void openPackDetails(SearchPackViewHolder holder, View view) {
        playSound(R.raw.button_tap);
        ((EntryActivity)activity).resetSearch();

        Intent intent = new Intent(this.activity, SPDetailsActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if SPDetailsActivity is already in the task, the
        // activities above it are finished rather than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("TrayUrl", this.packs.get(holder.getAdapterPosition()).getImageUrl());
        intent.putExtra("PackName", this.packs.get(holder.getAdapterPosition()).getTitle());
        intent.putExtra("PID",this.packs.get(holder.getAdapterPosition()).getId() );

        activity.startActivity(intent);
    }

    /**
     * Builds a new MediaPlayer for each call, only when SoundUtils reports sound enabled, and the
     * completion listener releases it once playback ends. Exceptions inside the try are printed
     * and swallowed, so the tap handling after the sound still runs.
     */
    private void playSound(int resId) {
        if (SoundUtils.isSoundEnabled(this.activity)) {
            MediaPlayer mp = MediaPlayer.create(this.activity, resId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(this.activity, resId);
                }
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class SearchPackViewHolder extends RecyclerView.ViewHolder {
        SearchSuggestionBinding binding;

        SearchPackViewHolder(SearchSuggestionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public SearchPackViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        SearchSuggestionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.activity),
                R.layout.row_layout_search_packs, parent, false);


        return new SearchPackViewHolder(binding);
    }

    /**
     * The list reference is replaced, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void updatePacks(ArrayList<StickerPackSummary> newPacks) {
        this.packs = newPacks;
        this.notifyDataSetChanged();
    }


}
