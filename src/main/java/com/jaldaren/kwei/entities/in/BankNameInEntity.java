/*
 * Sends a single bank card number to the server under the key "card".
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class BankNameInEntity extends InputEntity {
    @Expose
    public String cardId;

    public BankNameInEntity(String id) {
        cardId = id;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<>();
        map.put("card", cardId);
        return map;
    }

    @Override
    public Boolean checkInput() {
        // Only the exact empty string is rejected here; a null cardId does not equal "" and goes
        // on to the parent's checks.
        if (TextUtils.equals(cardId, "")) {
            errors.add("请输入银行卡号");
            return false;
        }
        return super.checkInput();
    }
}
