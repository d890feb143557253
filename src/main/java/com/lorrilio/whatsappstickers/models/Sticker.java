package com.lorrilio.whatsappstickers.models;

import java.util.List;

/**
 * One sticker of a pack: its file name and, once unzipped, its emojis.
 */
public class Sticker {
    public String name;
    public List<String> emojis;

    public Sticker(String name, List<String> emojis) {
        this.name = name;
        this.emojis = emojis;
    }

    public String getName() {
        return name;
    }
}
