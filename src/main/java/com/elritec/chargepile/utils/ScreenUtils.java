/*
 * Sets a GridView's height by hand to the total height of its rows, so the grid shows all items
 * without scrolling.
 */
package com.elritec.chargepile.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 控件尺寸
 */
public class ScreenUtils {

    /**
     * 按子项高度设置 GridView 的高度（放在 ScrollView 里时全部显示）
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows. numColumns must be
        // positive.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int height = 0;
        for (int i = 0; i < rows; i++) {
            // Only the first item of each row is measured, with unspecified size (0, 0), so each
            // row is taken to be as tall as its first item.
            View item = adapter.getView(i * numColumns, null, gridView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        if (rows > 1) {
            // Spacing exists only between rows, so n rows add n - 1 gaps; an empty adapter yields
            // height 0.
            height += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }
}
