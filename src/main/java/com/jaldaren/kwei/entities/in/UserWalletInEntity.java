/*
 * Wallet request that carries no fields, so it sends an empty parameter map and leaves validation
 * to InputEntity.
 */
package com.jaldaren.kwei.entities.in;

import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包
 */
public class UserWalletInEntity extends InputEntity {


    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    @Override
    public Boolean checkInput() {

        return super.checkInput();
    }
}
