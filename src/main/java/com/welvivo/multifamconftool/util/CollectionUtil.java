/*
 * Small list helpers. filter copies the elements a caller-supplied predicate accepts into a new
 * ArrayList, keeping their order, and just wraps one value in a new one-element list.
 */
package com.welvivo.multifamconftool.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {

    public interface CollectionFilter<T> {
        boolean filterOn(T value);
    }

    public static <T> ArrayList<T> filter(List<T> values, CollectionFilter<T> collectionFilter) {
        ArrayList<T> filteredCollection = new ArrayList<>();
        // Null or empty input gives an empty list, never null, so callers can iterate the result
        // without a check.
        if(values != null && !values.isEmpty()) {
            for (T value : values) {
                if (collectionFilter.filterOn(value)) {
                    filteredCollection.add(value);
                }
            }
        }
        return filteredCollection;
    }

    public static <T> ArrayList<T> just(T value) {
        ArrayList<T> values = new ArrayList<>(1);
        values.add(value);
        return values;
    }

}
