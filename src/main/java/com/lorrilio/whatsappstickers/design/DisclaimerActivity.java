/*
 * Shows the disclaimer screen with two actions: opening the privacy policy page and composing a
 * problem-report email. onCreate styles the system bars by API level before inflating the layout.
 * On KitKat it also sizes a spacer view to the status bar height, so content starts below the
 * translucent bar. Each tap plays a button sound when sound is enabled, then performs its action.
 */
package com.lorrilio.whatsappstickers.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrilio.whatsappstickers.databinding.ReportPolicyBinding;
import com.lorrilio.whatsappstickers.utils.SoundUtils;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class DisclaimerActivity extends AppCompatActivity {

    ReportPolicyBinding binding;

    Activity activity;

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels. It
     * returns 0 when the identifier is not found, which makes both the tint view and the spacer
     * zero-height.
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

        binding = DataBindingUtil.setContentView(this, R.layout.activity_disclaimer);

        activity = this;

        // Must follow setContentView, because the statusBar spacer exists only once the binding is
        // inflated.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

            // Gives the spacer the same height as the translucent status bar, so the toolbar below
            // it is not drawn underneath the bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)); // The height is specified in pixel
            binding.statusBar.setLayoutParams(params);
            binding.statusBar.setVisibility(View.VISIBLE);

        }

        binding.toolbarInclude.titleText.setText("Disclaimer");

        binding.toolbarInclude.backButton.setOnClickListener(this::onBackClick);
        binding.privacyPolicyCard.setOnClickListener(this::onPrivacyClick);
        binding.reportCard.setOnClickListener(this::onReportClick);

    }

    /**
     * Each click handler plays the tap sound before acting, so the sound starts even if the action
     * then leaves the screen.
     */
    private void onReportClick(View view) {
        playSound(R.raw.button_tap);
        sendReportEmail();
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

    private void onPrivacyClick(View view) {
        playSound(R.raw.button_tap);
        openPrivacyPolicy();
    }

    private void onBackClick(View view) {
        playSound(R.raw.button_tap);
        onBackPressed();
    }

    /**
     * The address comes from the privacy_policy_url string resource, so changing it needs no code
     * edit.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.privacy_policy_url)));
        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, with recipient and
     * subject prefilled. resolveActivity is checked first, so a device with no mail app gets a
     * toast instead of the exception startActivity would throw.
     */
    private void sendReportEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Report a Problem");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(activity, "No mail clients found!", Toast.LENGTH_LONG).show();
        }
    }

}
