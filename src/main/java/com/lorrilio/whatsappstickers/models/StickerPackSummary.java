package com.lorrilio.whatsappstickers.models;

/**
 * A pack's id, title and tray image, as the search suggestions show them.
 */
public class StickerPackSummary {
    private int id;
    private String title;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
