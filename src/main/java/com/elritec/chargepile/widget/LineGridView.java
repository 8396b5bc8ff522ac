/*
 * Draws divider lines on top of the grid cells after the children have been drawn.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 带格线的 GridView（支付密码数字键盘）：每格画上边线，列之间画竖线。
 */
public class LineGridView extends GridView {

	private final Paint mLinePaint = new Paint();

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(0xFFDDDDDD);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Lines are drawn after super so they sit on top of the cell contents.
		super.dispatchDraw(canvas);
		int columns = getNumColumns();
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			canvas.drawLine(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getTop(), mLinePaint);
			// No vertical line follows the last column: with 3 columns, children 0 and 1 get one
			// and child 2 does not.
			if ((i + 1) % columns != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mLinePaint);
			}
		}
	}
}
