/*
 * Password-recovery request with three constructors for different stages: phone and SMS code; ID
 * number, phone and code; or phone, code and the new password entered twice. getMyParams adds only
 * the fields that are non-null, encrypts the new password and appends push settings from
 * AppPreferences. checkInput compares the two password entries and then checks the length.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.DesUtil;
import com.jaldaren.kwei.database.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public class FindPwdInEntity extends InputEntity{

    @Expose
    public String mobileno;
    @Expose
    public String smvcode;
    @Expose
    public String sfzid;
    @Expose
    public String newpasswd;
    @Expose
    public String newpasswdAgain;
    @Expose
    public String pushtoken;

    @Expose
    public String pushclosed;

    /**
     * Leaves sfzid and both password fields null, so getMyParams sends only phone, code, push keys
     * and uuid.
     */
    public FindPwdInEntity(String mobileno, String smscode) {
        this.mobileno = mobileno;
        this.smvcode = smscode;

    }

    public FindPwdInEntity(String id,String mobileno,String smscode){
        this.sfzid = id;
        this.smvcode = smscode;
        this.mobileno = mobileno;
    }

    /**
     * Only this constructor sets the two password entries that checkInput compares.
     */
    public FindPwdInEntity( String mobileno,String smscode,String first,String second){
        this.mobileno=mobileno;
        this.smvcode=smscode;
        this.newpasswd=first;
        this.newpasswdAgain=second;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = new HashMap<String, String>();
        // The null checks let one map builder serve all three constructors: any field a
        // constructor left unset is omitted rather than sent as null.
        if(this.mobileno!=null){
            maps.put("mobileno", mobileno);
        }
        if(this.smvcode!=null){
            maps.put("smvcode", smvcode);
        }
        if(this.sfzid!=null){
            maps.put("sfzid",sfzid);
        }
        if(this.newpasswd!=null){
            try {
                maps.put("newpasswd", DesUtil.encrypt(newpasswd,"ENCRYPTION_KEY"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With a stored push token, the token and its stored closed flag are sent; without one,
        // pushclosed is forced to "1" and no token key is added.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getPushToken())) {
            maps.put("pushtoken",AppPreferences.getInstance().getPushToken());
            maps.put("pushclosed",AppPreferences.getInstance().getPushClosed());
        }
        else {
            AppPreferences.getInstance();
            maps.put("pushclosed", "1");
        }
        // uuid is sent on every call and is always an empty string, whatever the device
        // permissions.
        maps.put("uuid", "");
        return maps;
    }

    @Override
    public Boolean checkInput() {
        // Both entries must match exactly, then the length must be 6 to 14; "abc123" twice passes,
        // while "abc12" twice fails the length check.
        if(!this.newpasswd.equals(this.newpasswdAgain)){
            errors.add("两次密码不一致");
            return false;
        }
        if(this.newpasswd.length()<6 ||  this.newpasswd.length()>14){
            errors.add("密码格式不正确");
            return false;
        }
        return super.checkInput();
    }
}
