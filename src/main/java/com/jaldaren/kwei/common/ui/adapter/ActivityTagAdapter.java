/*
 * Fills a FlowLayout with activity tags; each tag becomes a newly inflated TextView showing its
 * tagname.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.ActivityInfoOutEntity;
import com.obnotix.yp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ActivityTagAdapter extends TagAdapter<ActivityInfoOutEntity.ActInfo.ActivityTag> {

    private LayoutInflater inflater;

    public ActivityTagAdapter(List<ActivityInfoOutEntity.ActInfo.ActivityTag> datas, LayoutInflater inflater) {
        super(datas);
        this.inflater = inflater;
    }


    @Override
    public View getView(FlowLayout parent, int position, ActivityInfoOutEntity.ActInfo.ActivityTag s) {
        // Inflated with parent so it gets layout params, but with attachToRoot false so it is not
        // added to the parent here. The layout's root view must be a TextView for the cast to
        // succeed.
        TextView tv = (TextView) inflater.inflate(R.layout.item_activity_tag,
                parent, false);
        tv.setText(s.tagname);
        return tv;
    }
}
