package com.ixtevia.newvstatus.wastickers.Model;

import java.util.ArrayList;

/**
 * One category of the server's sticker list (v1/stickers/getstickerlist):
 * {"categoryName": "...", "stickerPack": [{"identifier", "name", "publisher",
 * "stickers": [{"imageFileName": "https://..."}]}]}.
 */
public class DataNew {
    private String categoryName;
    private ArrayList<StickerPack> stickerPack;

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<StickerPack> getStickerPack() {
        if (stickerPack == null) {
            stickerPack = new ArrayList<>();
        }
        return stickerPack;
    }
}
