/*
 * Takes the old password, the new password and its confirmation in plain text, and the constructor
 * encrypts each one with DesUtil. checkInput validates the plain copies, while getMyParams sends
 * only the encrypted old and new password. Construction rejects nothing, so any values, null
 * included, are accepted until checkInput runs.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.DesUtil;

import java.util.HashMap;
import java.util.Map;

public class UserModifyPwdInEntity extends InputEntity {
    @Expose
    public String passwd;
    @Expose
    public String newpasswd;
    @Expose
    public String newpasswdConfirm;

    @Expose
    public String passwdBeforeEncrypt;
    @Expose
    public String newpasswdBeforeEncrypt;
    @Expose
    public String newpasswdConfirmBeforeEncrypt;

    public UserModifyPwdInEntity(String passwdBeforeEncrypt,
                                 String newpasswdBeforeEncrypt, String newpasswdConfirmBeforeEncrypt) {
        this.passwdBeforeEncrypt = passwdBeforeEncrypt;
        this.newpasswdBeforeEncrypt = newpasswdBeforeEncrypt;
        this.newpasswdConfirmBeforeEncrypt = newpasswdConfirmBeforeEncrypt;
        // All three values use the same key literal. If any encrypt call throws, the stack trace
        // is printed and construction still finishes, but that encrypted field and the ones after
        // it stay null.
        try {
            this.passwd = DesUtil.encrypt(passwdBeforeEncrypt,
                    "ENCRYPTION_KEY");
            this.newpasswd = DesUtil.encrypt(newpasswdBeforeEncrypt,
                    "ENCRYPTION_KEY");
            this.newpasswdConfirm = DesUtil.encrypt(
                    newpasswdConfirmBeforeEncrypt, "ENCRYPTION_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<String, String>();

        // The confirmation is not sent; it only takes part in the equality test in checkInput.
        params.put("passwd", passwd);
        params.put("newpasswd", newpasswd);

        return params;
    }

    @Override
    public Boolean checkInput() {
        // Each test adds one message to the inherited errors list and returns false at the first
        // failure. The three empty checks must come first so that the later length() and equals
        // calls never run on null values.
        if (TextUtils.isEmpty(passwdBeforeEncrypt)) {
            errors.add("请输入旧密码");
            return false;
        }

        if (TextUtils.isEmpty(newpasswdBeforeEncrypt)) {
            errors.add("请输入新密码");
            return false;
        }

        if (TextUtils.isEmpty(newpasswdConfirmBeforeEncrypt)) {
            errors.add("请输入确认密码");
            return false;
        }

        // Bounds are inclusive: a 5-character new password fails, 6 or 14 characters pass, and 15
        // fails. Only the length is tested here.
        if (newpasswdBeforeEncrypt.length() < 6
                || newpasswdBeforeEncrypt.length() > 14) {
            errors.add("密码长度为6-14个字符，支持数字和字母，不允许空格");
            return false;
        }

        if (!newpasswdBeforeEncrypt.equals(newpasswdConfirmBeforeEncrypt)) {
            errors.add("两次密码不一致");
            return false;
        }

        // The comparison is on plain text, so old and new both "abc123" are rejected. It is
        // reached only after the length and confirmation tests have passed.
        if (passwdBeforeEncrypt.equals(newpasswdBeforeEncrypt)) {
            errors.add("新密码不能与当前密码一致");
            return false;
        }

        return super.checkInput();
    }
}
