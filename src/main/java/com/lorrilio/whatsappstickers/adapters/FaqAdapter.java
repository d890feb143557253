/*
 * Shows questions and answers in a RecyclerView, one data-bound row per FaqItem.
 * onCreateViewHolder inflates row_layout_faq through inflateViewHolder, and onBindViewHolder hands
 * the row to bindFaq, which parses the item's question and answer as HTML into the row's two text
 * views.
 */
package com.lorrilio.whatsappstickers.adapters;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrilio.whatsappstickers.databinding.FaqItemBinding;
import com.lorrilio.whatsappstickers.models.FaqItem;

import java.util.ArrayList;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<FaqItem> faqs;
    private int selectedPosition = -1;

    public FaqAdapter(ArrayList<FaqItem> faqs, Activity activity) {
        this.faqs = faqs;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.faqs.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates a FaqViewHolder, whatever
        // viewType is.
        bindFaq((FaqViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * Keeps the row's binding so bindFaq reaches the question and answer views without looking
     * them up again.
     */
    class FaqViewHolder extends RecyclerView.ViewHolder {
        FaqItemBinding binding;

        FaqViewHolder(FaqItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public FaqViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent (the false argument), since RecyclerView attaches
        // the row itself; the inflater comes from the activity.
        FaqItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.activity),
                R.layout.row_layout_faq, parent, false);

        return new FaqViewHolder(binding);
    }

    public void bindFaq(final FaqViewHolder holder, int position) {
        // On API 24 and up the flag-taking fromHtml is called, while older releases use the
        // one-argument form. Question and answer go through the same branch, so HTML tags in
        // either show as styled text.
        holder.binding.tvFaqQuestion.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(this.faqs.get(position).getQuestion(),
                        Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY):
                Html.fromHtml(this.faqs.get(position).getQuestion())
                );
        holder.binding.tvFaqAnswer.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(this.faqs.get(position).getAnswer(),
                        Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY):
                Html.fromHtml(this.faqs.get(position).getAnswer())
                );
    }
}
