package com.lorrilio.whatsappstickers.models;

import java.util.List;

/**
 * A sticker pack as the web service sends it. It travels as the "sticker_pack" JSON extra and is
 * saved by StickerPackStore.
 */
public class StickerPack {
    public String identifier;
    private String title;
    private String publisher;
    /** File name of the tray image inside the pack zip. */
    private String image;
    private String trayImageUrl;
    /** Base URL that sticker file names are appended to. */
    private String stickerUrl;
    private String zipUrl;
    /** Comma-separated sticker file names. */
    private String stickerImages;
    private List<Sticker> stickers;

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getImage() {
        return image;
    }

    public String getTrayImageUrl() {
        return trayImageUrl;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getStickerImages() {
        return stickerImages;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    /**
     * A pack is the same pack as another with its identifier, ignoring case, as the app compares
     * them when it saves and deletes packs.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof StickerPack && identifier.equalsIgnoreCase(((StickerPack) other).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.toLowerCase().hashCode();
    }
}
