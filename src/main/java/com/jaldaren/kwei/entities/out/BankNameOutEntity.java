/*
 * Pairs a bank name with its bank code, both read from JSON keys of the same names.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * 银行名称
 */
public class BankNameOutEntity extends BaseEntity {

    private static final long serialVersionUID = 6890128482697434361L;

    @Expose
    public String bankname;

    @Expose
    public String bankcode;
}
