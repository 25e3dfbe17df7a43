/*
 * Plain pair of an id and a name for one selectable team.
 */
package com.jaldaren.kwei.video.model;

/**
 * 可选的战队
 */
public class TeamOption {
    private int id;
    private String name;

    public TeamOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns only the name, so list adapters that display toString, such as Android's default
        // ArrayAdapter, show the team name.
        return name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
