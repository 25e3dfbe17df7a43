/*
 * Grid adapter for photo cells plus an "add" placeholder. setPhotos appends a placeholder entry
 * when fewer than three items are given. getSelectedPhotos and getPhotoPaths return only the
 * entries whose checked flag is false. Each cell's delete button removes its photo, recycles the
 * bitmap, and rebuilds the list through getSelectedPhotos and setPhotos.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.ui.entity.ImageItem;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    private ArrayList<ImageItem> photos;

    private LayoutInflater inflater;

    public PhotoGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setPhotos(ArrayList<ImageItem> photos) {
        if(photos==null){
            return;
        }

        // 不足3张时追加一个"添加"占位条目
        if(photos.size() < 3){
            // This appends to the caller's own list, which then becomes the adapter's list without
            // being copied.
            photos.add(new ImageItem(null,null,true));
        }

        this.photos = photos;
        notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getSelectedPhotos(){
        ArrayList<ImageItem> photos = new ArrayList<>();
        if(this.photos==null){
            return photos;
        }

        for (ImageItem photo : this.photos) {
            // Entries with checked set are left out; getView always draws those as the add slot.
            if(!photo.checked){
                photos.add(photo);
            }
        }

        return photos;
    }

    public ArrayList<String> getPhotoPaths(){
        ArrayList<String> photos = new ArrayList<>();
        if(this.photos==null){
            return photos;
        }

        for (ImageItem photo : this.photos) {
            if(!photo.checked){
                // Collects each kept entry's key, in list order.
                photos.add(photo.key);
            }
        }

        return photos;
    }


    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photos != null && !photos.isEmpty() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View view, ViewGroup parent) {
        // Positions 0 to 2 each inflate the same layout anew, so convertView is not reused for
        // these cells.
        if(position==0){
            view=inflater.inflate(R.layout.item_task_photo_the_same_one,null);
        }else if(position==1){
            view=inflater.inflate(R.layout.item_task_photo_the_same_one,null);
        }else if(position==2){
            view=inflater.inflate(R.layout.item_task_photo_the_same_one,null);
        }

        final PhotoGridAdapter2.PhotoViewHolder holder;
        holder = new PhotoGridAdapter2.PhotoViewHolder(view);
        view.setTag(holder);
        final ImageItem item = (ImageItem) getItem(position);
        // A cell shows its image and delete button only when it is unchecked and holds a bitmap;
        // in every other case it shows the add icon and the hint texts.
        if (!item.checked && item.bitmap != null) {
            holder.photo.setImageBitmap(item.bitmap);
            holder.addText.setVisibility(View.GONE);
            holder.addTextTwo.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else{
            holder.photo.setImageResource(R.drawable.icon_dz_add);
            holder.addText.setVisibility(View.VISIBLE);
            holder.addTextTwo.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(item);
                BitmapUtils.recycleBitmap(item.bitmap);
                // Rebuilding drops the old placeholder, and setPhotos adds a new one when fewer
                // than three remain. For example, with three photos and no placeholder, deleting
                // one leaves two, and the added placeholder makes three cells again.
                setPhotos(getSelectedPhotos());
            }
        });
        return view;
    }

}
