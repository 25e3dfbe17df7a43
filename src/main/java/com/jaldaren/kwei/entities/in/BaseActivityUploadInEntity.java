/*
 * Collects an upload request with image URLs, a pgtype, position texts, a description, an
 * activityid and a tagid, on top of the location fields from BaseLocationInEntity. getMyParams
 * starts from the parent's location map, joins the URLs into one value and adds each other field
 * only when non-null, while pgtype is always put. checkInput stops at the first failing rule, in
 * this order: images, then location and position, then description, and only then the parent's
 * checks.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.Map;

public class BaseActivityUploadInEntity extends BaseLocationInEntity {

    @Expose
    public ArrayList<String> urls;
    @Expose
    public String pgtype;
    @Expose
    public String position;
    @Expose
    public String positionadd;
    @Expose
    public String eventdescribe;
    @Expose
    public String activityid;
    @Expose
    public String tagid;

    public BaseActivityUploadInEntity(ArrayList<String> urls, String pgtype, String position, String positionadd,
                                      String eventdescribe, String activityid, String tagid, String lat, String lng,
                                      String mcsys, String mlat, String mlng) {
        super(lat, lng, mcsys, mlat, mlng);

        this.urls = urls;
        this.pgtype = pgtype;
        this.position = position;
        this.positionadd = positionadd;
        this.eventdescribe = eventdescribe;
        this.activityid = activityid;
        this.tagid = tagid;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = super.getMyParams();
        if (urls != null) {
            // Joins the list as "a,b,c": every URL is followed by a comma and the trailing one is
            // removed below.
            StringBuffer stringBuffer = new StringBuffer();
            for (String url : urls) {
                stringBuffer.append(url);
                stringBuffer.append(",");
            }
            // Needs at least one URL, which checkInput guarantees; an empty list leaves nothing to
            // delete and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            map.put("urls", stringBuffer.toString());
        }
        map.put("pgtype", pgtype);
        if (position != null) {
            map.put("position", position);
        }
        if (positionadd != null) {
            map.put("positionadd", positionadd);
        }
        if (eventdescribe != null) {
            map.put("eventdescribe", eventdescribe);
        }
        if (activityid != null) {
            map.put("activityid", activityid);
        }
        if (tagid != null) {
            map.put("tagid", tagid);
        }
        return map;
    }

    @Override
    public Boolean checkInput() {
        if (ListUtil.isEmpty(urls)) {
            errors.add("图片地址为空");
            return false;
        }

        // A missing lat, a missing lng or a missing position text all give the same "no located
        // address" message, so coordinates without a position text still fail.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || TextUtils.isEmpty(position)) {
            errors.add("百度地图未定位到当前地址");
            return false;
        }
        if (TextUtils.isEmpty(eventdescribe)) {
            errors.add("请填写事件描述");
            return false;
        }
        return super.checkInput();
    }

}
