/*
 * Keeps the app's settings in one private SharedPreferences file and reads them back through typed
 * getter and setter pairs, using Gson to store lists as JSON strings. A second group of getters
 * returns stored ad unit ids only when the app was installed by an allowed installer package, and
 * some of them also only while no cooldown lock is active. Each cooldown is a pair of methods that
 * share preference keys. A setLastTime variant records taps, and when two taps fall within
 * intervalTIme it stamps a lock time. The matching check variant then returns false until fixtime
 * has passed since that stamp.
 */
package com.ixtevia.newvstatus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.ixtevia.newvstatus.model.Language;
import com.ixtevia.newvstatus.model.Settings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Each instance opens preferences from its own Context, but all instances use the same named file.
 * A write through one instance is visible to reads through any other.
 */
public class Utils {
    /**
     * Lock length in milliseconds for the checkTime methods. Using the conversion rule below,
     * 18000000 / 3600000 = 5 hours.
     */
    Long fixtime = 18000000L;
    /**
     * Taken from Common when the object is created, so every Utils instance targets the same
     * preferences file.
     */
    String pref_name = Common.pref_name;
    Context mcontext;
    /**
     * Opened once in the constructor, and every getter and setter below goes through it. Edits
     * saved with apply are visible to later reads at once, while the disk write finishes in the
     * background.
     */
    SharedPreferences myPr;
    //1 second = 1000, 1 min = 60000, 1 hr = 3600000
    Long intervalTIme = 1200000L;


    public Utils(Context context) {
        this.mcontext = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        myPr = context.getSharedPreferences(pref_name, 0);
    }


    //set the user login fb or google
    public void setWhichLogin(int fbOrGoogly){
        // Stores the caller's value without checking it. getWhichLogin returns 0 until this has
        // run once.
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("isFBOrGOOgly", fbOrGoogly);
        e.apply();
    }

    public int getWhichLogin(){
        return myPr.getInt("isFBOrGOOgly", 0 );
    }

    public String packageforsticker() {
        // Returns a built-in default package name when no value has been stored under this key.
        return myPr.getString("packageforsticker", "com.dilhindustani.app");
    }

    public String baseDomain() {
        // Falls back to a fixed base address until a value is stored under baseDomain.
        return myPr.getString("baseDomain", "https://www.google.com/");
    }

    public String getsharingurl() {
        // Returns an empty string, not null, when unset. The banner getters below return null
        // instead, so callers must test the two kinds differently.
        return myPr.getString("sharingurl", "");
    }

    public String gethomebannerredirect() {
        // Returns null when unset. No setter in this class writes this key or the related banner
        // keys.
        return myPr.getString("homebannerredirect", null);
    }

    public String gethomebanner() {
        return myPr.getString("homebanner", null);
    }

    public String getStartScreenbanner() {
        return myPr.getString("bannerDataURL_startsceen", null);
    }

    public String getStartScreenbannerRedirect() {
        return myPr.getString("RedirectURL_startscreen", null);
    }

    /**
     * A one-way flag: this only writes true, and nothing in this class writes false.
     */
    public void setFirtTimeStart(){
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("setFirtTimeStart", true);
        e.apply();
    }

    public boolean getFirtTimeStart(){
        return myPr.getBoolean("setFirtTimeStart", false );
    }

    public int interstitialAdShowUpCount(){
        // Defaults to 2 when no value is stored. No setter in this class writes this key.
        return myPr.getInt("interstitialAdShowUpCount", 2);
    }

    public void setStartAdShowCount(){
        // Cycles the counter through 1, 2, 3, 4, 5 and back to 1. Starting from the default of 1,
        // four calls reach 5, and the fifth call writes 1 again.
        int countAddShow=getStartAdShowCount();
        SharedPreferences.Editor e = myPr.edit();
        if(countAddShow==5){
            e.putInt("setStartAdShowCount", 1);
        }else{
            e.putInt("setStartAdShowCount", countAddShow+1);
        }
        e.apply();
    }

    public int getStartAdShowCount(){
        // Starts at 1 when unset, which matches the first value of the cycle in
        // setStartAdShowCount.
        return myPr.getInt("setStartAdShowCount", 1 );
    }

    public void setIsTop(boolean isTop){
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("isTop", isTop);
        e.apply();
    }

    public boolean getIsTop(){
        return myPr.getBoolean("isTop", false );
    }

    public boolean getShowExitScreen() {
        // No setter in this class writes this key, so it reads false unless the file already holds
        // it.
        return myPr.getBoolean("showExitScreen", false);
    }



