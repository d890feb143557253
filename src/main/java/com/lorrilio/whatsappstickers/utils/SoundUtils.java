package com.lorrilio.whatsappstickers.utils;

import android.content.Context;

/**
 * The drawer's sounds switch, saved in the "Sounds" preferences. Sounds are on until switched off.
 */
public class SoundUtils {

    private static final String PREFS = "Sounds";
    private static final String KEY_ENABLED = "SoundEnabled";

    public static boolean isSoundEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
