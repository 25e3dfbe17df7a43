package com.jaldaren.kwei.ui.entity;

import android.graphics.Bitmap;

/**
 * A photo slot of an upload grid: key is the file path, bitmap its thumbnail. checked marks the
 * "add photo" placeholder slot, which has neither.
 */
public class ImageItem {
	public String key;
	public Bitmap bitmap;
	public boolean checked;

	public ImageItem() {
	}

	public ImageItem(String key, Bitmap bitmap, boolean checked) {
		this.key = key;
		this.bitmap = bitmap;
		this.checked = checked;
	}
}
