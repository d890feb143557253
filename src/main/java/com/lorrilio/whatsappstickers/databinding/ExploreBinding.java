/*
 * Exposes the home screen's fifteen views and its try-again include as final fields.
 * ExploreBindingImpl finds them by id and passes them in through the protected constructor. The
 * constructor stores each one and registers the include as contained in this binding; the Impl
 * also invalidates, checks and binds the include together with itself.
 */
package com.lorrilio.whatsappstickers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the home screen's app bar and content: the title bar and its buttons, the search bar and
 * results, the pack list with its refresh, loading and footer views, and the try-again include.
 */
public abstract class ExploreBinding extends ViewDataBinding {
    /**
     * This is the try-again layout's own binding, not a view; its views are reached through it.
     */
    public final TryAgainBinding errorInclude;
    /**
     * Bound to R.id.ll_footer_error; the retry button below is R.id.btn_footer_retry.
     */
    public final LinearLayout footerErrorLayout;
    public final Button footerRetryButton;
    /**
     * Bound to R.id.pb_loading_more; loadingProgress below is R.id.pb_loading.
     */
    public final ProgressBar loadingMoreProgress;
    public final ProgressBar loadingProgress;
    public final ImageView menuButton;
    /**
     * Bound to R.id.rv_packs; searchRecycler is the separate R.id.rv_search.
     */
    public final RecyclerView packsRecycler;
    public final FloatingActionButton scrollTopButton;
    public final LinearLayout searchBarLayout;
    public final ImageView searchIcon;
    public final EditText searchInput;
    public final RecyclerView searchRecycler;
    public final ImageView sortButton;
    /**
     * Bound to R.id.status_bar, a FrameLayout.
     */
    public final FrameLayout statusBarSpacer;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView titleText;
    protected ExploreBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TryAgainBinding errorInclude, LinearLayout footerErrorLayout, Button footerRetryButton, ProgressBar loadingMoreProgress, ProgressBar loadingProgress, ImageView menuButton, RecyclerView packsRecycler, FloatingActionButton scrollTopButton, LinearLayout searchBarLayout, ImageView searchIcon, EditText searchInput, RecyclerView searchRecycler, ImageView sortButton, FrameLayout statusBarSpacer, SwipeRefreshLayout swipeRefresh, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.errorInclude = errorInclude;
        // Marks the include as contained in this binding, so the include is tied to this binding
        // for rebinding.
        setContainedBinding(this.errorInclude);

        this.footerErrorLayout = footerErrorLayout;
        this.footerRetryButton = footerRetryButton;
        this.loadingMoreProgress = loadingMoreProgress;
        this.loadingProgress = loadingProgress;
        this.menuButton = menuButton;
        this.packsRecycler = packsRecycler;
        this.scrollTopButton = scrollTopButton;
        this.searchBarLayout = searchBarLayout;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.searchRecycler = searchRecycler;
        this.sortButton = sortButton;
        this.statusBarSpacer = statusBarSpacer;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
    }
}
