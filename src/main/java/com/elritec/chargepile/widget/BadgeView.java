/*
 * All setup happens in the constructor: it styles the dot, swaps the target for a wrapping
 * container, and adds itself on top. After that, only its visibility changes.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新消息红点：把目标视图放进一个 FrameLayout（占用目标原来的位置和布局参数），
 * 红点叠在其右上角；show()/hide() 切换显示，初始隐藏。
 */
public class BadgeView extends View {

	public BadgeView(Context context, View target) {
		super(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		setBackground(dot);
		setVisibility(View.GONE);

		// target must already sit in a ViewGroup. Its slot index and layout params are captured
		// before removal so that the container takes exactly its place.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// A view can have only one parent, so target is removed before it is added to the
		// container.
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// 8 dp in pixels, for example 24 px at density 3.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
		// 贴在图标内容（去掉内边距后）的右上角
		dotLp.topMargin = Math.max(0, target.getPaddingTop() - size / 2);
		// With 12 px of padding and an 8 px dot, each margin is 8 px. Padding below size / 2
		// clamps to 0, which keeps the dot inside the container.
		dotLp.rightMargin = Math.max(0, target.getPaddingRight() - size / 2);
		// Added last so it draws above target.
		container.addView(this, dotLp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
