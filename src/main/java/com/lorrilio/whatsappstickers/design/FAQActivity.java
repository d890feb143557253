/*
 * Fetches FAQ entries from the sticker API, keyed by this app's name, and lists them in a
 * RecyclerView. On success, loadFaqs appends the results to the list and notifies the adapter. Any
 * failure hides the progress bar and shows a retry panel: a non-success result, a transport error
 * or no connectivity. The loadFailed flag links showRetry and onRefreshClick. showRetry sets it; a
 * retry tap clears it, hides the panel, shows the progress bar and loads again. System bar styling
 * depends on API level, as in onCreate.
 */
package com.lorrilio.whatsappstickers.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrilio.whatsappstickers.adapters.FaqAdapter;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.config.StickerApi;
import com.lorrilio.whatsappstickers.databinding.FaqBinding;
import com.lorrilio.whatsappstickers.models.FaqItem;
import com.lorrilio.whatsappstickers.models.FaqResponse;
import com.lorrilio.whatsappstickers.utils.NetworkUtils;
import com.lorrilio.whatsappstickers.utils.SoundUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class FAQActivity extends AppCompatActivity {

    FaqBinding binding;

    Activity activity;
    /**
     * Handed to the adapter in onCreate; loadFaqs fills this same list in place and then calls
     * notifyDataSetChanged.
     */
    ArrayList<FaqItem> items = new ArrayList<>();
    FaqAdapter adapter;
    // Set once the retry view is shown, so it is not set up again
    private boolean loadFailed = false;

    /**
     * Returns the status bar height in pixels, or 0 if the platform dimension cannot be found.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KitKat: translucent status bar with a tinted view drawn behind it
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight(this);
            View statusBarTintView = new View(this);
            statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            statusBarTintView.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) window.getDecorView()).addView(statusBarTintView);
            statusBarTintView.setBackground(getResources().getDrawable(R.drawable.gradient_home_toolbar));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = this.getResources().getDrawable(R.drawable.gradient_home_toolbar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(background);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);

        activity = this;

        // Runs after setContentView because the statusBar spacer belongs to the inflated binding;
        // it is sized to the status bar so content clears the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)); // The height is specified in pixel
            binding.statusBar.setLayoutParams(params);
            binding.statusBar.setVisibility(View.VISIBLE);

        }

        binding.toolbarInclude.titleText.setText("FAQ");

        binding.toolbarInclude.backButton.setOnClickListener(this::onBackClick);

        // The adapter is attached before the first load, so results can appear through
        // notifyDataSetChanged alone.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        adapter = new FaqAdapter(items, activity);
        binding.faqRecyclerView.setLayoutManager(layoutManager);
        binding.faqRecyclerView.setAdapter(adapter);

        loadFaqs();

    }

    /**
     * The flag is cleared before loading so that a second failure can call showRetry again; the
     * panel is hidden and the progress bar shown while the request runs.
     */
    private void onRefreshClick(View view) {
        playSound(R.raw.button_tap);
        loadFailed = false;
        binding.tryAgainInclude.retryLayout.setVisibility(View.GONE);
        setLoading(true);
        loadFaqs();
    }

    private void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void playSound(int soundId) {
        if (SoundUtils.isSoundEnabled(activity)) {

            MediaPlayer mp = MediaPlayer.create(activity, soundId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, soundId);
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

    private void onBackClick(View view) {

        playSound(R.raw.button_tap);

        onBackPressed();

    }

    /**
     * Every failure path ends the same way: hide the progress bar, then show the retry panel
     * unless it is already up. The request argument is the app_name string resource.
     */
    private void loadFaqs() {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            StickerApi server = ApiClient.createTimeoutClient().create(StickerApi.class);

            Call<FaqResponse> call = server.getFaqs(activity.getResources().getString(R.string.app_name));

            call.enqueue(new Callback<FaqResponse>() {
                @Override
                public void onResponse(Call<FaqResponse> call, Response<FaqResponse> response) {
                    // A null body, or a result other than "success" (case ignored), counts as a
                    // failure.
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {

                        // Entries are appended, so anything already in the list stays ahead of
                        // them.
                        items.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();

                        setLoading(false);

                    } else {

                        setLoading(false);

                        // The loadFailed guard skips showRetry while the panel is already showing.
                        if (!loadFailed)
                            showRetry();

                    }
                }

                @Override
                public void onFailure(Call<FaqResponse> call, Throwable t) {

                    setLoading(false);

                    if (!loadFailed)
                        showRetry();

                }
            });
        } else {

            setLoading(false);

            if (!loadFailed)
                showRetry();

        }

    }

    /**
     * Public; it sets the flag before revealing the panel. Setting the click listener again
     * replaces the earlier one, so repeated calls attach only one handler.
     */
    @SuppressLint("SetTextI18n")
    public void showRetry() {

        loadFailed = true;

        binding.tryAgainInclude.retryLayout.setVisibility(View.VISIBLE);
        binding.tryAgainInclude.retryButton.setOnClickListener(this::onRefreshClick);

    }

}
