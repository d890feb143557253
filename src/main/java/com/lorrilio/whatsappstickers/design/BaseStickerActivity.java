/*
 * Makes the toolbar's Up arrow act like the system Back key for every activity that extends this
 * class.
 */
package com.lorrilio.whatsappstickers.design;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseStickerActivity extends AppCompatActivity {


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
