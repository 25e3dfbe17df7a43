package com.jaldaren.kwei.ui.entity;

import android.graphics.Bitmap;

/**
 * A photo or video slot of a police task upload grid: key is the file path, bitmap its thumbnail.
 * checked marks the "add" placeholder slot; isAddButton, isAddItem and addButton are the same flag
 * under the names the upload screens read.
 */
public class ThumbnailItem {
	public String key;
	public Bitmap bitmap;
	public boolean checked;
	public final boolean isAddButton;
	public final boolean isAddItem;
	public final boolean addButton;

	public ThumbnailItem(String key, Bitmap bitmap, boolean checked) {
		this.key = key;
		this.bitmap = bitmap;
		this.checked = checked;
		this.isAddButton = checked;
		this.isAddItem = checked;
		this.addButton = checked;
	}
}
