/*
 * Abstract holder for the feedback screen's views, filled once by the subclass constructor and
 * fixed afterwards. Only the toolbar include is a nested binding.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class FeedbackBinding extends ViewDataBinding {
    public final Button submitButton;

    public final EditText emailEditText;
    public final EditText messageEditText;
    public final EditText nameEditText;
    public final RelativeLayout loadingLayout;
    public final FrameLayout statusBar;
    public final ToolbarBinding toolbarInclude;
    /**
     * Arguments are assigned by position, so a caller that swaps two EditText arguments swaps
     * which field each fills, with no compile error.
     */
    protected FeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button submitButton, EditText emailEditText, EditText messageEditText, EditText nameEditText, RelativeLayout loadingLayout, FrameLayout statusBar, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.emailEditText = emailEditText;
        this.messageEditText = messageEditText;
        this.nameEditText = nameEditText;
        this.loadingLayout = loadingLayout;
        this.statusBar = statusBar;
        this.toolbarInclude = toolbarInclude;
        // Registers the toolbar include as a binding contained in this one.
        setContainedBinding(this.toolbarInclude);

    }
}
