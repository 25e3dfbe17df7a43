/*
 * Second step of ID-card password recovery: carries phone number, SMS code and new password,
 * checked by checkInput and sent by getMyParams with the password encrypted through DesUtil.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.DesUtil;

import java.util.HashMap;
import java.util.Map;

public class FindPwdByIDCardStep2InEntity extends InputEntity {

    @Expose
    public String mobileno;
    @Expose
    public String smvcode;
    @Expose
    public String newpasswd;

    public FindPwdByIDCardStep2InEntity(String mobileno, String newpasswd, String smscode) {
        this.mobileno = mobileno;
        this.smvcode = smscode;
        this.newpasswd = newpasswd;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("mobileno", mobileno);
        try {
            // If encryption throws, the stack trace is printed and newpasswd is left out of the
            // map, while phone and code are still sent.
            maps.put("newpasswd", DesUtil.encrypt(newpasswd,"ENCRYPTION_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("smvcode", smvcode);

        return maps;
    }

    @Override
    public Boolean checkInput() {
        if(TextUtils.isEmpty(smvcode)){
            errors.add("请输入验证码");
            return false;
        }
        if(TextUtils.isEmpty(newpasswd)){
            errors.add("请输入新密码");
            return false;
        }
        // Length must be 6 to 14 inclusive, so 5 or 15 characters is rejected; the phone number is
        // not validated in this class.
        if(newpasswd.length()<6 || newpasswd.length()>14){
            errors.add("密码长度为6-14个字符，支持数字和字母，不允许空格");
            return false;
        }
        return super.checkInput();
    }
}
