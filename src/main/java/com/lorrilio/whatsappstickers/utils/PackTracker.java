package com.lorrilio.whatsappstickers.utils;

import android.util.Log;

import com.lorrilio.whatsappstickers.models.StickerPack;

/**
 * Records each newly saved pack in the log.
 */
public class PackTracker {

    public static void trackPack(StickerPack pack) {
        Log.i("PackTracker", "Pack saved: " + pack.getIdentifier() + " (" + pack.getTitle() + ")");
    }
}
