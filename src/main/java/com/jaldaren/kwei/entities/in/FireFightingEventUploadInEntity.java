/*
 * Report of a fire-fighting event: combines the location fields of BaseLocationInEntity with an
 * optional task id, image URLs, area codes, description, address, position text and an anonymity
 * flag. getMyParams adds these to the parent's map, joining the URLs into one comma-separated
 * value. checkInput requires the URL list to be non-empty by ListUtil and a resolved location
 * before running the parent's checks.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.Map;

public class FireFightingEventUploadInEntity extends BaseLocationInEntity {

    @Expose
    public String taskId;
    @Expose
    public ArrayList<String> urls;
    @Expose
    public String citycode;
    @Expose
    public String streetcode;
    @Expose
    public String otherdescription;
    @Expose
    public String address;
    @Expose
    public String position;
    @Expose
    public String isanonymous;

    public FireFightingEventUploadInEntity(String taskId, ArrayList<String> urls, String citycode, String streetcode,
                                           String otherdescription, String address, String position, String isanonymous,
                                           String latitude, String longitude, String mcsys, String mlat,
                                           String mlng) {
        super(latitude, longitude, mcsys, mlat, mlng);
        this.taskId = taskId;
        this.urls = urls;
        this.citycode = citycode;
        this.streetcode = streetcode;
        this.otherdescription = otherdescription;
        this.address = address;
        this.position = position;
        this.isanonymous = isanonymous;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = super.getMyParams();

        // taskId is sent only when non-empty; the other fields below are put even when null.
        if (!TextUtils.isEmpty(taskId)) {
            maps.put("taskId", taskId);
        }

        // Each URL is appended with a trailing comma and the final comma is then deleted, so
        // ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
        if (this.urls != null) {
            // 图片地址以逗号拼接
            StringBuffer buffer = new StringBuffer();
            for (String url : urls) {
                buffer.append(url);
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            maps.put("urls", buffer.toString());
        }

        maps.put("citycode", citycode);
        maps.put("streetcode", streetcode);
        maps.put("otherdescription", otherdescription);
        maps.put("address", address);
        maps.put("position", position);
        maps.put("isanonymous", isanonymous);

        return maps;
    }

    @Override
    public Boolean checkInput() {
        // Images come first: without URLs the report is refused before location is looked at.
        if (ListUtil.isEmpty(urls)) {
            errors.add("图片地址为空");
            return false;
        }

        // lat and lng are the parent's fields; a missing coordinate or missing position text means
        // no location was obtained, so the report is refused.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || TextUtils.isEmpty(position)) {
            errors.add("百度地图未定位到当前地址");
            return false;
        }
        return super.checkInput();
    }
}
