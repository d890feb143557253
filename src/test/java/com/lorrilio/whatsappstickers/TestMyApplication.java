package com.lorrilio.whatsappstickers;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of MyApplication (by its name): Fresco's SoLoader finds no native
 * library directory here, so it runs in test mode.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
