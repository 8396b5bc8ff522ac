/*
 * Gives WheelView the array's length and each element's toString label; the array is kept by
 * reference.
 */
package com.elritec.chargepile.widget.wheel;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器，每项显示 toString()。
 */
public class ArrayWheelAdapter<T> {

	private final T[] mItems;

	public ArrayWheelAdapter(Context context, T[] items) {
		mItems = items;
	}

	int getItemsCount() {
		return mItems.length;
	}

	String getItemText(int index) {
		return mItems[index].toString();
	}
}
