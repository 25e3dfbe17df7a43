package com.jaldaren.kwei.common.util;

import java.util.Collection;

public class ListUtil {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** 0 for null. */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
