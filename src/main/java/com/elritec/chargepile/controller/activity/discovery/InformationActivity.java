/*
 * Shows a paged news list that loads 20 items per request. Pull-to-refresh and load-more call
 * InformationBizHelper, which is given mHandler. Message 6010 delivers a loaded list, and message
 * 4444 ends loading and steps the page back. The listeners and the handler share page, isMore and
 * inforlist, and a short page turns load-more off until the next refresh. The first load happens
 * in onResume while the list is empty.
 */
package com.elritec.chargepile.controller.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.InformationAdapter;
import com.elritec.chargepile.model.bean.RSBean_Information;
import com.elritec.chargepile.utils.commonbiz.InformationBizHelper;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 新闻公告
 */
public class InformationActivity extends BaseActivity{
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn = null;
	private XListView news_list = null;
	private LinearLayout informa_empty_linear = null;
	
	private InformationAdapter adapter = null;
	private InformationBizHelper bizHelper = null;
	private List<RSBean_Information> inforlist = null;
	/**
	 * Stays true until the first 6010 message, so only the first load is requested with a dialog.
	 */
	private boolean isShowDialog = true;
	private boolean isMore = true;
	/**
	 * One-based page number. Refresh resets it to 1, and message 4444 rolls it back.
	 */
	private int page = 1;
	

	@Override
	public void initView() {
		setContentView(R.layout.activity_information);

		news_list = (XListView) findViewById(R.id.news_list);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		informa_empty_linear = (LinearLayout) findViewById(R.id.informa_empty_linear);
		
		top_title_tv.setText(getString(R.string.information_title));
		top_control_btn.setVisibility(View.GONE);
		
		bizHelper = new InformationBizHelper(this, mHandler);
		inforlist = new ArrayList<RSBean_Information>();
		adapter = new InformationAdapter(inforlist, this);
		news_list.setPullLoadEnable(true);
		news_list.mFooterView.hide();
		news_list.setAdapter(adapter);
		news_list.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Refresh restarts paging and turns load-more back on.
				page = 1;
				isMore = true;
				bizHelper.InformationReq(1, page+"", 20, isShowDialog);
			}
			
			@Override
			public void onLoadMore() {
				if (isMore) {
					// The page advances only once at least one full page is loaded. For example,
					// if page 1 returns 20 items, load-more requests page 2; if that returns 7,
					// isMore turns false and later load-more calls just stop the footer.
					if (inforlist.size()>=20) {
						page++;
					}
					bizHelper.InformationReq(1, page+"", 20, false);
				}else {
					news_list.stopLoadMore();
				}
			}
		});
		
		news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = null;
				if (SysApplication.isLogin) {
					// Item positions run one ahead of inforlist, so position 1 maps to the first
					// entry.
					RSBean_Information info = inforlist.get(position-1);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("infor", info);
					it = new Intent(InformationActivity.this,InformationDetailActivity.class);
					it.putExtras(mBundle);
				}else {
					it = new Intent(InformationActivity.this,LoginActivity.class);
				}
				openActivity(it);
			}
		});
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
	}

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

	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 6010://获取公告信息
				// Page 1 replaces the list and ends the refresh; later pages append and end
				// load-more.
				if (page==1) {
					inforlist.clear();
					news_list.stopRefresh();
				}else {
					news_list.stopLoadMore();
				}
				if (msg.obj instanceof List) {
					List<RSBean_Information> loadList = (List<RSBean_Information>) msg.obj;
					inforlist.addAll(loadList);
					adapter.notifyDataSetChanged();
					if (loadList.size()<20) {
						isMore = false;
						news_list.mFooterView.hide();
					}else {
						news_list.mFooterView.show();
					}
					// The empty view shows only when the first page comes back empty.
					if (page==1&&inforlist.size()==0) {
						informa_empty_linear.setVisibility(View.VISIBLE);
					}else {
						informa_empty_linear.setVisibility(View.GONE);
					}
				}
				isShowDialog = false;
				break;
			case 4444:
				// Undoes the increment made in onLoadMore so the same page is requested again;
				// page 1 is never stepped below.
				if (page > 1) {
					page = page - 1;
				}
				news_list.stopRefresh();
				news_list.stopLoadMore();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		if (inforlist.size()==0) {
			bizHelper.InformationReq(1, page+"", 20, isShowDialog);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued messages keeps the handler from touching the list after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		inforlist.clear();
	}

}
