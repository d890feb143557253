/*
 * Saves and reloads the downloaded pack list as one JSON string in private preferences. Each save
 * replaces the whole list.
 */
package com.lorrilio.whatsappstickers.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrilio.whatsappstickers.models.StickerPack;

import java.util.ArrayList;

/**
 * The downloaded packs, saved as JSON in the "StickerPacks" preferences.
 */
public class StickerPackStore {

    private static final String PREFS = "StickerPacks";
    private static final String KEY_PACKS = "Packs";

    /**
     * Returns null while nothing has been saved.
     */
    public static ArrayList<StickerPack> getStickerPacks(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PACKS, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds StickerPack objects rather than
        // generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<StickerPack>>() {}.getType());
    }

    public static void saveStickerPacks(ArrayList<StickerPack> packs, Context context) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PACKS, new Gson().toJson(packs)).apply();
    }
}
