package com.ixtevia.newvstatus.wastickers.Model;

import android.net.Uri;

/**
 * One sticker of a pack. In the server's list imageFileName is the address of the image;
 * in a pack zip it is the name of the image file, and uri is set once the image is saved.
 */
public class Sticker {
    private String imageFileName;
    private String uri;

    public Sticker(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setUri(Uri uri) {
        this.uri = uri.toString();
    }

    /** Where the sticker image is read from. */
    public Uri getUriAsUri() {
        return Uri.parse(uri != null ? uri : imageFileName);
    }
}
