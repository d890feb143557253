package com.lorrilio.whatsappstickers.design;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.lorrilio.whatsappstickers.databinding.RelativeRootBinding;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class SplashScreenActivity extends AppCompatActivity
{
    //Activity
    Activity activity;
    //Binding
    RelativeRootBinding binding;
    //Handler
    Handler handler;

    /*
     * To Move On Entry Activity
     */
    private void startEntryActivity()
    {
        Intent in = new Intent(activity, EntryActivity.class);
        // CLEAR_TOP reuses an EntryActivity already in the task and drops any activities above it.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        handler = null;
        // The splash leaves the back stack, so back on the entry screen does not return to it.
        finish();
    }

    /*
     * ACTUAL PROGRAM STARTS FROM HERE
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // NO_LIMITS lets the splash window extend under the system bars.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        //Get View Binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        activity = this;

        handler = new Handler();
        // The splash stays up for 2000 ms before EntryActivity is opened.
        handler.postDelayed(this::startEntryActivity, 2000);
    }

    /*
     * Leaving Before The Delay Ends Opens Nothing
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
