/*
 * Caches child view lookups in a SparseArray stored as the row view's tag, so findViewById runs
 * once per id per recycled row.
 */
package com.elritec.chargepile.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项子控件缓存（ViewHolder），缓存放在 convertView 的 tag 里
 */
public class HolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> holder;
        Object tag = convertView.getTag();
        // Any other tag already set on the view is replaced by a new SparseArray.
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) child;
    }
}
