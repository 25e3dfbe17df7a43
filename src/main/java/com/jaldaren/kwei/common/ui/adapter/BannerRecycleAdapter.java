/*
 * Pager adapter that shows event file images and loops like an endless banner when there are two
 * or more files. setData decides whether each filepath is a local file decoded directly or a
 * remote path passed to ImageLoader. Unlike BannerAdapter, each position inflates a new item view,
 * and destroyItem removes it again.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.obnotix.yp.R;

import java.util.List;

public class BannerRecycleAdapter extends PagerAdapter {

    public List<MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity> files;

    private Context context;
    private boolean isLocal;

    public BannerRecycleAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<MyPoliceClueEventDetailOutEntity.EventEntity.FileEntity> files, boolean isLocal) {
        this.files = files;
        this.isLocal = isLocal;
    }

    @Override
    public int getCount() {
        // A single file gives a count of 1 with no looping; two or more give Integer.MAX_VALUE, so
        // swiping never reaches an end.
        return files == null ? 0 : files.size() > 1 ? Integer.MAX_VALUE : files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Maps the virtual position back onto the list; for example, position 5 with 2 files shows
        // file 1.
        int surPos = position % files.size();
        View bannerItem = View.inflate(context, R.layout.layout_activity_banner_item, null);
        View atv = bannerItem.findViewById(R.id.atv);
        atv.setVisibility(View.GONE);
        // Local paths are decoded synchronously into a bitmap; remote paths are center-cropped and
        // loaded through ImageLoader.
        if (isLocal) {
            ((ImageView) bannerItem.findViewById(R.id.network_imageview))
                    .setImageBitmap(BitmapFactory.decodeFile(files.get(surPos).filepath));
        } else {
            ImageView imageView = (ImageView) bannerItem.findViewById(R.id.network_imageview);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(context, files.get(surPos).filepath, imageView);
        }
        container.addView(bannerItem);
        return bannerItem;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
