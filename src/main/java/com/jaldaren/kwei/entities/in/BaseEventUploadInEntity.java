/*
 * Collects an event upload request with image URLs, an eventtype, position texts, a description
 * and an optional newbietask, on top of the location fields from BaseLocationInEntity. getMyParams
 * extends the parent's location map: URLs are joined into one comma-separated value, eventtype is
 * always put, and the other fields go in only when non-null. checkInput returns false at the first
 * failure with a single message in errors, checking images, then location and position, then
 * description, before the parent's rules.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.Map;

public class BaseEventUploadInEntity extends BaseLocationInEntity {

    @Expose
    public ArrayList<String> urls;
    @Expose
    public String eventtype;
    @Expose
    public String position;
    @Expose
    public String positionadd;
    @Expose
    public String eventdescribe;
    @Expose
    public String newbietask;

    public BaseEventUploadInEntity(ArrayList<String> urls, String eventtype, String position, String positionadd,
                                   String eventdescribe, String lat, String lng,
                                   String mcsys, String mlat, String mlng) {
        // This shorter form passes null for newbietask, so getMyParams leaves that key out.
        this(urls, eventtype, position, positionadd, eventdescribe, null, lat, lng, mcsys, mlat, mlng);

    }

    public BaseEventUploadInEntity(ArrayList<String> urls, String eventtype, String position, String positionadd,
                                   String eventdescribe, String newbietask,
                                   String lat, String lng, String mcsys, String mlat, String mlng) {
        // The location strings are stored first by the parent so checkInput can read lat and lng.
        super(lat, lng, mcsys, mlat, mlng);

        this.urls = urls;
        this.eventtype = eventtype;
        this.position = position;
        this.positionadd = positionadd;
        this.eventdescribe = eventdescribe;
        this.newbietask = newbietask;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = super.getMyParams();
        if (urls != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String url : urls) {
                stringBuffer.append(url);
                stringBuffer.append(",");
            }
            // Drops the trailing comma, e.g. ["a","b"] gives "a,b". checkInput guarantees a
            // non-empty list; with an empty one deleteCharAt(-1) throws.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            map.put("urls", stringBuffer.toString());
        }
        // eventtype goes out under the key "pgtype", the same key BaseActivityUploadInEntity uses.
        map.put("pgtype", eventtype);
        if (position != null) {
            map.put("position", position);
        }
        if (positionadd != null) {
            map.put("positionadd", positionadd);
        }
        if (eventdescribe != null) {
            map.put("eventdescribe", eventdescribe);
        }
        if (newbietask != null) {
            map.put("newbietask", newbietask);
        }
        return map;
    }

    @Override
    public Boolean checkInput() {
        if (ListUtil.isEmpty(urls)) {
            errors.add("图片地址为空");
            return false;
        }

        // A missing lat, a missing lng or a missing position text all give one message, so
        // coordinates alone are not enough.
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
