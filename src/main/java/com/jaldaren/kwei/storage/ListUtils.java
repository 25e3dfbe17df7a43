package com.jaldaren.kwei.storage;

import com.jaldaren.kwei.common.util.ListUtil;

/**
 * The collection checks of {@link ListUtil} under the name the police event detail screens use.
 */
public class ListUtils extends ListUtil {
}
