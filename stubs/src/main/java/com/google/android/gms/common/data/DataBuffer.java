// Stand-in for Google Play services base's DataBuffer: a list of results to read and then release.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataBuffer<T> implements Iterable<T> {

    private List<T> items;

    public DataBuffer(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public T get(int position) {
        return items.get(position);
    }

    public boolean isClosed() {
        return items.isEmpty();
    }

    public void release() {
        items = new ArrayList<>();
    }

    public void close() {
        release();
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
