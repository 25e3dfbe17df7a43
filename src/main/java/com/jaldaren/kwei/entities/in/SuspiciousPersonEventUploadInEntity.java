/*
 * Carries a suspicious-person report built on the location base entity. The constructor passes the
 * location values up and stores the task, images, city, description, position and anonymity flag.
 * getMyParams merges these into the superclass map, joining urls with commas. checkInput does not
 * require images; it rejects only a missing lat, lng or position.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class SuspiciousPersonEventUploadInEntity extends BaseLocationInEntity
{
    @Expose
    public String taskId;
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

    // taskId,urls,citycode,description,position,isanonymous
    public SuspiciousPersonEventUploadInEntity(String taskId, ArrayList<String> urls, String citycode, String description, String position, String isanonymous, String lat, String lng, String mcsys, String mlat, String mlng)
    {
        super(lat, lng, mcsys, mlat, mlng);
        this.taskId = taskId;
        this.urls = urls;
        this.citycode = citycode;
        this.description = description;
        this.position = position;
        this.isanonymous = isanonymous;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        Map<String, String> params = super.getMyParams();
        // taskId,urls,citycode,description,position,isanonymous
        if (!TextUtils.isEmpty(taskId))
            params.put("taskId", taskId);
        // Skipped when urls is null or empty, which also keeps deleteCharAt below from running on
        // an empty buffer. For example, [x] becomes "x," and then "x".
        if (urls != null && !urls.isEmpty())
        {
            StringBuffer url = new StringBuffer();
            for (String str : urls)
                url.append(str).append(",");
            url.deleteCharAt(url.length() - 1);
            params.put("urls", url.toString());
        }
        // These keys are always put, so unset fields go in as null values.
        params.put("citycode", citycode);
        params.put("description", description);
        params.put("position", position);
        params.put("isanonymous", isanonymous);
        return params;
    }

    @Override
    public Boolean checkInput()
    {
        // position is tested together with the coordinates and shares their message, so a located
        // point with no position text still fails.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || TextUtils.isEmpty(position))
        {
            errors.add("百度地图未定位到当前地址");
            return false;
        }
        return super.checkInput();
    }
}
