/*
 * Vertical letter index view: it draws 27 labels (A–Z and #) in equal-height cells. On touch it
 * maps the finger's y position to a cell, and reports each newly entered letter to the listener.
 * It also shows that letter in the overlay TextView, then clears the highlight and hides the
 * overlay on release or cancel. Both setOnTouchingLetterChangedListener and setTextView must be
 * called before the user touches the bar, because onTouchEvent uses both without a null check.
 */
package com.elritec.chargepile.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧 A–Z（及 #）索引条：按下或滑过某个字母时回调该字母，并把它显示在 setTextView 给的
 * 浮层 TextView 中；松手后浮层隐藏。
 */
public class SideBar extends View {

	/** 触摸到的字母改变 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener mListener;
	private TextView mTextView;
	/**
	 * Stays -1 while nothing is pressed, so the first cell touched always counts as a change.
	 */
	private int mChoose = -1;					// 当前按住的字母下标
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Text size is 12 sp converted to pixels using the display's scaledDensity.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a height of 540 px gives cells of 20 px, so "B" (i = 1) is centred at y = 30.
		float cellHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? 0xFF1AAD6A : 0xFF666666);
			// ascent is negative, so subtracting half of (ascent + descent) moves the baseline
			// down until the glyph sits vertically centred in its cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y = 100 on a 540 px bar gives 100/540×27 = 5.0, which is "F". The int cast
		// truncates toward zero, so y = -10 gives -0.5 and maps to 0 ("A").
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			setBackgroundColor(0x00000000);
			mTextView.setVisibility(View.INVISIBLE);
			break;
		default:
			setBackgroundColor(0x22000000);
			// Triggers only when the finger enters a different cell, so sliding within a cell
			// makes no repeat callbacks; indexes below the bar (27 or more) are ignored.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				mListener.onTouchingLetterChanged(LETTERS[index]);
				mTextView.setText(LETTERS[index]);
				mTextView.setVisibility(View.VISIBLE);
			}
			break;
		}
		invalidate();
		// Returning true claims the whole gesture, so move and up events keep arriving here.
		return true;
	}
}
