/*
 * All state lives in the fields below. Each setter stores a value and posts a redraw, and onDraw
 * rebuilds the ring, arc and percentage text from those fields every frame, reusing one Paint and
 * one RectF.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条（充电百分比）：底环、从顶部顺时针的进度弧，中间显示“N%”。
 * 宽度、最大值、颜色和字号均由调用方用 setter 设置（像素）。
 */
public class RoundProgressBar extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	/**
	 * Defaults until the setters are called: light gray track, green arc and text, 40 px text, 10
	 * px ring, max 100.
	 */
	private int mCricleColor = Color.LTGRAY;
	private int mCricleProgressColor = Color.GREEN;
	private int mTextColor = Color.GREEN;
	private int mTextSize = 40;
	private int mRoundWidth = 10;
	private int mMax = 100;
	private int mProgress = 0;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is pulled in by half the stroke width so the ring is not clipped at the
		// edges.
		float radius = Math.min(cx, cy) - mRoundWidth / 2f;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(mCricleColor);
		canvas.drawCircle(cx, cy, radius, mPaint);

		mPaint.setColor(mCricleProgressColor);
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at -90 degrees, the top, and sweeps clockwise by 360 * progress / max; progress
		// 25 of 100 sweeps 90 degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mTextColor);
		mPaint.setTextSize(mTextSize);
		// Integer division truncates, so 1 of 3 shows "33%"; max must not be 0 here.
		String text = mProgress * 100 / mMax + "%";
		// The text is centered horizontally by its measured width, and adding a third of the text
		// size to cy roughly centers it vertically.
		canvas.drawText(text, cx - mPaint.measureText(text) / 2, cy + mTextSize / 3f, mPaint);
	}

	public void setCricleColor(int color) {
		mCricleColor = color;
		// postInvalidate lets these setters be called from any thread.
		postInvalidate();
	}

	public void setCricleProgressColor(int color) {
		mCricleProgressColor = color;
		postInvalidate();
	}

	public void setTextColor(int color) {
		mTextColor = color;
		postInvalidate();
	}

	public void setTextSize(int size) {
		mTextSize = size;
		postInvalidate();
	}

	public void setRoundWidth(int width) {
		mRoundWidth = width;
		postInvalidate();
	}

	public void setMax(int max) {
		// Progress that is already set is not re-clamped, so set max before progress.
		mMax = max;
		postInvalidate();
	}

	/** 进度限制在 0..max */
	public void setProgress(int progress) {
		// With max 100, -5 becomes 0 and 150 becomes 100.
		mProgress = Math.max(0, Math.min(progress, mMax));
		postInvalidate();
	}
}
