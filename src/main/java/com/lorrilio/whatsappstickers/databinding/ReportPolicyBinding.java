/*
 * Abstract holder for two cards, a status bar frame and a toolbar include binding, each set once
 * by the subclass constructor.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ReportPolicyBinding extends ViewDataBinding {
    public final CardView privacyPolicyCard;
    public final CardView reportCard;
    public final FrameLayout statusBar;
    public final ToolbarBinding toolbarInclude;
    /**
     * Parameters are assigned by position, so their order must match the subclass's super call.
     */
    protected ReportPolicyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CardView privacyPolicyCard, CardView reportCard, FrameLayout statusBar, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, localFieldCount);
        this.privacyPolicyCard = privacyPolicyCard;
        this.reportCard = reportCard;
        this.statusBar = statusBar;
        this.toolbarInclude = toolbarInclude;
        // Registers the toolbar include as contained in this binding, after the field is set.
        setContainedBinding(this.toolbarInclude);
    }
}
