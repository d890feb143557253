/*
 * The web service's answer for a single pack: a result string and the pack itself.
 */
package com.lorrilio.whatsappstickers.models;

public class StickerPackResponse {
    private String result;
    private StickerPack data;

    public String getResult() {
        return result;
    }

    public StickerPack getData() {
        return data;
    }
}
