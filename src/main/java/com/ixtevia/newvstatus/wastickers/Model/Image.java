package com.ixtevia.newvstatus.wastickers.Model;

/** A decoration picture of the app, by its drawable resource id. */
public class Image {
    private final int drawableId;

    public Image(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
