/*
 * Holds a help page: a title and a list of subtitles, where each HelpSub pairs its subtitle text
 * with a filename.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.List;

public class HelpOutEntity extends BaseEntity {

    private static final long serialVersionUID = 415265707009583303L;

    @Expose
    public List<HelpSub> subtitles;

    @Expose
    public String title;

    public static class HelpSub extends BaseEntity{

        private static final long serialVersionUID = -8738069779476870575L;

        @Expose
        public String filename;

        @Expose
        public String subtitle;

    }
}
