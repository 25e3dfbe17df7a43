/*
 * Describes a held vote type by gift id, name, image, amount and an int defaultVote marker, all
 * with plain getters and setters.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;

/**
 * A kind of vote I hold: the gift, how many, and whether it is the free one.
 */
public class VoteItem implements Serializable {

    private int giftId;
    private String name;
    private String img;
    /**
     * Not checked for negatives; any int passes through setAmount.
     */
    private int amount;
    /**
     * An int flag defaulting to 0; nothing here restricts it to 0 or 1 or keeps only one item
     * marked.
     */
    private int defaultVote;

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDefaultVote() {
        return defaultVote;
    }

    public void setDefaultVote(int defaultVote) {
        this.defaultVote = defaultVote;
    }
}
