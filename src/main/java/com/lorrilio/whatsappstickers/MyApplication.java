package com.lorrilio.whatsappstickers;

import b.a.a.a.i;

import com.lorrilio.whatsappstickers.config.ApiClient;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class MyApplication extends android.support.e.b_2 {

    @Override
    public void onCreate() {
        // NEVER FORGET TO CALL SUPER.ONCREATE()
        super.onCreate();

        // Assigned from the web_service string resource before the initialisers below run.
        ApiClient.baseUrl = getResources().getString(R.string.web_service);

        // Set up crash reporting
        b.a.a.a.c_2.a(new b.a.a.a.c_2.a_2(this)
                .a(new i[]{new com.crashlytics.android.a_2()})
                .a(true)
                .a());

        android.support.e.a_2.a(this);
        com.facebook.drawee.a.a.c_2.a(this);
    }

}
