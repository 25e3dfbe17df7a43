/*
 * Report of an illegal-person event: adds an optional task id, image URLs, city code, description,
 * position text and an anonymity flag to the location parameters from BaseLocationInEntity.
 * checkInput only requires that a location was obtained, so a report without images is accepted.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class IllegalPersonEventUploadInEntity extends BaseLocationInEntity {

    @Expose
    public String taskId;
    //图片地址
    @Expose
    public ArrayList<String> urls;
    @Expose
    public String citycode;
    @Expose
    public String description;
    @Expose
    public String position;
    @Expose
    public String isanonymous;

    public IllegalPersonEventUploadInEntity(String taskId, ArrayList<String> urls, String citycode, String description,
                                            String position, String isanonymous, String latitude, String longitude,
                                            String mcsys, String mlat, String mlng) {
        super(latitude, longitude, mcsys, mlat, mlng);
        this.urls = urls;
        this.taskId = taskId;
        this.citycode = citycode;
        this.description = description;
        this.position = position;
        this.isanonymous = isanonymous;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = super.getMyParams();

        if (!TextUtils.isEmpty(taskId)) {
            maps.put("taskId", taskId);
        }

        // Images are optional here: a null or empty list leaves the urls key out, and otherwise
        // URLs are joined with commas, e.g. ["x.png", "y.png"] gives "x.png,y.png".
        if (this.urls != null) {
            if (!urls.isEmpty()) {
                // 图片地址以逗号拼接
                StringBuffer buffer = new StringBuffer();
                for (String url : urls) {
                    buffer.append(url);
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                maps.put("urls", buffer.toString());
            }
        }
        // These four keys are always put, even when the value is null.
        maps.put("citycode", citycode);
        maps.put("description", description);
        maps.put("position", position);
        maps.put("isanonymous", isanonymous);
        return maps;
    }

    @Override
    public Boolean checkInput() {
        // Refuses the report when either coordinate from the parent or the position text is empty,
        // before the parent's own checks run.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || TextUtils.isEmpty(position)) {
            errors.add("百度地图未定位到当前地址");
            return false;
        }
        return super.checkInput();
    }
}
