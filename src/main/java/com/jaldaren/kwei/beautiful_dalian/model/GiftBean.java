/*
 * Describes one gift type with an id, name, image, vote value, price and held amount, all plain
 * fields with unchecked setters.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A gift (vote pack): what it is worth in votes, its price in cents and how many the user holds.
 */
public class GiftBean implements Serializable {

    private int giftId;
    private String name;
    private String img;
    private int vote;
    /**
     * An int; a product such as price * amount is also computed in int unless one operand is first
     * cast to long.
     */
    private int price;
    /**
     * Not tied to vote: holding 3 of a gift worth 10 votes stores amount 3 and vote 10, and this
     * class never computes the total of 30.
     */
    private int amount;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
