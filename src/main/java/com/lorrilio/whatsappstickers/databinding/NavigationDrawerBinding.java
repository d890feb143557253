/*
 * Abstract holder for the main screen's drawer views and its app bar include binding. The subclass
 * constructor supplies every reference once, and the final fields never change afterwards.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class NavigationDrawerBinding extends ViewDataBinding {
    /**
     * Typed as ExploreBinding; in MainActivityBinding it is filled from the app_bar_layout
     * include.
     */
    public final ExploreBinding appBarInclude;
    public final DrawerLayout drawerLayout;
    public final LinearLayout disclaimerLayout;
    public final LinearLayout faqLayout;
    public final LinearLayout navSectionLayout;
    public final LinearLayout privacyPolicyLayout;
    public final LinearLayout rateUsLayout;
    public final LinearLayout shareAppLayout;
    /**
     * Filled from the switch_sounds view in MainActivityBinding.
     */
    public final SwitchCompat soundsSwitch;
    public final TextView label1;
    public final TextView label2;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;

    /**
     * Fourteen view arguments are assigned strictly by position. The subclass passes slot 1 for
     * appBarInclude and slot 0 for drawerLayout, so reordering parameters here needs the same
     * change in its super call.
     */
    protected NavigationDrawerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ExploreBinding appBarInclude, DrawerLayout drawerLayout, LinearLayout disclaimerLayout, LinearLayout faqLayout, LinearLayout navSectionLayout, LinearLayout privacyPolicyLayout, LinearLayout rateUsLayout, LinearLayout shareAppLayout, SwitchCompat soundsSwitch, TextView label1, TextView label2, TextView label4, TextView label5, TextView label6) {
        super(bindingComponent, root, localFieldCount);
        this.appBarInclude = appBarInclude;
        // Registers the include as a contained binding right after it is stored.
        setContainedBinding(this.appBarInclude);

        this.drawerLayout = drawerLayout;
        this.disclaimerLayout = disclaimerLayout;
        this.faqLayout = faqLayout;
        this.navSectionLayout = navSectionLayout;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.rateUsLayout = rateUsLayout;
        this.shareAppLayout = shareAppLayout;
        this.soundsSwitch = soundsSwitch;
        this.label1 = label1;
        this.label2 = label2;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
    }
}
