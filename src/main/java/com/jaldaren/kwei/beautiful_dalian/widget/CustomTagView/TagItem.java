package com.jaldaren.kwei.beautiful_dalian.widget.CustomTagView;

import java.io.Serializable;

/**
 * One choosable tag: an id and the text shown.
 */
public class TagItem implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
