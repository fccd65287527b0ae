/*
 * Holds a pack's identifier, name, publisher and stickers. Only the identifier can change after
 * construction, and getStickers never returns null.
 */
package com.ixtevia.newvstatus.wastickers.Model;

import java.util.ArrayList;

/** A sticker pack: from the server's list (DataNew) or imported from a zip (DataArchiver). */
public class StickerPack {
    private String identifier;
    private String name;
    private String publisher;
    private ArrayList<Sticker> stickers;

    public StickerPack(String identifier, String name, String publisher, ArrayList<Sticker> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.stickers = stickers;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * Creates and keeps an empty list when none was set, as when Gson finds no stickers field, so
     * callers can iterate or flatMap without null checks.
     */
    public ArrayList<Sticker> getStickers() {
        if (stickers == null) {
            stickers = new ArrayList<>();
        }
        return stickers;
    }
}
