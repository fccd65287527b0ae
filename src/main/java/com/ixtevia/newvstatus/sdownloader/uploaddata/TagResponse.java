/*
 * Holds a status flag and two lists: trending tags, and upload categories that each carry a name,
 * image, background color and their own tags. TrendingTags and Tags have the same three fields but
 * are separate types, so their lists are not interchangeable. Getters return the stored lists
 * themselves, so changes made through them show in this object.
 */
package com.ixtevia.newvstatus.sdownloader.uploaddata;

import java.io.Serializable;
import java.util.ArrayList;

/** Reply of v1/tag/Upload/{languageId} (read with Gson): trending tags and the tag categories. */
public class TagResponse implements Serializable {
    private boolean status;
    /**
     * Both lists start empty, so without a setter call the getters give an empty list rather than
     * null; the setters accept null.
     */
    private ArrayList<TrendingTags> trendingTags = new ArrayList<>();
    private ArrayList<UploadTagCategories> uploadTagCategories = new ArrayList<>();

    /**
     * A primitive, so it reads false until set.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<TrendingTags> getTrendingTags() {
        return trendingTags;
    }

    public void setTrendingTags(ArrayList<TrendingTags> trendingTags) {
        this.trendingTags = trendingTags;
    }

    public ArrayList<UploadTagCategories> getUploadTagCategories() {
        return uploadTagCategories;
    }

    public void setUploadTagCategories(ArrayList<UploadTagCategories> uploadTagCategories) {
        this.uploadTagCategories = uploadTagCategories;
    }

    public static class TrendingTags implements Serializable {
        private int tagId;
        private String tagName;
        /**
         * A primitive flag, false until setSelect runs; each tag object keeps its own.
         */
        private boolean isSelect;

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public static class UploadTagCategories implements Serializable {
        private String categoryName;
        private String categoryImage;
        /**
         * Stored as given; KTredingCatAdapter prefixes it with # before parsing it as a color.
         */
        private String backgroundColor;
        /**
         * Starts empty like the outer lists, so getTags gives an empty list until setTags runs.
         */
        private ArrayList<Tags> tags = new ArrayList<>();

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public ArrayList<Tags> getTags() {
            return tags;
        }

        public void setTags(ArrayList<Tags> tags) {
            this.tags = tags;
        }
    }

    public static class Tags implements Serializable {
        private int tagId;
        private String tagName;
        private boolean isSelect;

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
