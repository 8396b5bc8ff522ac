/*
 * The title is a TextView that is never added to the view hierarchy. updateTitle measures and lays
 * it out by hand, moveTitle decides whether it shows, and dispatchDraw paints it over the list
 * rows.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带浮动分组标题的 XListView（我的充电按月分组）：调用方在 onScroll 里
 * moveTitle() 后 updateTitle(当前首行的组名)，标题浮在列表顶部。
 */
public class TitledListView extends XListView {

	private TextView mTitle;
	private boolean mTitleVisible = false;

	public TitledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 15 dp of horizontal padding and half that vertically, for example 45 and 22 px at
		// density 3.
		int pad = (int) (15 * getResources().getDisplayMetrics().density);
		mTitle = new TextView(context);
		mTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mTitle.setPadding(pad, pad / 2, pad, pad / 2);
		mTitle.setTextSize(14);
		mTitle.setTextColor(0xFF666666);
		mTitle.setBackgroundColor(0xFFF2F2F2);
	}

	/** 列表滚离顶部后才显示浮动标题；在顶部时各组自己的日期行已可见 */
	public void moveTitle() {
		// Visibility depends only on the index of the first visible row, not on its scroll offset.
		mTitleVisible = getFirstVisiblePosition() > 0;
		invalidate();
	}

	public void updateTitle(String title) {
		mTitle.setText(title);
		// Measured at exactly the list width with free height. Until this runs, the title has no
		// size and draws nothing, and a call made before the list is laid out gives it width 0.
		mTitle.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mTitle.layout(0, 0, getWidth(), mTitle.getMeasuredHeight());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after super so it covers the rows beneath it at the top of the list.
		super.dispatchDraw(canvas);
		if (mTitleVisible) {
			mTitle.draw(canvas);
		}
	}
}
