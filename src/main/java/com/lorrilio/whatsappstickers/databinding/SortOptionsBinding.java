/*
 * Gives typed access to the sort dialog's views. A subclass finds each view in the inflated layout
 * and passes it to the constructor, which keeps it in a public final field so callers can read and
 * check the radio buttons without looking views up by id.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Holds the sort dialog: the full-screen frame, the options panel and one radio button per sort
 * order.
 */
public abstract class SortOptionsBinding extends ViewDataBinding {
    public final LinearLayout layoutMain;
    public final RadioButton rbAz;
    public final RadioButton rbLatest;
    public final RadioButton rbOldest;
    public final RadioButton rbPopular;
    public final RadioButton rbZa;
    public final FrameLayout rootFrame;
    /**
     * localFieldCount goes to ViewDataBinding and sizes its table of observed fields;
     * SortOptionsBindingImpl passes zero.
     */
    protected SortOptionsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout layoutMain, RadioButton rbAz, RadioButton rbLatest, RadioButton rbOldest, RadioButton rbPopular, RadioButton rbZa, FrameLayout rootFrame) {
        super(bindingComponent, root, localFieldCount);
        this.layoutMain = layoutMain;
        this.rbAz = rbAz;
        this.rbLatest = rbLatest;
        this.rbOldest = rbOldest;
        this.rbPopular = rbPopular;
        this.rbZa = rbZa;
        this.rootFrame = rootFrame;
    }
}
