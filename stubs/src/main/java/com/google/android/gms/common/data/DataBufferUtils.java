// Stand-in for Google Play services base's DataBufferUtils: copies a buffer's items out and closes it.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class DataBufferUtils {

    private DataBufferUtils() {
    }

    public static <T> ArrayList<T> freezeAndClose(DataBuffer<T> buffer) {
        ArrayList<T> items = new ArrayList<>(buffer.getCount());
        try {
            for (T item : buffer) {
                items.add(item);
            }
        } finally {
            buffer.close();
        }
        return items;
    }
}
