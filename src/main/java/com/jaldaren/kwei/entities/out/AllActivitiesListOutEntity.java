/*
 * Paged list of activities, where each Activity is a full ActInfo plus its own events. The page
 * fields pageIndex, nextPage, pageSize, pages and hasNextPage are read straight from JSON with no
 * logic tying them together.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AllActivitiesListOutEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Expose
    public List<Activity> activities;

    @Expose
    public int pageIndex;

    @Expose
    public int nextPage;

    @Expose
    public int pageSize;

    @Expose
    public int pages;

    @Expose
    public boolean hasNextPage;

    public static class Activity extends ActivityInfoOutEntity.ActInfo{
        private static final long serialVersionUID = 1L;

        @Expose
        public ArrayList<Event> events;

        /**
         * Adds no fields, so it reads the same JSON as ActivityChoicenessOutEntity.Event and keeps
         * its isStickyTop check.
         */
        public static class Event extends ActivityChoicenessOutEntity.Event {
            private static final long serialVersionUID = 1L;
        }
    }
}
