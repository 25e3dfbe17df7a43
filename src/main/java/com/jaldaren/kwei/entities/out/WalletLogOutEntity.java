/*
 * Holds a page of wallet log entries. It extends BaseListOutEntity, so any list-level fields come
 * from there, and accountlogs carries the rows. Each AccountLog keeps its values as strings except
 * account, which is a float.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class WalletLogOutEntity extends BaseListOutEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public ArrayList<AccountLog> accountlogs;

    /**
     * AccountLog is a non-static inner class, so each row is tied to an enclosing
     * WalletLogOutEntity. The sign of amount is not stored in amount itself: it is read from the
     * first character of type.
     */
    public class AccountLog extends BaseEntity {

        /**
         * 三方id
         */
        @Expose
        public String thirdid;

        /**
         * 三方类型
         */
        @Expose
        public String thirdtype;

        /**
         * 创建时间 格式："yyyy-MM-dd HH:mm:ss"
         */
        @Expose
        public String createtime;

        /**
         * 类型
         * 取类型的第一位作为加减的标志，0增，1减
         */
        @Expose
        public String type;

        /**
         * 类型名称
         */
        @Expose
        public String typename;

        /**
         * 矿币/现金/贡献值金额
         */
        @Expose
        public String amount;

        /**
         * 备注
         */
        @Expose
        public String remark;

        /**
         * 账户金额
         */
        @Expose
        public float account;
    }
}
