/*
 * Shows paged notices loaded through MessageBizHelper, which reports back to mHandler: message
 * 6022 carries a page of NoticeBean and 4444 marks a failed request. Refresh and load-more set
 * page and call myNoticeReq with page size "20". The handler replaces items on page 1 or appends
 * otherwise, then toggles isMore, the footer and the empty view. onResume requests data only while
 * no items are held. Tapping a row opens its getMeg value as a URL in WebViewActivity and reports
 * it read with ReadMessage.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.model.adapter.NoticeAdapter;
import com.elritec.chargepile.model.bean.NoticeBean;
import com.elritec.chargepile.utils.commonbiz.MessageBizHelper;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity{

	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn = null;
	private XListView notice_list = null;
	private LinearLayout notice_empty_linear = null;
	private NoticeAdapter bcrAdapter = null;
	private MessageBizHelper bizHelper = null;

	private List<NoticeBean> items = null;
	/**
	 * Passed to myNoticeReq from the list listeners; it turns false after the first 6022 message.
	 * onResume always passes true instead.
	 */
	private boolean isShowDialog = true;
	private boolean isMore = true;
	private int page = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 6022:
				// On page 1, items are cleared before obj is checked, so existing rows go even if
				// the reply carries no list.
				if (page == 1) {
					items.clear();
				}
				notice_list.stopRefresh();
				notice_list.stopLoadMore();
				if (msg.obj instanceof List) {
					List<NoticeBean> loadList = (List<NoticeBean>) msg.obj;
					items.addAll(loadList);
					bcrAdapter.notifyDataSetChanged();
					// Fewer than 20 rows means no further pages: isMore is cleared and the footer
					// hidden.
					if (loadList.size() < 20) {
						isMore = false;
						notice_list.mFooterView.hide();
					} else {
						notice_list.mFooterView.show();
					}
					// Compares the whole of items, which on page 1 equals the rows just loaded;
					// the list view is hidden while the empty view shows.
					if ((page == 1) && (items.size() == 0)) {
						notice_empty_linear.setVisibility(View.VISIBLE);
						notice_list.setVisibility(View.GONE);
					} else {
						notice_empty_linear.setVisibility(View.GONE);
						notice_list.setVisibility(View.VISIBLE);
					}
				}
				isShowDialog = false;
				break;
			case 4444:
				// Undoes the load-more increment so the failed page is requested again next time.
				if (page > 1) {
					page = page - 1;
				}
				notice_list.stopRefresh();
				notice_list.stopLoadMore();
				break;
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_noticelist);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		notice_list = (XListView) findViewById(R.id.notice_list);
		notice_empty_linear = (LinearLayout) findViewById(R.id.notice_empty_linear);
		bizHelper = new MessageBizHelper(NoticeActivity.this, mHandler);
		items = new ArrayList<NoticeBean>();
		notice_list.setPullLoadEnable(true);
		notice_list.mFooterView.hide();
		bcrAdapter = new NoticeAdapter(items, NoticeActivity.this);
		notice_list.setAdapter(bcrAdapter);
		top_title_tv.setText("公告");
		top_control_btn.setVisibility(View.GONE);
		notice_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				isMore = true;
				bizHelper.myNoticeReq(page, "20", isShowDialog);
			}

			@Override
			public void onLoadMore() {
				if (isMore) {
					// With fewer than 20 rows held, load-more falls back to page 1, and the
					// handler then replaces the list instead of appending.
					if (items.size() >= 20) {
						page = page + 1;
					}else{
						page = 1;
					}
					bizHelper.myNoticeReq(page, "20", isShowDialog);
				} else {
					notice_list.stopLoadMore();
				}
			}
		});

		notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				Intent wIntent = new Intent(NoticeActivity.this, WebViewActivity.class);
				wIntent.putExtra("type", 0);
				wIntent.putExtra("title", "公告详情");
				// The same position-minus-one index is used for both the URL and the id passed to
				// ReadMessage.
				wIntent.putExtra("url", items.get(position - 1).getMeg());
				openActivity(wIntent);
				bizHelper.ReadMessage("1", items.get(position - 1).getId());
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only an empty list triggers a request, so coming back from a notice page does not reload
		// or lose the scroll position.
		if (!(items.size() > 0)) {
			bizHelper.myNoticeReq(page, "20", true);
		}
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		items.clear();
		// Drops pending handler messages so a late reply cannot touch the views after the activity
		// is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
}
