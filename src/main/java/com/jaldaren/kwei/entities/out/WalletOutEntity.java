/*
 * Holds a wallet summary response: one Account whose point, integral, cash and contribution values
 * arrive as strings, so callers must parse them before doing any arithmetic.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class WalletOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public Account account;

    public class Account extends BaseEntity {

        /**
         * 矿币
         */
        @Expose
        public String point;

        /**
         * 积分
         */
        @Expose
        public String integral;

        /**
         * 现金
         */
        @Expose
        public String cash;

        /**
         * 贡献值
         */
        @Expose
        public String contribution;
    }

}
