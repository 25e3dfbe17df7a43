/*
 * Gift as described by the server. amount is the only writable field, so the client can change the
 * owned count locally without building a new object. The other fields are exposed through getters
 * only.
 */
package com.jaldaren.kwei.video.model;

import java.io.Serializable;

/**
 * 礼物。amount 为当前用户拥有的数量，price 为单价（分），vote 为折合票数
 */
public class GiftBean implements Serializable {
    private static final long serialVersionUID = 19840902L;
    private int giftId;
    private String name;
    private String img;
    /**
     * Stored as a float, so for display the value is converted from fen to yuan by dividing by
     * 100; for example, 150 becomes 1.5.
     */
    private float price;
    private int vote;
    private int amount;

    public int getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public float getPrice() {
        return price;
    }

    public int getVote() {
        return vote;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

}
