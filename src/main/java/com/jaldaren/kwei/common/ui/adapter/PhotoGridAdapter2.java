/*
 * Backs a grid of up to three photo tiles, with a trailing add tile while fewer than three entries
 * are present. setItems stores the caller's list and appends a placeholder item when it is short.
 * Entries with checked set are that placeholder, so getPhotoItems and getPhotoPaths skip them and
 * getView draws them as the add icon. A delete click removes its item, recycles its bitmap and
 * feeds the remaining photos back through setItems, which restores the placeholder and refreshes
 * the grid.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.ui.entity.ImageItem;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class PhotoGridAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ImageItem> items;


    public PhotoGridAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setItems(ArrayList<ImageItem> items) {
        if (null == items) {
            return;
        }

        //添加一个item用于添加照片或显示添加照片的按钮
        if (items.size() < 3) {
            // The placeholder goes into the caller's own list, so the list passed in grows by one.
            // Two photos become three entries, two photos then the add tile, while three photos
            // get nothing appended.
            items.add(new ImageItem(null, null, true));
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 获取当前的照片数据（不含添加按钮项）
     */
    public ArrayList<ImageItem> getPhotoItems() {
        ArrayList<ImageItem> images = new ArrayList<>();
        if (null == items) {
            return images;
        }

        for (ImageItem item : items) {
            // Checked entries are the add placeholder, so only real photos are copied into the new
            // list.
            if (!item.checked) {
                images.add(item);
            }
        }
        return images;
    }

    /**
     * 获取照片的路径
     */
    public ArrayList<String> getPhotoPaths() {
        ArrayList<String> images = new ArrayList<>();
        if (null == items) {
            return images;
        }

        for (ImageItem item : items) {
            if (!item.checked) { //不为true表示为照片
                images.add(item.key);
            }
        }
        return images;
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != items ? (items.isEmpty() ? null : items.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions 0, 1 and 2 each inflate their own fresh layout, replacing any recycled view,
        // so no state from an earlier row carries over.
        switch (position) {
            case 0:
                convertView = inflater.inflate(R.layout.item_task_photo_one, null);
                break;
            case 1:

                convertView = inflater.inflate(R.layout.item_task_photo_two, null);
                break;
            case 2:

                convertView = inflater.inflate(R.layout.item_task_photo_three, null);
                break;
        }

        PhotoViewHolder holder = new PhotoViewHolder(convertView);
        convertView.setTag(holder);

        //设置item的高度
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int paddingSpace = DensityUtil.dp2px(context, 20) * 2;
        int horizontalSpace = DensityUtil.dp2px(context, 15); //控件之间水平方向的空隙
        int width = (screenWidth - paddingSpace - horizontalSpace) / 3;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        params.topMargin = (int) context.getResources().getDimension(R.dimen.normalSmall);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.normalSmall);
        holder.layout.setLayoutParams(params);


        final ImageItem item = (ImageItem) getItem(position);
        // An item with no bitmap is also drawn as the add tile with its delete button hidden, so
        // it cannot be removed from this cell.
        if (item.checked || item.bitmap == null) { //用于设置添加图片的图标显示
            holder.photo.setImageResource(R.drawable.icon_dz_add);

            holder.addText.setVisibility(View.VISIBLE);
            holder.addTextTwo.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else { //否则为照片
            holder.photo.setImageBitmap(item.bitmap);

            holder.addText.setVisibility(View.GONE);
            holder.addTextTwo.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }


        //设置删除事件
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is removed before its bitmap is recycled. Rebuilding from getPhotoItems
                // then drops the old placeholder, and setItems appends a fresh one now that fewer
                // than three photos remain.
                items.remove(item);
                BitmapUtils.recycleBitmap(item.bitmap);
                setItems(getPhotoItems());
            }
        });
        return convertView;
    }

    final static class PhotoViewHolder {
        FrameLayout layout;
        ImageView photo;
        ImageView deleteButton;
        TextView addText;
        TextView addTextTwo;

        public PhotoViewHolder(View view) {
            layout = (FrameLayout) view.findViewById(R.id.fl_item_layout);
            photo = (ImageView) view.findViewById(R.id.iv_photo);
            deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
            addText = (TextView) view.findViewById(R.id.tv_add);
            addTextTwo = (TextView) view.findViewById(R.id.tv_add_two);
        }
    }
}
