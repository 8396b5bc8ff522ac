/*
 * Custom drawing replaces the EditText's own text and cursor. onDraw paints a bordered box split
 * into six cells, plus one dot per character of the current text, so the content itself is never
 * shown.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位支付密码框：画六个格子，每输入一位在格中画一个圆点；最多六位。
 * 数字由页面上的数字键盘（PwdAdapter）写入。
 */
public class PasswordInputView2 extends EditText {

	private static final int LENGTH = 6;

	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDensity;

	public PasswordInputView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		// The length filter caps the text at six characters, so the dot loop draws at most six
		// dots.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setCursorVisible(false);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mDensity);
		mBorderPaint.setColor(0xFFCCCCCC);
		mDotPaint.setColor(0xFF333333);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting the rectangle by half the stroke width keeps the whole border inside the view.
		float half = mDensity / 2;
		float w = getWidth();
		float h = getHeight();
		mRect.set(half, half, w - half, h - half);
		// super.onDraw is not called, so the typed characters never appear.
		canvas.drawColor(0xFFFFFFFF);
		canvas.drawRoundRect(mRect, 3 * mDensity, 3 * mDensity, mBorderPaint);
		// Each cell is a sixth of the width: a 300 px wide view gives 50 px cells, with dots
		// centered at 25, 75, 125 and so on.
		float cell = w / LENGTH;
		// Five inner separators divide the box into six cells.
		for (int i = 1; i < LENGTH; i++) {
			canvas.drawLine(cell * i, 0, cell * i, h, mBorderPaint);
		}
		for (int i = 0; i < getText().length(); i++) {
			canvas.drawCircle(cell * i + cell / 2, h / 2, 5 * mDensity, mDotPaint);
		}
	}
}
