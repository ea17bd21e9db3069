package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the flow-layout library: the tags and which of them are selected. */
public abstract class TagAdapter<T> {
    private final T[] datas;
    final Set<Integer> selected = new HashSet<>();
    Runnable onChanged;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    /** Selects these positions; an index outside the tags is ignored. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) {
            if (position >= 0 && position < datas.length) {
                selected.add(position);
            }
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
