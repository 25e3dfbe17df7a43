/*
 * Carries a rental-house event report. The constructor stores the report fields and hands the five
 * location values to BaseLocationInEntity. getMyParams adds the report fields on top of the map
 * the superclass builds. checkInput rejects a report with no image URLs or no coordinates before
 * deferring to the superclass check. taskId and urls are left out when empty, and urls are sent as
 * one comma-joined string; every other field is put even when null.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.Map;

public class RentalHouseEventUploadInEntity extends BaseLocationInEntity
{
    @Expose
    public String taskId;
    @Expose
    public ArrayList<String> urls;
    @Expose
    public String citycode;
    @Expose
    public String streetcode;
    @Expose
    public String reportuserrole;
    @Expose
    public String address;
    @Expose
    public String visitingtime;
    @Expose
    public String residentcount;
    @Expose
    public String residentusername;
    @Expose
    public String residentusertel;
    @Expose
    public String otherdescription;
    @Expose
    public String position;
    @Expose
    public String isanonymous;

    // taskId,urls,citycode,streetcode,reportuserrole,address,visitingtime,residentcount,residentusername,residentusertel,otherdescription,position,isanonymous
    public RentalHouseEventUploadInEntity(String taskId, ArrayList<String> urls, String citycode, String streetcode, String reportuserrole, String address, String visitingtime, String
            residentcount, String residentusername, String residentusertel, String otherdescription, String position, String isanonymous, String lat, String lng, String mcsys, String
            mlat, String mlng)
    {
        // Java requires the superclass constructor to run first, so the location values are in
        // place before any report field is set.
        super(lat, lng, mcsys, mlat, mlng);
        this.taskId = taskId;
        this.urls = urls;
        this.citycode = citycode;
        this.streetcode = streetcode;
        this.reportuserrole = reportuserrole;
        this.address = address;
        this.visitingtime = visitingtime;
        this.residentcount = residentcount;
        this.residentusername = residentusername;
        this.residentusertel = residentusertel;
        this.otherdescription = otherdescription;
        this.position = position;
        this.isanonymous = isanonymous;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        // Starting from the superclass map means whatever entries it adds are sent along with the
        // ones below. A key put here replaces the same key from the base.
        Map<String, String> params = super.getMyParams();
        // taskId,urls,citycode,streetcode,reportuserrole,address,visitingtime,residentcount,residentusername,residentusertel,otherdescription,position,isanonymous
        if (!TextUtils.isEmpty(taskId))
            params.put("taskId", taskId);
        if (urls != null && !urls.isEmpty())
        {
            StringBuffer url = new StringBuffer();
            for (String str : urls)
                url.append(str).append(",");
            // Each URL is followed by a comma, so the last character is always a stray comma to
            // drop; [a.jpg, b.jpg] becomes "a.jpg,b.jpg,", then "a.jpg,b.jpg". The non-empty test
            // above guarantees the buffer is not empty when this runs.
            url.deleteCharAt(url.length() - 1);
            params.put("urls", url.toString());
        }
        // These keys are put unconditionally, so a null field reaches the map as a null value
        // instead of being omitted.
        params.put("citycode", citycode);
        params.put("reportuserrole", reportuserrole);
        params.put("streetcode", streetcode);
        params.put("address", address);
        params.put("visitingtime", visitingtime);
        params.put("residentcount", residentcount);
        params.put("residentusername", residentusername);
        params.put("residentusertel", residentusertel);
        params.put("otherdescription", otherdescription);
        params.put("position", position);
        params.put("isanonymous", isanonymous);
        return params;
    }

    @Override
    public Boolean checkInput()
    {
        // Checks run in order and return at the first failure, so this method adds at most one
        // message to errors: the empty image list wins over missing coordinates.
        if (ListUtil.isEmpty(urls))
        {
            errors.add("图片地址为空");
            return false;
        }
        // lat and lng are the inherited location fields set by the superclass constructor; either
        // one empty or null fails with the location message.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))
        {
            errors.add("百度地图未定位到当前地址");
            return false;
        }
        return super.checkInput();
    }
}
