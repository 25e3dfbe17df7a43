package com.jaldaren.kwei.beautiful_dalian.widget.CustomTagView;

import java.util.ArrayList;

/**
 * Told the tags that are checked after each change.
 */
public interface TagCheckListener {
    void onTagChecked(ArrayList<TagItem> checkedItems);
}
