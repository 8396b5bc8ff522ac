/*
 * Footer row for XListView, built from the xlistview_footer layout. hide and show toggle only the
 * inner content view, and isShowing reads that same visibility, so XListView's choice to load more
 * follows whatever hide or show last set. setLoading switches the hint text and the progress bar
 * between the loading and idle states.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;

/**
 * XListView 的“加载更多”底部：hide() 收起为零高度，show() 重新显示。
 */
public class XListViewFooter extends LinearLayout {

	private View mContent;
	private View mProgressBar;
	private TextView mHint;

	public XListViewFooter(Context context) {
		super(context);
		inflate(context, R.layout.xlistview_footer, this);
		mContent = findViewById(R.id.xlistview_footer_content);
		mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
		mHint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	/** 隐藏底部（没有更多数据时） */
	public void hide() {
		mContent.setVisibility(View.GONE);
	}

	/** 显示底部 */
	public void show() {
		mContent.setVisibility(View.VISIBLE);
	}

	boolean isShowing() {
		return mContent.getVisibility() == View.VISIBLE;
	}

	/** 切换“正在加载...”与“查看更多” */
	void setLoading(boolean loading) {
		mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		mHint.setText(loading ? "正在加载..." : "查看更多");
	}
}
