/*
 * Application entry point that, at startup, sets ApiClient's base URL from the web_service string
 * resource, then starts Crashlytics reporting through Fabric, multidex support and Fresco, in that
 * order.
 */
package com.lorrilio.whatsappstickers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;

import com.lorrilio.whatsappstickers.config.ApiClient;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        // NEVER FORGET TO CALL SUPER.ONCREATE()
        super.onCreate();

        // baseUrl is a static field, so code that reads ApiClient.baseUrl before onCreate runs
        // sees its earlier value.
        ApiClient.baseUrl = getResources().getString(R.string.web_service);

        // Set up crash reporting
        Fabric.with(new Fabric.Builder(this)
                .kits(new Kit[]{new Crashlytics()})
                .debuggable(true)
                .build());

        MultiDex.install(this);
        Fresco.initialize(this);
    }

}
