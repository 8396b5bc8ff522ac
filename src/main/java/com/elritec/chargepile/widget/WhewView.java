/*
 * Draws RINGS circles that grow from the view centre to the shorter half-side while fading, then
 * redraws itself every FRAME milliseconds. Ring positions come from wall-clock time since
 * construction, not from frame counts, so a late frame does not slow the animation. After stop(),
 * onDraw returns before posting another frame, which ends the loop.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹（雷达）动画：从中心不断扩散、渐隐的圆环，创建后即开始，stop() 后停止。
 */
public class WhewView extends View {

	private static final int RINGS = 3;				// 同时可见的波纹数
	private static final long PERIOD = 2400;			// 一圈从中心到边缘的时长（毫秒）
	private static final long FRAME = 30;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final long mStart = System.currentTimeMillis();
	private boolean mRunning = true;

	public WhewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF1AAD6A);
	}

	public void stop() {
		mRunning = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mRunning) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float maxRadius = Math.min(cx, cy);
		long elapsed = System.currentTimeMillis() - mStart;
		for (int i = 0; i < RINGS; i++) {
			// 各波纹相差 1/RINGS 个周期
			float phase = ((elapsed + PERIOD * i / RINGS) % PERIOD) / (float) PERIOD;
			mPaint.setAlpha((int) (255 * (1 - phase)));
			canvas.drawCircle(cx, cy, maxRadius * phase, mPaint);
		}
		postInvalidateDelayed(FRAME);
	}
}
