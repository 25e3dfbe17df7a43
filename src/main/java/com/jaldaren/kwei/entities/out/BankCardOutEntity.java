/*
 * Bank-card list response carrying a canbund flag, a cardaccount string and CardInfo entries. Each
 * CardInfo also holds local display state.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

/**
 * 银行卡列表实体类
 */
public class BankCardOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public String canbund;
    @Expose
    public String cardaccount;

    @Expose
    public ArrayList<CardInfo> cardinfo;

    /**
     * 银行卡信息
     */
    public class CardInfo extends BaseEntity{
        private static final long serialVersionUID = 415265707009583303L;

        @Expose
        public String cardid;
        @Expose
        public String bankcode;
        @Expose
        public String bankname;
        @Expose
        public String carddefault;
        @Expose
        public String bankcard;

        public int drawable;

        /**
         * 标识是否已经选择
         */
        @Expose
        public boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * Leaves every field at its default value.
         */
        public CardInfo() {
        }

        public CardInfo(int drawable, String bankname) {
            this.drawable = drawable;
            this.bankname = bankname;
        }
    }

}
