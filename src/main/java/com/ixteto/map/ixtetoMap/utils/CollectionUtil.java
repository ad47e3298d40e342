/*
 * Null-tolerant emptiness checks: a null collection counts as empty, so isNotEmpty returns false
 * for null.
 */
package com.ixteto.map.ixtetoMap.utils;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
