/*
 * Forces every scroll to last the duration given at construction: startScroll ignores the duration
 * its caller passes and hands mDuration to Scroller instead.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller，由调用方用反射放进 ViewPager.mScroller 以放慢翻页。
 */
public class ViewPagerScroller extends Scroller {

	private final int mDuration;

	public ViewPagerScroller(Context context, int duration) {
		super(context);
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
