/*
 * Keeps the app's small persistent settings and session data in one private SharedPreferences file
 * named "cgb", behind a single shared instance built on first use. Each setter writes through the
 * one shared Editor and calls commit(), which writes to disk before returning, so the caller waits
 * for the write. Getters read the preferences directly and fall back to a default when a key is
 * absent, so a fresh install sees only defaults. Login state is spread over several keys: user
 * info is kept as JSON together with member_id, while tokenId and appKey are set separately, and
 * isLoggedIn requires all of them.
 */
package com.jaldaren.kwei.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.entities.WXTokenEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AppPreferences {

    private final SharedPreferences prefs;
    /**
     * One Editor is reused by every setter; a value put but not committed would go out with
     * whichever commit comes next, so each setter ends with commit().
     */
    private final SharedPreferences.Editor editor;

    private static AppPreferences instance;
    private final String prefName = "cgb";

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Built on the first call; later calls return the same object until reset() drops it.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(MainApp.getAppContext());
                }
            }
        }
        return instance;
    }

    /** Drops the instance of an earlier process's application; the next getInstance() builds a new one. */
    public static void reset() {
        instance = null;
    }

    /**
     * Shares "first_start_app" with shouldShowGuide, whose default is true, so the guide shows
     * until false is stored here.
     */
    public void setFirstLaunch(boolean flag) {
        editor.putBoolean("first_start_app", flag).commit();
    }

    public boolean shouldShowGuide() {
        return prefs.getBoolean("first_start_app", true);
    }

    /**
     * Writes "first_app", the flag isLogin() reads; it is a different key from "first_start_app".
     */
    public void setNeedUpdateLogin(boolean flag) {
        editor.putBoolean("first_app", flag).commit();
    }

    /**
     * True until setNeedUpdateLogin(false): the one-off login again after the update is still due.
     */
    public boolean isLogin() {
        return prefs.getBoolean("first_app", true);
    }

    public void setToken(String token) {
        editor.putString("token", token).commit();
    }

    /**
     * Writes the same "token" key as setToken, so both names read back through getToken().
     */
    public void setAccessToken(String token) {
        setToken(token);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setNeedPrivacyAgreement(boolean flag) {
        editor.putBoolean("agreement_app_2", flag).commit();
    }

    /**
     * Defaults to true: the agreement counts as still needed until setNeedPrivacyAgreement(false)
     * is stored.
     */
    public boolean needPrivacyAgreement() {
        return prefs.getBoolean("agreement_app_2", true);
    }

    public void setNeedVersionPrivacyAgreement(boolean flag) {
        editor.putBoolean("second_app", flag).commit();
    }

    /**
     * Kept under its own "second_app" key, so it is answered separately from needPrivacyAgreement,
     * also defaulting to true.
     */
    public boolean needVersionPrivacyAgreement() {
        return prefs.getBoolean("second_app", true);
    }



    public String getTokenId() {
        return prefs.getString("tokenId", null);
    }

    public void setTokenId(String tokenId) {
        editor.putString("tokenId", tokenId).commit();
    }

    public String getAppKey() {
        return prefs.getString("appKey", null);
    }

    public void setAppKey(String appKey) {
        editor.putString("appKey", appKey).commit();
    }

    @Deprecated
    public void setActivityOpening(boolean isOpening){
        editor.putBoolean("activity_opening", isOpening).commit();
    }

    public void setActivityEffective(boolean isEffective){
        editor.putBoolean("activity_effective", isEffective).commit();
    }

    /**
     * Defaults to true, so the feature counts as effective until setActivityEffective(false);
     * isActivityUploadEnabled and isExpandUploadEnabled both return this same flag.
     */
    public boolean isActivityEffective(){
        return prefs.getBoolean("activity_effective", true);
    }

    public boolean isActivityUploadEnabled() {
        return isActivityEffective();
    }

    public boolean isExpandUploadEnabled() {
        return isActivityEffective();
    }

    public void setLastActivityNoticeTime(long lastShowed) {
        editor.putLong("new_year_activity_last_showed", lastShowed).commit();
    }

    /**
     * Both timestamp getters return 0 when nothing was stored; the long is stored exactly as the
     * caller passed it, with no unit fixed here.
     */
    public long getLastActivityNoticeTime() {
        return prefs.getLong("new_year_activity_last_showed", 0);
    }

    public void setBeautifulDalianLastShowed(long lastShowed){
        editor.putLong("beautiful_dalian_last_showed", lastShowed).commit();
    }

    public long getBeautifulDalianLastShowed(){
        return prefs.getLong("beautiful_dalian_last_showed", 0);
    }

    /**
     * Holds a single string under this key; each call replaces the previous value rather than
     * adding to it, so more than one id would have to be packed into the string by the caller.
     */
    public void setReadInstructionActIds(String activityId){
        editor.putString("first_time_open_activity_id", activityId).commit();
    }
    public String getReadInstructionActIds(){
        return prefs.getString("first_time_open_activity_id" , "");
    }

    public void setPushToken(String pushToken){
        editor.putString("push_token", pushToken).commit();
    }

    public String getPushToken(){
        return prefs.getString("push_token" , "");
    }

    public String getPushClosed(){
        return prefs.getString("push_closed", "2");
    }

    /**
     * The key text, misspelling included, is what stored values are read back by; changing it
     * would make earlier values unreadable.
     */
    public void setNewVersionUrl(String url) {
        editor.putString("new_verison_url", url).commit();
    }

    public String getNewVersionUrl() {
        return prefs.getString("new_verison_url", "");
    }

    public void setNewVersionMsg(String msg) {
        editor.putString("new_verison_msg", msg).commit();
    }

    public String getNewVersionMsg() {
        return prefs.getString("new_verison_msg", "");
    }

    /**
     * Reads the raw map so whatever type is stored is accepted; String.valueOf turns a missing
     * entry into the text "null", which TextUtils.isEmpty does not count as empty.
     */
    public String getMemberId() {
        return String.valueOf(prefs.getAll().get("member_id"));
    }

    public String getUserId() {
        return getMemberId();
    }
    
    /**
     * True only when user info parses to non-null, a member_id entry exists and is non-empty, and
     * appKey and tokenId are non-empty. The raw map check is needed because getMemberId() alone
     * returns "null" for a missing key.
     */
    public boolean isLoggedIn() {
        UserInfoOutEntity userInfo = getUserInfo();
        return (userInfo != null && prefs.getAll().get("member_id") != null
                && !TextUtils.isEmpty(getMemberId())
                && !TextUtils.isEmpty(getAppKey()) && !TextUtils.isEmpty(getTokenId()));
    }
    
    public boolean isSpecialUser() {
        UserInfoOutEntity userInfo = getUserInfo();
        return userInfo != null ? UserTypeUtils.isKnownUserType(userInfo.utype) : false;
    }

    public UserInfoOutEntity getUserInfo() {
        String json = prefs.getString("user_info", null);
        return (UserInfoOutEntity) JsonUtils.fromJson(json, new TypeToken<UserInfoOutEntity>() {
        }.getType());
    }

    /**
     * Writes all keys in one commit. A null userInfo puts null under "user_info", which
     * SharedPreferences treats as removing it, while "member_id" and "is_security" are written
     * only when the new value is non-empty, so clearing leaves their earlier values stored.
     */
    public void setUserInfo(UserInfoOutEntity userInfo) {
        String json = null;
        String memberId = null;
        String isSecurity = null;
        if(userInfo != null) {
            json = JsonUtils.toJson(userInfo);
            memberId = userInfo.uid;
            isSecurity = userInfo.issecurity;
        }
        editor.putString("user_info", json);
        if (!TextUtils.isEmpty(memberId)) {
            editor.putString("member_id", memberId);
        }
        if (!TextUtils.isEmpty(isSecurity)) {
            editor.putString("is_security", isSecurity);
        }
        editor.commit();
    }

    public void saveUserInfo(UserInfoOutEntity userInfo) {
        setUserInfo(userInfo);
    }

    /**
     * Stores user info given as JSON; null clears it as setUserInfo(null) does.
     */
    public void saveUserInfo(String userInfoJson) {
        setUserInfo(userInfoJson == null ? null
                : JsonUtils.fromJson(userInfoJson, UserInfoOutEntity.class));
    }

    /**
     * Removing tokenId is enough to make isLoggedIn false; member_id, appKey and token stay
     * stored.
     */
    public void clearUserInfo() {
        setUserInfo(null);
        setTokenId(null);
    }

    /**
     * A null token is ignored, so earlier Weibo values stay stored.
     */
    public void setSinaToken(Oauth2AccessToken weiboToken) {
        if(weiboToken == null){
            return;
        }
        editor.putString("sina_uid", weiboToken.getUid())
                .putString("sina_access_token", weiboToken.getToken())
                .putLong("sina_expires_in", weiboToken.getExpiresTime())
                .commit();
    }

    /**
     * Returns a new token object even when nothing was stored; uid and token are then null and the
     * expiry is -1.
     */
    public Oauth2AccessToken getSinaToken() {
        Oauth2AccessToken weiboToken = new Oauth2AccessToken();
        weiboToken.setUid(prefs.getString("sina_uid", null));
        weiboToken.setToken(prefs.getString("sina_access_token", null));
        weiboToken.setExpiresTime(prefs.getLong("sina_expires_in", -1));
        return weiboToken;
    }

    /**
     * The token is stored as text that getWeixinToken later parses as JSON into a WXTokenEntity.
     */
    public void setWeixinToken(String token) {
        editor.putString("weixin_token", token);
        editor.commit();
    }

    public WXTokenEntity getWeixinToken() {
        String token = prefs.getString("weixin_token", "");
        WXTokenEntity entity = JsonUtils.fromJson(token, WXTokenEntity.class);
        return entity;
    }

    /**
     * getWxToken and getWxTokenEntity both return whatever getWeixinToken parses.
     */
    public WXTokenEntity getWxToken() {
        return getWeixinToken();
    }

    public WXTokenEntity getWxTokenEntity() {
        return getWeixinToken();
    }

    /**
     * Coordinates are stored as text and read back as empty when never set; getLatText and
     * getLngText read the same keys.
     */
    public void setCurrLat(String lat) {
        editor.putString("curr_lat", lat).commit();
    }

    public String getCurrLat() {
        return prefs.getString("curr_lat", "");
    }

    public String getLatText() {
        return getCurrLat();
    }

    public void setCurrLon(String lon) {
        editor.putString("curr_lon", lon).commit();
    }

    public String getCurrLon() {
        return prefs.getString("curr_lon", "");
    }

    public String getLngText() {
        return getCurrLon();
    }

    public void setCookie(String cookie) {
        editor.putString("cookie", cookie).commit();
    }

    public String getCookie() {
        return prefs.getString("cookie", "");
    }

    /**
     * False until setUserInfoLoaded(true); refreshUser() sets it back to false.
     */
    public boolean isUserInfoLoaded(){
        return prefs.getBoolean("get_current_user_info", false);
    }

    public void setUserInfoLoaded(boolean isFetched){
        editor.putBoolean("get_current_user_info", isFetched).commit();
    }

    /**
     * Marks the stored user info as stale, so the next profile load replaces it.
     */
    public void refreshUser() {
        setUserInfoLoaded(false);
    }

    public void setLoggedOut(boolean loggedOut) {
        editor.putBoolean("logged_out", loggedOut).commit();
    }

}
