/*
 * onMeasure and onLayout share a single placement pass, place, so the measured height always
 * matches the positions laid out later. Children are measured first, and place only reads their
 * measured sizes.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，放不下就换行，子视图之间留固定间距。
 */
public class FlowLayout extends ViewGroup {

	private final int mSpacing;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 10 dp gap used both between items in a row and between rows.
		mSpacing = (int) (10 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// The width is taken from the spec as given; resolveSize then clamps the needed height to
		// the parent's constraint.
		int height = place(width, false);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	/** 按宽度逐行摆放子视图，返回总高度；layout 为 true 时同时布局 */
	private int place(int width, boolean layout) {
		int maxRight = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Wraps only when the row already holds a child, so a child wider than the row gets a
			// line of its own rather than leaving an empty line. With an inner width of 300,
			// spacing 10 and widths of 120 each, the first two go at x 0 and 130, and the third
			// wraps because 260 + 120 > 300.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				// The next row starts below the tallest child of the previous row.
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + cw, y + ch);
			}
			x += cw + mSpacing;
			lineHeight = Math.max(lineHeight, ch);
		}
		// Gone children take no space, and the total includes the last row's height and the bottom
		// padding.
		return y + lineHeight + getPaddingBottom();
	}
}
