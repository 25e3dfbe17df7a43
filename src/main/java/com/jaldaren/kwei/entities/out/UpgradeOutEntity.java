/*
 * Wraps an upgrade-check response. A single app object carries the latest version, the update URL,
 * an update status string and an update message, all read by Gson.
 */
package com.jaldaren.kwei.entities.out;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

public class UpgradeOutEntity extends BaseEntity {
    private static final long serialVersionUID = 1037027653246433688L;

    public static class AppUpgradeOutEntity {
        @Expose
        public String latestversion;
        @Expose
        public String updateurl;
        @Expose
        public String updatestatus;
        @Expose
        public String updatemessage;
    }

    @Expose
    public AppUpgradeOutEntity app;
}
