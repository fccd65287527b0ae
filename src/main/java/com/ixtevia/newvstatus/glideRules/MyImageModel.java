/*
 * Wraps one image URL as a Glide model whose equality and hash depend only on the URL, so Glide
 * treats two models with equal URLs as equal keys.
 */
package com.ixtevia.newvstatus.glideRules;

/** A picture address for Glide; MyImageModelLoader loads the URL it holds. */
public class MyImageModel {

    private final String url;

    public MyImageModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyImageModel)) {
            return false;
        }
        MyImageModel other = (MyImageModel) o;
        return url == null ? other.url == null : url.equals(other.url);
    }

    @Override
    public int hashCode() {
        // Null maps to 0, matching equals, where two null URLs compare equal.
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "MyImageModel{" + url + "}";
    }
}
