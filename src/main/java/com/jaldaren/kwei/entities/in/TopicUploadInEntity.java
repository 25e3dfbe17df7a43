/*
 * Uploads a topic post with images, a position and a description, built on the location base
 * entity. getMyParams joins urls with commas into the superclass map. checkInput rejects, in
 * order, an empty image list, a missing lat, lng or position, and an empty description, stopping
 * at the first failure.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.Map;

public class TopicUploadInEntity extends BaseLocationInEntity
{
    @Expose
    public ArrayList<String> urls;
    @Expose
    public String position;
    @Expose
    public String newsdesc;


    public TopicUploadInEntity(ArrayList<String> urls, String position, String newsdesc, String lat, String lng, String mcsys, String mlat, String mlng)
    {
        super(lat, lng, mcsys, mlat, mlng);
        this.urls = urls;
        this.position = position;
        this.newsdesc = newsdesc;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        Map<String, String> params = super.getMyParams();

        // This uses the same ListUtil.isEmpty test as checkInput, so a post that passed checkInput
        // gets a urls entry as long as the list is not changed in between. For example, [p1, p2,
        // p3] becomes "p1,p2,p3".
        if (!ListUtil.isEmpty(urls))
        {
            StringBuffer url = new StringBuffer();
            for (String str : urls)
            {
                url.append(str).append(",");
            }
            url.deleteCharAt(url.length() - 1);
            params.put("urls", url.toString());
        }
        // position and newsdesc are put without tests; checkInput is what keeps them from being
        // empty.
        params.put("position", position);
        params.put("newsdesc", newsdesc);

        return params;
    }

    @Override
    public Boolean checkInput()
    {
        if (ListUtil.isEmpty(urls))
        {
            errors.add("图片地址为空");
            return false;
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || TextUtils.isEmpty(position))
        {
            errors.add("百度地图未定位到当前地址");
            return false;
        }
        // The description is checked last, so a post missing both images and description reports
        // only the image message.
        if (TextUtils.isEmpty(newsdesc))
        {
            errors.add("请填写事件描述");
            return false;
        }
        return super.checkInput();
    }
}
