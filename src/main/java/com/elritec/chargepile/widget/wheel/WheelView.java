/*
 * Draws adapter labels centred on mCurrentItem between two divider lines and turns vertical drags
 * into index changes. A drag builds up a fractional mOffset; each half row crossed moves the index
 * by one and notifies listeners through changeCurrent, and on release the offset snaps back to
 * zero. setViewAdapter is expected before the view draws or takes touches, since both read
 * mAdapter.
 */
package com.elritec.chargepile.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器（车牌省份 / 字母）：显示 visibleItems 行，中间一行为当前项，
 * 上下拖动切换当前项，每次改变通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	private ArrayWheelAdapter<String> mAdapter;
	private int mVisibleItems = 5;
	private int mCurrentItem = 0;
	/**
	 * After each move it stays within plus or minus half a row; a positive value moves the labels
	 * down, showing earlier items.
	 */
	private float mOffset = 0;					// 拖动中未满一行的位移
	private float mLastY;
	private final int mItemHeight;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelChangedListener> mListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		mTextPaint.setTextSize(textSize);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(0xFFDDDDDD);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		// The row height is 2.2 times the text size: 18 sp at density 2 gives 36 px, so a row is
		// 79 px, and onMeasure asks 395 px for 5 rows.
		mItemHeight = (int) (textSize * 2.2f);
	}

	public void setViewAdapter(ArrayWheelAdapter<String> adapter) {
		mAdapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		mOffset = 0;
		changeCurrent(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mListeners.add(listener);
	}

	/**
	 * Listeners are called in registration order; an equal index is ignored, so setting the same
	 * item fires nothing.
	 */
	private void changeCurrent(int index) {
		int old = mCurrentItem;
		if (index != old) {
			mCurrentItem = index;
			for (OnWheelChangedListener l : mListeners) {
				l.onChanged(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the preferred height of mVisibleItems rows unless the parent's spec is
		// exact or smaller.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawLine(0, cy - mItemHeight / 2f, getWidth(), cy - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, cy + mItemHeight / 2f, getWidth(), cy + mItemHeight / 2f, mLinePaint);
		// One extra row is drawn above and below the visible count, so a label entering from the
		// edge during a drag is already painted; 5 visible rows give half 3, which draws current-3
		// to current+3.
		int half = mVisibleItems / 2 + 1;
		// Moves the baseline so the text is vertically centred on y; ascent is negative, hence the
		// negation.
		float baseline = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			if (i < 0 || i >= mAdapter.getItemsCount()) {
				continue;
			}
			float y = cy + (i - mCurrentItem) * mItemHeight + mOffset;
			// 离中心越远越淡，当前项为深色
			float distance = Math.min(1f, Math.abs(y - cy) / (mItemHeight * half));
			mTextPaint.setColor(i == mCurrentItem ? 0xFF333333 : 0xFF999999);
			// setAlpha replaces the alpha of the colour set just before, so it must come after
			// setColor.
			mTextPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
			canvas.drawText(mAdapter.getItemText(i), cx, y + baseline, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			// Stops parent views from intercepting the rest of this gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			mOffset += event.getY() - mLastY;
			mLastY = event.getY();
			// 每拖过半行切换一项；向下拖显示前面的项
			while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
				mOffset -= mItemHeight;
				changeCurrent(mCurrentItem - 1);
			}
			while (mOffset < -mItemHeight / 2f && mCurrentItem < mAdapter.getItemsCount() - 1) {
				mOffset += mItemHeight;
				changeCurrent(mCurrentItem + 1);
			}
			mOffset = Math.max(-mItemHeight / 2f, Math.min(mOffset, mItemHeight / 2f));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mOffset = 0;
			invalidate();
			break;
		}
		// Consumes every event, so the wheel keeps the whole gesture.
		return true;
	}
}
