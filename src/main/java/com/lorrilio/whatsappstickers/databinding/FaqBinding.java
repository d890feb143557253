/*
 * Abstract holder for the FAQ screen's views. The subclass constructor finds each view and passes
 * it in, and the fields stay fixed for the binding's life.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public abstract class FaqBinding extends ViewDataBinding {
    public final TryAgainBinding tryAgainInclude;
    public final ProgressBar progressBar;
    public final RecyclerView faqRecyclerView;
    public final FrameLayout statusBar;
    public final ToolbarBinding toolbarInclude;
    /**
     * Arguments are assigned by position, so the parameter order, not the field order, must match
     * the subclass's super call.
     */
    protected FaqBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TryAgainBinding tryAgainInclude, ProgressBar progressBar, RecyclerView faqRecyclerView, FrameLayout statusBar, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, localFieldCount);
        this.tryAgainInclude = tryAgainInclude;
        // Registers the include binding as contained in this one; the toolbar include gets the
        // same call below.
        setContainedBinding(this.tryAgainInclude);

        this.progressBar = progressBar;
        this.faqRecyclerView = faqRecyclerView;
        this.statusBar = statusBar;
        this.toolbarInclude = toolbarInclude;
        setContainedBinding(this.toolbarInclude);

    }
}