    public void setRateCountPlus() {
        // Reads the count, adds one and writes it back. commit writes synchronously and returns
        // only after the new count is stored.
        int rateCounter = getRateCount();
        rateCounter++;
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("RateCount", rateCounter);
        e.commit();
    }

    public void setRateCountEmpty( ) {
        // Sets the counter to 0, so checkRateDialogAvailable needs eleven more increments before
        // it can return true again.
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("RateCount", 0);
        e.commit();
    }


    public int getRateCount() {
        return myPr.getInt("RateCount", 0);
    }

    public boolean checkRateDialogAvailable() {
        // Once setRateCountDone has run, this returns false no matter what the count is.
        boolean rateDone = getRateCountDone();
        if (rateDone) {
            return false;
        }
        int rateCount = getRateCount();
        // Example: starting from 0, the eleventh setRateCountPlus call makes the count 11 and this
        // returns true. At a count of 10 it still returns false.
        if (rateCount >= 11) return true;

        return false;
    }



    /**
     * Nothing in this class clears RateCountDone, so after this call checkRateDialogAvailable
     * keeps returning false.
     */
    public void setRateCountDone() {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("RateCountDone", true);
        e.commit();
    }


    public boolean getRateCountDone() {
        return myPr.getBoolean("RateCountDone", false);
    }


    /**
     * Serialises the whole list into one JSON string. The string replaces any earlier list under
     * the key; it is not merged with it.
     */
    public void setCommonVideotag(List<Settings.CommonVideoTag> list) {
        SharedPreferences.Editor e = myPr.edit();
        Gson gson = new Gson();
        String str = gson.toJson(list);
        e.putString("CommonVideoTag", str);
        e.commit();
    }

    public ArrayList<Settings.CommonVideoTag> getCommonVideotag() {
        Gson gson = new Gson();
        String str = myPr.getString("CommonVideoTag", null);
        // A missing key and an empty string both give null, so callers must check for null before
        // iterating.
        if (str == null || str.equals("")) return null;
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Without it,
        // Gson would build generic maps instead of CommonVideoTag objects.
        Type token = new TypeToken<ArrayList<Settings.CommonVideoTag>>() {
        }.getType();
        ArrayList<Settings.CommonVideoTag> commonVideoTagsArrayList = gson.fromJson(str, token);
        return commonVideoTagsArrayList;
    }

    /**
     * Stored as JSON under languageArray and read back by getLanguageArr with the same element
     * type.
     */
    public void setLanguageArr(List<Language> list) {
        SharedPreferences.Editor e = myPr.edit();
        Gson gson = new Gson();
        String str = gson.toJson(list);
        e.putString("languageArray", str);
        e.commit();
    }

    public ArrayList<Language> getLanguageArr() {
        Gson gson = new Gson();
        String str = myPr.getString("languageArray", null);
        // Same null rule as getCommonVideotag: a missing key or an empty string gives null, not an
        // empty list.
        if (str == null || str.equals("")) return null;
        Type token = new TypeToken<ArrayList<Language>>() {
        }.getType();
        ArrayList<Language> commonVideoTagsArrayList = gson.fromJson(str, token);
        return commonVideoTagsArrayList;
    }

    /**
     * Overwrites the earlier tab list under articleTab with the new JSON.
     */
    public void setArticleTab(List<Settings.ArticalTab> list) {
        SharedPreferences.Editor e = myPr.edit();
        Gson gson = new Gson();
        String str = gson.toJson(list);
        e.putString("articleTab", str);
        e.commit();
    }

    public ArrayList<Settings.ArticalTab> getArticleTab() {
        Gson gson = new Gson();
        String str = myPr.getString("articleTab", null);
        // Returns null for a missing or empty value; otherwise it returns a new list parsed from
        // the stored JSON.
        if (str == null || str.equals("")) return null;
        Type token = new TypeToken<ArrayList<Settings.ArticalTab>>() {
        }.getType();
        ArrayList<Settings.ArticalTab> commonVideoTagsArrayList = gson.fromJson(str, token);
        return commonVideoTagsArrayList;
    }

    /**
     * Putting a null URL removes the key, and getUserImage then falls back to its null default.
     */
    public void setUserImage(String url) {
        SharedPreferences.Editor e = myPr.edit();
        e.putString("image_url", url);
        e.apply();
    }

    public String getUserImage() {
        return myPr.getString("image_url", null);
    }


    public boolean isNewStickerAvailbale() {
        // Reports new stickers while the stored sticker number is greater than the number last
        // acknowledged. With neither key stored, 1 > 0 gives true.
        int d = myPr.getInt("isNewSticker", 1);
        int e = myPr.getInt("oldStickerCount", 0);
        if (d > e) return true;

        return false;
    }


