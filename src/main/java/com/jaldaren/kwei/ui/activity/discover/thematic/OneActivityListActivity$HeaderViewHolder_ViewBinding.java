/*
 * Connects the seven header views of the activity page holder to views found by id under an
 * inflated header, and releases them on unbind. These are the cover image, name, date range,
 * remaining-time label, countdown, end label and guide text. findRequiredViewAsType looks up each
 * id and casts the view to the listed class, using the field name in its error message. The
 * constructor is marked for the UI thread and expects the header's root view as source.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.obnotix.yp.R;

public class OneActivityListActivity$HeaderViewHolder_ViewBinding implements Unbinder {
    private OneActivityListActivity.HeaderViewHolder target;

    @UiThread
    public OneActivityListActivity$HeaderViewHolder_ViewBinding(OneActivityListActivity.HeaderViewHolder target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'tvActivityName'", TextView.class);
        target.tvDuringDate = Utils.findRequiredViewAsType(source, R.id.tvDuringDate, "field 'tvDuringDate'", TextView.class);
        target.tvDaysLeft = Utils.findRequiredViewAsType(source, R.id.tvDaysLeft, "field 'tvDaysLeft'", TextView.class);
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountdownView'", CountdownView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.tvActivityGuide = Utils.findRequiredViewAsType(source, R.id.tvActivityGuide, "field 'tvActivityGuide'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OneActivityListActivity.HeaderViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of nulling
        // fields on a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.tvActivityName = null;
        target.tvDuringDate = null;
        target.tvDaysLeft = null;
        target.mCountdownView = null;
        target.tvEnd = null;
        target.tvActivityGuide = null;
    }
}
