package com.lorrilio.whatsappstickers.models;

import java.util.List;

/**
 * A page of packs, with the summaries of all packs for search.
 */
public class StickerPackListResponse {
    private String result;
    private List<StickerPack> data;
    private List<StickerPackSummary> allStickers;

    public String getResult() {
        return result;
    }

    public List<StickerPack> getData() {
        return data;
    }

    public List<StickerPackSummary> getAllStickers() {
        return allStickers;
    }
}