    public void setOldStickerEven() {
        SharedPreferences.Editor e = myPr.edit();
        // When isNewSticker is stored, copies it into oldStickerCount, so isNewStickerAvailbale
        // returns false until a larger number is stored.
        e.putInt("oldStickerCount", myPr.getInt("isNewSticker", 0));
        e.apply();
    }

    public void setLoginLikeBug(Boolean bugLike) {
        // A null Boolean argument throws NullPointerException when it is unboxed for putBoolean.
        // The value is logged before that happens.
        Logger.e("bugLike-->" + bugLike);
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("setLoginLikeBug", bugLike);
        e.apply();
    }

    public boolean getLoginLikeBug() {
        return myPr.getBoolean("setLoginLikeBug", false);
    }

    public void setLastLikePositionFragment(int pos) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("setLastLikePositionFragment", pos);
        e.apply();
    }

    public int getLastLikePositionFragment() {
        // Defaults to 0 when unset, while the other last-like-position getters default to -1.
        return myPr.getInt("setLastLikePositionFragment", 0);
    }

    public void setLastLikePositionOtherCategoryActivity(int pos) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("setLastLikePositionOtherCategoryActivity", pos);
        e.apply();
    }

    public int getLastLikePositionOtherCategoryActivity() {
        // Returns -1 when no position has been stored, which tells "unset" apart from a stored
        // position of 0.
        return myPr.getInt("setLastLikePositionOtherCategoryActivity", -1);
    }

    public void setLastLikePositionTagCategoryActivity(int pos) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("setLastLikePositionTagCategoryActivity", pos);
        e.apply();
    }

    public int getLastLikePositionTagCategoryActivity() {
        // Returns -1 when unset, like the other activity position getters.
        return myPr.getInt("setLastLikePositionTagCategoryActivity", -1);
    }

    public void setLastLikePositionUserPostActivity(int pos) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("setLastLikePositionUserPostActivity", pos);
        e.apply();
    }

    public int getLastLikePositionUserPostActivity() {
        // Returns -1 when nothing has been stored for this screen.
        return myPr.getInt("setLastLikePositionUserPostActivity", -1);
    }


    public void setLastLikePositionMyUploadActivity(int pos) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("setLastLikePositionMyUploadActivity", pos);
        e.apply();
    }

    public int getLastLikePositionMyUploadActivity() {
        // Returns -1 when unset. Each screen keeps its own key, so positions saved for one screen
        // never overwrite another's.
        return myPr.getInt("setLastLikePositionMyUploadActivity", -1);
    }

    /**
     * Each first-time flag is one-way. Its setter only writes true and nothing in this class
     * writes false, so after the first call the getter returns true for as long as the data is
     * kept.
     */
    public void setFirstTimeFindDifference() {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("setFirstTimeFindDifference", true);
        e.apply();
    }

    public void setFirstTimeFindObject() {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("setFirstTimeFindObject", true);
        e.apply();
    }

    public void setFirstTimeGuessWord() {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("setFirstTimeGuessWord", true);
        e.apply();
    }

    public void setFirstTimejoinPoint() {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("setFirstTimejoinPoint", true);
        e.apply();
    }

    public void setFirstTimeJoinParts() {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("setFirstTimeJoinParts", true);
        e.apply();
    }

    /**
     * Returns false until setFirstTimeFindDifference has run.
     */
    public boolean getFirstTimeFindDifference() {
        return myPr.getBoolean("setFirstTimeFindDifference", false);
    }

    public boolean getFirstTimeFindObject() {
        return myPr.getBoolean("setFirstTimeFindObject", false);
    }

    public boolean getFirstTimeGuessWord() {
        return myPr.getBoolean("setFirstTimeGuessWord", false);
    }

    public boolean getFirstTimejoinPoint() {
        return myPr.getBoolean("setFirstTimejoinPoint", false);
    }

    public boolean getFirstTimeJoinParts() {
        return myPr.getBoolean("setFirstTimeJoinParts", false);
    }


    /**
     * Saved with apply. getShowAdAtDownload returns false until this has stored true.
     */
    public void setShowAdAtDownload(boolean showad) {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("ShowAdAtDownload", showad);
        e.apply();
    }

    public boolean getShowAdAtDownload() {
        return myPr.getBoolean("ShowAdAtDownload", false);
    }

    public void setLanguageLocale(String code) {
        SharedPreferences.Editor e = myPr.edit();
        e.putString("languageCode", code);
        e.apply();
    }

    public String getLanguageLocale() {
        // Falls back to the code "en" when no language has been saved.
        return myPr.getString("languageCode", "en");
    }

    public void setLanguageSelectionDone() {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("languageSelectionDone", true);
        e.apply();
    }


    public void setIsLanguageSelectable(boolean isLangSelectable) {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("isLanguageSelectable", isLangSelectable);
        e.apply();
    }

    public boolean getIsLanguageSelectable() {
        return myPr.getBoolean("isLanguageSelectable", false);
    }

    /**
     * Stores the given value, so unlike the first-time flags above, this one can be set back to
     * false.
     */
    public void setIsUserFirstTimeEnter(boolean isFirstTime) {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("isUserFirstTimeEnter", isFirstTime);
        e.apply();
    }

    /**
     * Alias that delegates to setIsUserFirstTimeEnter, so both methods write the same key.
     */
    public void setUserFirstTimeEnter(boolean isFirstTime) { setIsUserFirstTimeEnter(isFirstTime); }

    public boolean isUserFirstTimeEnter() {
        return myPr.getBoolean("isUserFirstTimeEnter", false);
    }

    public boolean getWebv() {
        // No setter in this class writes setWebViewOrNot, so this reads false unless the file
        // already holds the key.
        return myPr.getBoolean("setWebViewOrNot", false);
    }

    public String getLocalLanguageString() {
        // Returns "English" when no name has been saved.
        return myPr.getString("localLanguage", "English");
    }

    public void setLocalLanguageString(String lang) {
        SharedPreferences.Editor e = myPr.edit();
        e.putString("localLanguage", lang);
        e.apply();
    }

    public int getlocalLanguageCode() {
        // Defaults to 1 when unset. getLocalLanguageCode below is an alias for this method.
        return myPr.getInt("localLanguageCode", 1);
    }

    public int getLocalLanguageCode() { return getlocalLanguageCode(); }

    public void setLocalLanguageCode(int lang) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("localLanguageCode", lang);
        e.apply();
    }

    public Integer getActionTypeCode() {
        // Boxes an int read into an Integer. Because the default 0 applies when the key is unset,
        // the result is never null.
        return myPr.getInt("ActionType", 0);
    }

    public void setActionTypeCode(int type) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("ActionType", type);
        e.apply();
    }

    public Integer getPostTypeCode() {
        // Defaults to 3 when no post type has been stored.
        return myPr.getInt("postType", 3);
    }

    public void setPostTypeCode(int type) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("postType", type);
        e.apply();
    }

    public Integer lastDeletePosition() {
        // Defaults to 0 when unset, which is the same as a stored position of 0.
        return myPr.getInt("lastDeletePosition", 0);
    }

    public void setLastDeletePosition(int pos) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("lastDeletePosition", pos);
        e.apply();
    }

    public boolean getisDeletPressed() {
        // Returns false until setisDeletPressed stores true.
        return myPr.getBoolean("isDeletPressed", false);
    }

    public void setisDeletPressed(boolean isdeleteIsPressed) {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("isDeletPressed", isdeleteIsPressed);
        e.apply();
    }


    public Integer getRegIdVdo() {
        // Defaults to 0 when no value has been stored.
        return myPr.getInt("regIDVdo", 0);
    }

    public void setRegIdVdo(int regIDVdo) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("regIDVdo", regIDVdo);
        e.apply();
    }


    public void setTutor(boolean tutor) {
        SharedPreferences.Editor e = myPr.edit();
        e.putBoolean("Tutor", tutor);
        e.apply();
    }

    public Boolean getTutor() {
        // Autoboxes the stored boolean, so the result is never null.
        return myPr.getBoolean("Tutor", false);
    }

    public Integer getLoginFrom() {
        // The key is spelt loginFromm, and any reader of this value must use that exact spelling.
        return myPr.getInt("loginFromm", 0);
    }

    public void setLoginFrom(int pos) {
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("loginFromm", pos);
        e.apply();
    }


    boolean verifyInstallerId(Context context) {
        // Only these two installer package names pass. The list is rebuilt on every call, and
        // every ad id getter below calls this method, so each getter call makes one package
        // manager query.
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been installed by one of the accepted installers
        return installer != null && validInstallers.contains(installer);
    }

    public String fId() {
        // Three checks run in order: the installer check, then checkTimeI, then whether the key is
        // present. If any check fails, the result is null. When checkTimeI passes, it also resets
        // last_clkTime to 0 as a side effect.
        if(verifyInstallerId(mcontext)){
            if (checkTimeI()) {
                if (myPr.getString("key", null) != null) {
                    return myPr.getString("key", null);
                }
            }
        }
        return null;
    }

    public String fIdUserActivity() {
        // Same checks as fId, reading the user-details key. It shares the checkTimeI lock with
        // fId.
        if(verifyInstallerId(mcontext)){
            if (checkTimeI()) {
                if (myPr.getString("googleInterstitialMitron_userdetails", null) != null) {
                    return myPr.getString("googleInterstitialMitron_userdetails", null);
                }
            }
        }
        return null;
    }

    public String fIdTAgActivity() {
        // Same checks as fId, reading the tag-details key.
        if(verifyInstallerId(mcontext)){
            if (checkTimeI()) {
                if (myPr.getString("googleInterstitialMitron_tagdetails", null) != null) {
                    return myPr.getString("googleInterstitialMitron_tagdetails", null);
                }
            }
        }
        return null;
    }

    public String bIdPlayer() {
        // Installer check only, with no cooldown, so this id is still returned while a checkTimeI
        // lock hides the interstitial ids.
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("googleBannerMitron_player", null) != null) {
                return myPr.getString("googleBannerMitron_player", null);
            }
        }
        return null;
    }

    public String bId() {
        // Installer check only. Returns null when the banner key is missing.
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("banner", null) != null) {
                return myPr.getString("banner", null);
            }
        }
        return null;
    }

    public String rId() {
        // Installer check only, with the same null result for a missing key.
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("rid", null) != null) {
                return myPr.getString("rid", null);
            }
        }
        return null;
    }

    public String fbRdId() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("fbRewardMitron", null) != null) {
                return myPr.getString("fbRewardMitron", null);
            }
        }
        return null;
    }

    public String uvId() {
        // Installer check only. A missing uvid key gives null.
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("uvid", null) != null) {
                return myPr.getString("uvid", null);
            }
        }
        return null;
    }

    public String nadId() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("nadId", null) != null) {
                return myPr.getString("nadId", null);
            }
        }
        return null;
    }

    public String googleNativeArticle() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("googleNativeArticle", null) != null) {
                return myPr.getString("googleNativeArticle", null);
            }
        }
        return null;
    }

    public String googleInterstitialArticle() {
        // Uses the same checkTimeI lock as fId, so a single lock from setLastTime hides both ids.
        if(verifyInstallerId(mcontext)){
            if (checkTimeI()) {
                if (myPr.getString("googleInterstitialArticle", null) != null) {
                    return myPr.getString("googleInterstitialArticle", null);
                }
            }
        }
        return null;
    }

    public String googleBannerArticle() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("googleBannerArticle", null) != null) {
                return myPr.getString("googleBannerArticle", null);
            }
        }
        return null;
    }

    public String nadIdPlayer() {
        // Installer check only. A missing key gives null.
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("googleNativeMitron_player", null) != null) {
                return myPr.getString("googleNativeMitron_player", null);
            }
        }
        return null;
    }

    public String fbnadId() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("fbnadId", null) != null) {
                return myPr.getString("fbnadId", null);
            }
        }
        return null;
    }

    public String fbnadIdStatusW() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("fbnadIdStatusW", null) != null) {
                return myPr.getString("fbnadIdStatusW", null);
            }
        }
        return null;
    }


    public String fbnadIdSingle() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("fbnadIdSingle", null) != null) {
                return myPr.getString("fbnadIdSingle", null);
            }
        }
        return null;
    }

    public String fbadId() {
        // Uses checkTimeIf instead, which reads the separate last_clkTimef keys. A lock set by
        // setLastTime does not hide this id.
        if(verifyInstallerId(mcontext)){
            if (checkTimeIf()) {
                if (myPr.getString("fbadId", null) != null) {
                    return myPr.getString("fbadId", null);
                }
            }
        }
        return null;
    }

    public String fbadIdGame() {
        // Shares the checkTimeIf lock with fbadId, so both become unavailable together.
        if(verifyInstallerId(mcontext)){
            if (checkTimeIf()) {
                if (myPr.getString("fbadIdGame", null) != null) {
                    return myPr.getString("fbadIdGame", null);
                }
            }
        }
        return null;
    }

    public String fbadIdLoadMore() {
        // Same checkTimeIf lock as fbadId and fbadIdGame.
        if(verifyInstallerId(mcontext)){
            if (checkTimeIf()) {
                if (myPr.getString("fbadIdLoadMore", null) != null) {
                    return myPr.getString("fbadIdLoadMore", null);
                }
            }
        }
        return null;
    }

    public String fbbanneradId() {
        // Installer check only, with no time lock.
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("fbbanneradId", null) != null) {
                return myPr.getString("fbbanneradId", null);
            }
        }
        return null;
    }



    public String anNativedId() {
        // Installer check only. The an-prefixed getters below follow the same rule.
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("anNativedId", null) != null) {
                return myPr.getString("anNativedId", null);
            }
        }
        return null;
    }

    public String anBannerId() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("anBannerId", null) != null) {
                return myPr.getString("anBannerId", null);
            }
        }
        return null;
    }

    public String anInterStitalId() {
        if(verifyInstallerId(mcontext)){
            if (myPr.getString("anInterStitalId", null) != null) {
                return myPr.getString("anInterStitalId", null);
            }
        }
        return null;
    }



    public void setBannerShowCount(int count){
        // Stores the count as given. getBannerShowCount returns 1 until a value is stored.
        SharedPreferences.Editor e = myPr.edit();
        e.putInt("BannerShowCount", count);
        e.apply();
    }

    public int getBannerShowCount(){
        return myPr.getInt("BannerShowCount",1);
    }


    public boolean checkLastTimeShow() {
        // Reading from SharedPreferences
        long lastClickTime = myPr.getLong("last_clkTimeShow", 0);
        // Unlike the fixed-lock checks, the threshold here comes from the interval key, which
        // defaults to 0, so when no interval is stored any positive gap passes. Example: with an
        // interval of 60000 and a stamp 30000 ms ago, 30000 is not above 60000, so this returns
        // false.
        long currentTime = System.currentTimeMillis();
        long TimeInterval = myPr.getLong("interval", 0);
        long timeDif = (currentTime - lastClickTime);
        // A gap of exactly 0, meaning a stamp made in the same millisecond, also passes. Passing
        // clears the stamp to 0, so later checks keep passing until setLastTimeShow runs again.
        if (timeDif == 0 || timeDif > TimeInterval) {
            SharedPreferences.Editor e = myPr.edit();
            e.putLong("last_clkTimeShow", 0);
            e.apply();
            return true;
        } else {
            return false;
        }
    }

    public void setLastTimeShow() {
        //Writing last timeTo SharedPreferences

        long lastClickTimeNow = System.currentTimeMillis();
        // commit writes synchronously and blocks the calling thread until the stamp is on disk.
        SharedPreferences.Editor editor = myPr.edit();
        editor.putLong("last_clkTimeShow", lastClickTimeNow);
        editor.commit();
    }


    public boolean checkTimeI() {
        // Reading from SharedPreferences
        long lastClickTime = myPr.getLong("last_clkTime", 0);
        // A missing stamp reads as 0, so the gap equals the whole current epoch time, far above
        // fixtime, and this returns true. Example: with a stamp at T, a call at T + 1 hour gives a
        // gap of 3600000, not above 18000000, so it returns false. A call at T + 6 hours returns
        // true.
        long currentTime = System.currentTimeMillis();
        long timeDif = (currentTime - lastClickTime);
        if (timeDif == 0 || timeDif > fixtime) {
            // Clearing the stamp on success ends the lock. Later calls then return true until
            // setLastTime stamps again.
            SharedPreferences.Editor e = myPr.edit();
            e.putLong("last_clkTime", 0);
            e.apply();
            return true;
        } else {
            return false;
        }
    }

    public void setLastTime() {
        //Writing last timeTo SharedPreferences

        long lastClickTimeNow = System.currentTimeMillis();
        // Counts taps in pairs using last_clkTimeFirst and last_clkTimeSecond, where 0 means no
        // first tap is waiting. The first tap only records its time. The second tap compares the
        // gap with intervalTIme, which is 1200000 ms, or 20 minutes by the conversion rule at the
        // top.
        long getF = myPr.getLong("last_clkTimeFirst", 0);
        if (getF > 0) {
            SharedPreferences.Editor editorS = myPr.edit();
            editorS.putLong("last_clkTimeSecond", lastClickTimeNow);
            // commit is synchronous, so the two reads just below see the tap time that was just
            // written.
            editorS.commit();

            long getF2 = myPr.getLong("last_clkTimeFirst", 0);
            long getS2 = myPr.getLong("last_clkTimeSecond", 0);

            // Example: a first tap at 1000000 and a second at 1600000 give a gap of 600000, under
            // 1200000, so the lock starts. A second tap at 2500000 gives 1500000, so the window
            // restarts instead.
            long intervalTimeDiff = getS2 - getF2;
            Log.e("cgetF:", String.valueOf(getF2));
            Log.e("cgetS:", String.valueOf(getS2));

            Log.e("intervalTimeDiff:", String.valueOf(intervalTimeDiff));

            if (intervalTimeDiff < intervalTIme) {
                long lastClickTimeNowq = System.currentTimeMillis();
                Log.e("bbb1", "fgfh");
                SharedPreferences.Editor editor = myPr.edit();
                // This stamp is the time checkTimeI measures fixtime from. Both tap slots are
                // cleared, so the next tap starts a new pair.
                editor.putLong("last_clkTime", lastClickTimeNowq);
                editor.putLong("last_clkTimeSecond", 0);
                editor.putLong("last_clkTimeFirst", 0);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = myPr.edit();
                editor.putLong("last_clkTimeSecond", 0);
                // The current tap becomes the new first tap, so another tap soon after can still
                // complete a fast pair.
                editor.putLong("last_clkTimeFirst", System.currentTimeMillis());
                editor.apply();
            }

            Log.e("last_clkTimeSecond:", String.valueOf(myPr.getLong("last_clkTimeSecond", 0)));
        } else {
            SharedPreferences.Editor editor = myPr.edit();
            // No first tap was waiting, so this one is recorded and nothing else changes.
            editor.putLong("last_clkTimeFirst", lastClickTimeNow);
            editor.apply();
            Log.e("last_clkTimeFirst:", String.valueOf(myPr.getLong("last_clkTimeFirst", 0)));
        }
    }


    public boolean checkTimeIf() {
        // Reading from SharedPreferences
        long lastClickTime = myPr.getLong("last_clkTimef", 0);
        long currentTime = System.currentTimeMillis();
        // Same rule as checkTimeI with the same fixtime, but on last_clkTimef, which only
        // setLastTimef stamps.
        long timeDif = (currentTime - lastClickTime);

        if (timeDif == 0 || timeDif > fixtime) {
            SharedPreferences.Editor e = myPr.edit();
            e.putLong("last_clkTimef", 0);
            e.apply();
            return true;
        } else {
            return false;
        }
    }

    public void setLastTimef() {

        // Works like setLastTime over the last_clkTimef keys. A fast pair here locks only the ids
        // gated by checkTimeIf.
        long lastClickTimeNow = System.currentTimeMillis();
        long getF = myPr.getLong("last_clkTimefFirst", 0);
        if (getF > 0) {
            SharedPreferences.Editor editorS = myPr.edit();
            editorS.putLong("last_clkTimefSecond", lastClickTimeNow);
            // Committed before the rereads so that getS2 holds this tap's time.
            editorS.commit();

            long getF2 = myPr.getLong("last_clkTimefFirst", 0);
            long getS2 = myPr.getLong("last_clkTimefSecond", 0);

            long intervalTimeDiff = getS2 - getF2;
            Log.e("cgetF:", String.valueOf(getF2));
            Log.e("cgetS:", String.valueOf(getS2));

            Log.e("intervalTimeDiff:", String.valueOf(intervalTimeDiff));

            if (intervalTimeDiff < intervalTIme) {
                long lastClickTimeNowq = System.currentTimeMillis();
                Log.e("bbb1", "fgfh");
                SharedPreferences.Editor editor = myPr.edit();
                // Starts the checkTimeIf lock and clears both tap slots.
                editor.putLong("last_clkTimef", lastClickTimeNowq);
                editor.putLong("last_clkTimefSecond", 0);
                editor.putLong("last_clkTimefFirst", 0);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = myPr.edit();
                editor.putLong("last_clkTimefSecond", 0);
                editor.putLong("last_clkTimefFirst", System.currentTimeMillis());
                editor.apply();
            }

            Log.e("last_clkTimefSecond:", String.valueOf(myPr.getLong("last_clkTimefSecond", 0)));
        } else {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTimefFirst", lastClickTimeNow);
            editor.apply();
            Log.e("last_clkTimefFirst:", String.valueOf(myPr.getLong("last_clkTimefFirst", 0)));
        }
    }


    public boolean checkTimeB() {
        // Reading from SharedPreferences
        long lastClickTime = myPr.getLong("last_clkTimeB", 0);
        long currentTime = System.currentTimeMillis();
        // Same test on last_clkTimeB. The log tags record which branch ran.
        long timeDif = (currentTime - lastClickTime);

        if (timeDif == 0 || timeDif > fixtime) {
            SharedPreferences.Editor e = myPr.edit();
            e.putLong("last_clkTimeB", 0);
            e.apply();
            Log.e("bbb2", "fgfh");
            return true;
        } else {
            Log.e("bbb3", "fgfh");
            return false;
        }
    }


    public void setLastTimeB() {

        // Works like setLastTime over the last_clkTimeB keys, and stamps the lock read by
        // checkTimeB.
        long lastClickTimeNow = System.currentTimeMillis();
        long getF = myPr.getLong("last_clkTimeBFirst", 0);
        if (getF > 0) {
            SharedPreferences.Editor editorS = myPr.edit();
            editorS.putLong("last_clkTimeBSecond", lastClickTimeNow);
            editorS.commit();

            long getF2 = myPr.getLong("last_clkTimeBFirst", 0);
            long getS2 = myPr.getLong("last_clkTimeBSecond", 0);

            long intervalTimeDiff = getS2 - getF2;
            Log.e("cgetF:", String.valueOf(getF2));
            Log.e("cgetS:", String.valueOf(getS2));

            Log.e("intervalTimeDiff:", String.valueOf(intervalTimeDiff));

            if (intervalTimeDiff < intervalTIme) {
                long lastClickTimeNowq = System.currentTimeMillis();
                SharedPreferences.Editor editor = myPr.edit();
                // Starts the checkTimeB lock. Both tap slots return to 0, which means no tap is
                // waiting.
                editor.putLong("last_clkTimeB", lastClickTimeNowq);
                editor.putLong("last_clkTimeBSecond", 0);
                editor.putLong("last_clkTimeBFirst", 0);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = myPr.edit();
                editor.putLong("last_clkTimeBSecond", 0);
                editor.putLong("last_clkTimeBFirst", System.currentTimeMillis());
                editor.apply();
            }
        } else {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTimeBFirst", lastClickTimeNow);
            editor.apply();
        }
    }


    public boolean checkTimeBf() {
        // Reading from SharedPreferences
        long lastClickTime = myPr.getLong("last_clkTimeBf", 0);
        // Same fixtime test on its own last_clkTimeBf key, which only setLastTimeBf stamps.
        long currentTime = System.currentTimeMillis();
        long timeDif = (currentTime - lastClickTime);

        if (timeDif == 0 || timeDif > fixtime) {
            SharedPreferences.Editor e = myPr.edit();
            e.putLong("last_clkTimeBf", 0);
            e.apply();
            return true;
        } else {
            return false;
        }
    }

    public void setLastTimeBf() {
        //Writing last timeTo SharedPreferences

        long lastClickTimeNow = System.currentTimeMillis();
        // Works like setLastTime over the last_clkTimeBf keys, without logging.
        long getF = myPr.getLong("last_clkTimeBfFirst", 0);
        if (getF > 0) {
            SharedPreferences.Editor editorS = myPr.edit();
            editorS.putLong("last_clkTimeBfSecond", lastClickTimeNow);
            editorS.commit();

            long getF2 = myPr.getLong("last_clkTimeBfFirst", 0);
            long getS2 = myPr.getLong("last_clkTimeBfSecond", 0);

            long intervalTimeDiff = getS2 - getF2;

            if (intervalTimeDiff < intervalTIme) {
                long lastClickTimeNowq = System.currentTimeMillis();
                SharedPreferences.Editor editor = myPr.edit();
                // This stamp is what checkTimeBf measures its fixtime lock from.
                editor.putLong("last_clkTimeBf", lastClickTimeNowq);
                editor.putLong("last_clkTimeBfSecond", 0);
                editor.putLong("last_clkTimeBfFirst", 0);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = myPr.edit();
                editor.putLong("last_clkTimeBfSecond", 0);
                editor.putLong("last_clkTimeBfFirst", System.currentTimeMillis());
                editor.apply();
            }

        } else {
            SharedPreferences.Editor editor = myPr.edit();
            editor.putLong("last_clkTimeBfFirst", lastClickTimeNow);
            editor.apply();
        }
    }

    private String getOriginalURL(String enc_value) {
        String decrypted = null;
        try {
            // Returns null when decryption throws, because the exception is caught and ignored.
            // Callers must treat a null result as a failure.
            decrypted = AESHelper.decrypt(new Init(mcontext).k(), enc_value);

        } catch (Exception e) {
        }
        return decrypted;
    }



    public int randomNum() {
        // Upper bound for getRandomNum. Defaults to 4 when unset.
        return myPr.getInt("randnum",4);
    }

    public int getRandomNum(){
        int min=1;
        int max=randomNum();
        Random random = new Random();
        // nextInt(n) returns a value from 0 to n-1, so adding min gives a range from 1 to max.
        // With the default of 4, the result is 1, 2, 3 or 4. A stored value below 1 makes the
        // bound zero or negative, and nextInt then throws IllegalArgumentException.
        return random.nextInt(max - min + 1) + min;

    }


}
