/*
 * Maps an int category id to its display name; both values are stored and returned exactly as set.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A category of works.
 */
public class CateInfo implements Serializable {

    private int cateId;
    private String cateName;

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
