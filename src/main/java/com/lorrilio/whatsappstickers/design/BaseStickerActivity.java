package com.lorrilio.whatsappstickers.design;

import android.support.v7.app.e_2;

public abstract class BaseStickerActivity extends e_2 {


    @Override
    public boolean h() {
        onBackPressed();
        return true;
    }
}
