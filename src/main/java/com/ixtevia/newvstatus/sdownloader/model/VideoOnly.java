/*
 * Response wrapper with two message strings, a status and a list of Video items. The nested Video
 * bean carries one clip's id, links, size, caption, counters, flags, uploader and ad type. Video's
 * three link getters turn each escaped "\/" into "/", and the watermark getter also drops all
 * whitespace. Videos compare equal by id.
 */
package com.ixtevia.newvstatus.sdownloader.model;

import java.io.Serializable;
import java.util.List;

public class VideoOnly implements Serializable {
    private String message = null;
    private String messageHindi = null;
    /**
     * Boxed and null until set, so unboxing getStatus into a boolean before a status arrives
     * throws.
     */
    private Boolean status = null;
    /**
     * Null, not empty, until setVideos runs.
     */
    private List<Video> videos = null;

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getMessageHindi() { return messageHindi; }

    public void setMessageHindi(String messageHindi) { this.messageHindi = messageHindi; }

    public Boolean getStatus() { return status; }

    public void setStatus(Boolean status) { this.status = status; }

    public List<Video> getVideos() { return videos; }

    public void setVideos(List<Video> videos) { this.videos = videos; }

    public static class Video implements Serializable {
        /**
         * Kept fixed so that serialized Video objects stay readable across compatible field
         * changes.
         */
        private static final long serialVersionUID = 1L;

        private int id = 0;
        /**
         * The three link fields have no access modifier, so code in this package can set them
         * directly. They start as empty strings so their getters work without a setter; setting
         * one to null makes its getter throw.
         */
        String ThumbUrl = "";
        String VideoUrl = "";
        String VideoUrlWaterMark = "";
        private int height = 0;
        private int width = 0;
        private String caption = "";
        private int likes = 0;
        private int comments = 0;
        private String adType = null;
        private boolean isLike = false;
        private boolean isComment = false;
        private int uploadedBy = 0;
        private String type;
        private String blurImage = null;
        /**
         * Uploader name and image start empty rather than null, unlike blurImage and adType.
         */
        private String userName = "";
        private String userImage = "";

        public Video() {
        }

        /**
         * The argument is stored as type.
         */
        public Video(String status) {
            this.type = status;
        }

        public String getType() { return type; }

        public void setType(String type) { this.type = type; }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setThumbUrl(String thumbUrl) {
            this.ThumbUrl = thumbUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.VideoUrl = videoUrl;
        }

        public void setVideoUrlWaterMark(String videoUrlWaterMark) {
            this.VideoUrlWaterMark = videoUrlWaterMark;
        }

        public String getThumbUrl() {
            return this.ThumbUrl.replace("\\/", "/");
        }

        public String getVideoUrl() {
            return this.VideoUrl.replace("\\/", "/");
        }

        public String getVideoUrlWaterMark() {
            // Example: a\/b c.mp4 becomes a/b c.mp4, then a/bc.mp4 once every whitespace character
            // is removed.
            return this.VideoUrlWaterMark.replace("\\/", "/").replaceAll("\\s", "").replace("\\s\\/ ", "/");
        }

        public void setUploadedBy(int uploadedBy) {
            this.uploadedBy = uploadedBy;
        }

        public int getUploadedBy() {
            return this.uploadedBy;
        }

        public String getBlurImage() {
            return this.blurImage;
        }

        public void setBlurImage(String blurImage) {
            this.blurImage = blurImage;
        }

        public int getHeight() {
            return this.height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getCaption() {
            return this.caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public int getLikes() {
            return this.likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getComments() {
            return this.comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public boolean isLike() {
            return this.isLike;
        }

        public void setLike(boolean like) {
            this.isLike = like;
        }

        public boolean isComment() {
            return this.isComment;
        }

        public void setComment(boolean comment) {
            this.isComment = comment;
        }

        @Override
        public boolean equals(Object other) {
            // Equal when ids match. Ids default to 0, so two Videos built without an id are equal,
            // and List.indexOf or remove will match the first such one.
            if (other == null) return false;
            if (!(other instanceof Video)) return false;

            return other == this || this.id == ((Video) other).id;
        }

        public String getAdType() {
            return this.adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImage() {
            return this.userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }
    }
}
