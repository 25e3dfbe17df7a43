/*
 * Accepts exactly eleven digits starting with 1; matches() needs the whole string to fit, so ten
 * digits or added spaces fail, and null or empty gives false.
 */
package com.jaldaren.kwei.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    public static boolean isPhoneNumber(String phoneNumber){
        //匹配以数字1字符开头的，之后的10位也为数字的手机号码
        Pattern pattern = Pattern.compile("^1\\d{10}");
        if (TextUtils.isEmpty(phoneNumber)) {

            return false;
        } else {
            Matcher matcher = pattern.matcher(phoneNumber);

            return matcher.matches();
        }
    }
}
