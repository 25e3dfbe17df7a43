package com.jaldaren.kwei.beautiful_dalian.listener;

import com.jaldaren.kwei.beautiful_dalian.model.ImageInfo;

/**
 * Told the work (image) a header is showing.
 */
public interface ImageItemListener {
    void onItemClick(ImageInfo image);
}
