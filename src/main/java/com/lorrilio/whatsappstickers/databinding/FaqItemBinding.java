/*
 * Exposes the FAQ row's two text views as fields. FaqItemBindingImpl passes the answer view (slot
 * 2), then the question view (slot 1), to the protected constructor.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one FAQ row: the question and its answer.
 */
public abstract class FaqItemBinding extends ViewDataBinding {
    public final TextView tvFaqAnswer;
    public final TextView tvFaqQuestion;
    protected FaqItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvFaqAnswer, TextView tvFaqQuestion) {
        super(bindingComponent, root, localFieldCount);
        this.tvFaqAnswer = tvFaqAnswer;
        this.tvFaqQuestion = tvFaqQuestion;
    }
}
