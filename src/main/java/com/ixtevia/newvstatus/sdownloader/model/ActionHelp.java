/*
 * Serializable bean for one posted media item: counters, the viewer's like, comment and follow
 * flags, media links and sizes, uploader and category details, tags and an ad type. Nearly every
 * member is a plain getter or setter. Four getters rewrite their value on the way out: the data,
 * watermark and thumbnail links turn each escaped "\/" into "/", and the user status swaps one
 * fixed app name for another. Two instances are equal when their ids match.
 */
package com.ixtevia.newvstatus.sdownloader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionHelp implements Serializable {
    /**
     * Kept fixed so that serialized instances still deserialize after compatible changes such as
     * added fields.
     */
    private static final long serialVersionUID = 1L;

    private String type;

    /**
     * Counters start at 0 and are stored as given; nothing here keeps them non-negative.
     */
    private int like = 0;

    private int share = 0;

    private int comment = 0;
    private String Data;
    private boolean isCommentb = false;
    private boolean isLandscape = false;
    private boolean isLike = false;
    private int action = 0;
    private String DataWatermark;
    private String name;
    private int id = 0;
    private String downVideo_path;
    private int categoryId = 0;
    private String VideoThumb;
    private int width = 0;
    private int height = 0;
    private String categoryName = "abc";
    private String categoryImage = "";
    private String userName;
    private String userImage;
    private boolean isFollow = false;
    private int languageId = 0;
    private int groupId = 0;
    private int uploadedBy = 0;
    private int imageHeight = 0;
    private String userStatus = "";
    /**
     * Stays null until setTagList runs, so getTagList can return null rather than an empty list.
     */
    private ArrayList<Tags> tagList = null;
    private String blurImage = null;
    private boolean status;
    private String caption;
    private String adType = null;
    private boolean isByte = false;

    public ActionHelp() {
    }

    public ActionHelp(String type) {
        this.type = type;
    }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public int getLike() { return like; }

    public void setLike(int like) { this.like = like; }

    public int getShare() { return share; }

    public void setShare(int share) { this.share = share; }

    public int getComment() { return comment; }

    public void setComment(int comment) { this.comment = comment; }

    /**
     * Data has no default, so setData must run first; on a null field replace throws. Example:
     * a\/b\/c.mp4 comes back as a/b/c.mp4.
     */
    public String getData() {
        return Data.replace("\\/", "/");
    }

    public void setData(String data) {
        this.Data = data;
    }

    public boolean isCommentb() { return isCommentb; }

    public void setCommentb(boolean commentb) { this.isCommentb = commentb; }

    public boolean isLandscape() { return isLandscape; }

    public void setLandscape(boolean landscape) { this.isLandscape = landscape; }

    public boolean isLike() { return isLike; }

    public void setLike(boolean like) { this.isLike = like; }

    public int getAction() { return action; }

    public void setAction(int action) { this.action = action; }

    // unescapes slashes and strips all whitespace
    public String getDataWatermark() {
        // DataWatermark, like Data, must be set first. Example: a\/b c.mp4 becomes a/b c.mp4 here
        // and a/bc.mp4 after the whitespace pass.
        String resp = DataWatermark.replace("\\/", "/");
        return resp.replaceAll("\\s", "").replace("\\s\\/ ", "/");
    }

    public void setDataWatermark(String data) {
        this.DataWatermark = data;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getDownVideo_path() { return downVideo_path; }

    public void setDownVideo_path(String downVideo_path) { this.downVideo_path = downVideo_path; }

    public int getCategoryId() { return categoryId; }

    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }

    /**
     * Same unescaping as getData; VideoThumb must be set before this is read.
     */
    public String getVideoThumb() {
        return VideoThumb.replace("\\/", "/");
    }

    public void setVideoThumb(String videoThumb) {
        this.VideoThumb = videoThumb;
    }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public String getCategoryName() { return categoryName; }

    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getCategoryImage() { return categoryImage; }

    public void setCategoryImage(String categoryImage) { this.categoryImage = categoryImage; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getUserImage() { return userImage; }

    public void setUserImage(String userImage) { this.userImage = userImage; }

    public boolean isFollow() { return isFollow; }

    /**
     * Second getter over the same field as isFollow, so either bean name reads it.
     */
    public boolean getFollow() { return isFollow; }

    public void setFollow(boolean follow) { this.isFollow = follow; }

    public int getLanguageId() { return languageId; }

    public void setLanguageId(int languageId) { this.languageId = languageId; }

    public int getGroupId() { return groupId; }

    public void setGroupId(int groupId) { this.groupId = groupId; }

    public int getUploadedBy() { return uploadedBy; }

    public void setUploadedBy(int uploadedBy) { this.uploadedBy = uploadedBy; }

    public int getImageHeight() { return imageHeight; }

    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }

    /**
     * Defaults to an empty string, so this replace works without a setter; setUserStatus(null)
     * would make it throw. Every exact, case-sensitive occurrence of the first name is replaced.
     */
    public String getUserStatus() {
        return userStatus.replace("Dil Hindustani App", "Snack video app");
    }

    public void setUserStatus(String userStatus) { this.userStatus = userStatus; }

    public ArrayList<Tags> getTagList() { return tagList; }

    public void setTagList(ArrayList<Tags> tagList) { this.tagList = tagList; }

    public String getBlurImage() { return blurImage; }

    public void setBlurImage(String blurImage) { this.blurImage = blurImage; }

    public boolean getStatus() { return status; }

    /**
     * Reads the same field as getStatus; being primitive, it is false until set.
     */
    public boolean isStatus() { return status; }

    public void setStatus(boolean status) { this.status = status; }

    public String getCaption() { return caption; }

    public void setCaption(String caption) { this.caption = caption; }

    public String getAdType() { return adType; }

    public void setAdType(String adType) { this.adType = adType; }

    // whether the loaded image is a still one (not an animation)
    public boolean isByte() { return isByte; }

    public void setByte(boolean isByte) { this.isByte = isByte; }

    /**
     * An item's identity is its id alone, so List.contains, indexOf and remove find an item by id.
     * Ids default to 0, so two items whose ids were never set count as equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ActionHelp)) {
            return false;
        }
        return obj == this || this.id == ((ActionHelp) obj).id;
    }
}
