/*
 * Wraps ListView with a zero-height header row that grows while the user drags down at the top,
 * and with a footer that triggers loading more. onTouchEvent follows the gesture: a pull at
 * position 0 resizes the header by dy / PULL_RATIO and swallows the events, while an upward drag
 * at the last row sets mPulledUp. On release, a header taller than mHeaderContentHeight calls
 * onRefresh. After a callback the caller must call stopRefresh or stopLoadMore, because
 * mRefreshing and mLoading block repeated callbacks until then.
 */
package com.elritec.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.chargepile.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 顶部固定加一行刷新头（位置 0，不可点击），所以调用方的列表下标是 position - 1；
 * 底部为 mFooterView（XListViewFooter），显示时上拉到底或点击它即加载更多。
 */
public class XListView extends ListView {

	/** 刷新 / 加载更多回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float PULL_RATIO = 1.8f;	// 下拉阻尼

	/**
	 * Shown or hidden by setPullLoadEnable; startLoadMore fires only while its content is visible,
	 * so hiding it stops loading both by drag and by tap.
	 */
	public XListViewFooter mFooterView;
	private View mHeaderView;
	private View mHeaderContent;						// 刷新头高度为 0 时隐去，列表测量时才不占位
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private int mHeaderContentHeight;					// 超过此高度松手即刷新

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private boolean mPulledUp = false;
	private boolean mPulling = false;					// 本次手势正在拉刷新头
	/**
	 * -1 means no start point has been recorded; it is reset on UP and CANCEL, so the next MOVE
	 * that arrives without a DOWN re-anchors the gesture.
	 */
	private float mLastY = -1;
	private float mDownY;
	private int mTouchSlop;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Minimum travel before a pull or pull-up counts, so small finger movements still reach
		// ListView as taps.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		// getHeaderHeight and setHeaderHeight read and write the height of these params in place,
		// starting from 0.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so ListView dispatches no item clicks for this row.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new XListViewFooter(context);
		mFooterView.hide();
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		// Registered through super because the overridden setOnScrollListener only stores the
		// callback; this wrapper forwards each event to whatever mScrollListener holds at that
		// moment, so the listener may be set or replaced later.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	/** 只记下监听，不像 ListView 那样立即回调一次 onScroll（调用方此时可能还没有数据） */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterView.show();
		} else {
			mFooterView.hide();
		}
	}

	/** 结束刷新，收起刷新头 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so an early call leaves a header the user is
		// dragging untouched.
		if (mRefreshing) {
			mRefreshing = false;
			setHeaderHint("下拉刷新", false);
			setHeaderHeight(0);
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterView.setLoading(false);
		}
	}

	private void startLoadMore() {
		// mLoading blocks a second onLoadMore until stopLoadMore runs, even if the footer is
		// tapped again.
		if (mEnablePullLoad && !mLoading && mFooterView.isShowing()) {
			mLoading = true;
			mFooterView.setLoading(true);
			mListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0 because an upward drag can subtract more than the header has; any height of
		// 0 or less also makes the content GONE.
		mHeaderView.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		mHeaderView.requestLayout();
	}

	private void setHeaderHint(String text, boolean progress) {
		mHeaderHint.setText(text);
		mHeaderProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// mDownY anchors the slop checks for the whole gesture, while mLastY gives the change
			// since the previous event.
			mLastY = mDownY = ev.getRawY();
			mPulledUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 按下可能落在底部等子视图上，此时第一次移动才记下起点
			if (mLastY == -1) {
				mLastY = mDownY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 位置 0 可见即已在顶部：继续下拉时拉出刷新头
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || (dy > 0 && ev.getRawY() - mDownY > mTouchSlop))) {
				if (!mPulling) {
					// 交给 ListView 的手势到此取消，免得松手时当作点击或长按
					mPulling = true;
					// Sent once per pull: a copy of this event marked CANCEL makes ListView drop
					// its pressed state and any pending click or long press.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// Example: a 90-pixel downward move adds 90 / 1.8 = 50 pixels to the header.
				setHeaderHeight(getHeaderHeight() + (int) (dy / PULL_RATIO));
				if (!mRefreshing) {
					setHeaderHint(getHeaderHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新", false);
				}
				setSelection(0);
				// Returning without calling super keeps ListView from seeing these moves, so the
				// list does not scroll during the pull.
				return true;
			}
			// 已到底部仍上拉
			if (mDownY - ev.getRawY() > mTouchSlop && getLastVisiblePosition() == getCount() - 1) {
				mPulledUp = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPulling) {
				mPulling = false;
				// Released above the content height, it starts a refresh; at or below that height
				// it only collapses. A pull made during a refresh only resizes the header and then
				// snaps back to the content height.
				if (!mRefreshing && getHeaderHeight() > mHeaderContentHeight) {
					mRefreshing = true;
					setHeaderHint("正在加载...", true);
					mListener.onRefresh();
				}
				// 刷新中停在内容高度，否则收起
				setHeaderHeight(mRefreshing ? mHeaderContentHeight : 0);
				return true;
			}
			if (mPulledUp) {
				mPulledUp = false;
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
