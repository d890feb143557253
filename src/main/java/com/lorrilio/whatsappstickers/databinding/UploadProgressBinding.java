/*
 * Gives typed access to the progress dialog's title, progress bar and cancel card. A subclass
 * finds each view, and the constructor keeps it in a public final field.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the download progress dialog: the pack title, the progress bar and the cancel card.
 */
public abstract class UploadProgressBinding extends ViewDataBinding {
    public final CardView cvCancel;
    public final ProgressBar progressUpload;
    public final TextView tvTitle;
    /**
     * localFieldCount sizes ViewDataBinding's table of observed fields; UploadProgressBindingImpl
     * passes zero.
     */
    protected UploadProgressBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CardView cvCancel, ProgressBar progressUpload, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.cvCancel = cvCancel;
        this.progressUpload = progressUpload;
        this.tvTitle = tvTitle;
    }
}
