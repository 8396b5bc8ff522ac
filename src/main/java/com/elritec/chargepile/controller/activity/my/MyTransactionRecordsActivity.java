/*
 * Shows a paged list of transaction records, or, for a non-zero type, a second kind of record
 * fetched with a different service number, twenty rows per page. initView wires the pull list:
 * refresh resets page to 1 and load-more may advance it, and both call RequestListData.
 * RequestListData builds the request in rqServer from the current page and sends it with
 * submitCallBackunpage. The callback replaces items on page 1 or appends otherwise, clears isMore
 * when a page comes back short, and on failure steps page back. items is the list handed to the
 * adapter, so it is changed in place and then notifyDataSetChanged is called.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.MyTransactionAdapter;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.bean.TransactionBean;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyTransactionRecordsActivity extends BaseActivity{

	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn = null;
	private XListView bill_list = null;
	private LinearLayout bill_empty_linear = null;

	private MyTransactionAdapter myAdapter = null;
	private List<TransactionBean> items = null;
	private DialogLoading dialogs = null;

	/**
	 * Cleared when a page returns fewer than 20 rows; after that load-more only stops its
	 * indicator until a refresh sets it true again.
	 */
	private boolean isMore = true;
	/**
	 * The loading dialog shows only while this is true. It becomes false after the first
	 * successful load or on any load-more, and refresh never sets it back, so later refreshes run
	 * without the dialog.
	 */
	private boolean isShowDialog = true;
	/**
	 * 0 selects the transaction title, service BT0001 and tap-to-detail; any other value selects
	 * the other title and service number, and taps do nothing.
	 */
	private int type = -1;
	/**
	 * 1-based page sent as startPage; it must stay in step with how many rows items holds.
	 */
	private int page = 1;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_my_transation_records);

		type = getIntent().getIntExtra("type", 0);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		bill_list = (XListView) findViewById(R.id.bill_list);
		bill_empty_linear = (LinearLayout) findViewById(R.id.bill_empty_linear);
		top_control_btn.setVisibility(View.GONE);
		if(type == 0){
			top_title_tv.setText(getString(R.string.transaction_records));
		}else{
			top_title_tv.setText("碳积分");
		}

		dialogs = new DialogLoading(MyTransactionRecordsActivity.this, R.style.dialog);
		items = new ArrayList<TransactionBean>();
		bill_list.setPullLoadEnable(true);
		// The footer stays hidden until a full page of 20 arrives.
		bill_list.mFooterView.hide();

		myAdapter = new MyTransactionAdapter(items, MyTransactionRecordsActivity.this, type);
		bill_list.setAdapter(myAdapter);
		bill_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				isMore = true;
				RequestListData();
			}

			@Override
			public void onLoadMore() {
				if (isMore) {
					// Page advances only when at least one full page is held. If the first request
					// failed and items is empty, page stays 1, so the reply replaces the list
					// instead of appending.
					if (items.size() >= 20) {
						page = page + 1;
					}
					isShowDialog = false;
					RequestListData();
				} else {
					bill_list.stopLoadMore();
				}
			}
		});

		bill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (type == 0){
					Intent mIntent = new Intent(MyTransactionRecordsActivity.this, MyTransactionDetailActivity.class);
					mIntent.putExtra("type", 0);
					Bundle bundle = new Bundle();
					// The list position is offset by one relative to the index in items.
					bundle.putSerializable("bean", items.get(position - 1));
					mIntent.putExtras(bundle);
					openActivity(mIntent);
				}
			}
		});
		RequestListData();
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {

		top_back_btn.setOnClickListener(this);

	}

	/** 加载列表 **/
	private void RequestListData() {
		// With no network, both indicators stop and any page increment from onLoadMore is undone,
		// so the next load-more asks for the same page again.
		if (!Tools.isNetwork(MyTransactionRecordsActivity.this, true)) {
			bill_list.stopRefresh();
			bill_list.stopLoadMore();
			if (page > 1) {
				page = page - 1;
			}
			return;
		}
		final RQBean_Login entity = rqServer();
		try {
			SendRequest.getSubmitRequest(MyTransactionRecordsActivity.this, entity, submitCallBackunpage);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Service number is chosen by type; the session key is added only when a logged-in user has
	 * one.
	 */
	private RQBean_Login rqServer() {

		RQBean_Login bean = new RQBean_Login();
		if(type == 0){
			bean.setServiceNo("BT0001");
		}else{
			bean.setServiceNo("BM20005");
		}
		
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setStartPage(page + "");
		// This page size must match the 20 used in onLoadMore and onSuccess, or short-page
		// detection breaks.
		bean.setPageCount("20");
		bean.setQueryTime("");
		if(SysApplication.user != null && SysApplication.user.getSessionKey() != null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}

	RequestCallBack<String> submitCallBackunpage = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			if (isShowDialog) {
				dialogs.show();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Dismissed on every success, whether or not onStart showed it.
			dialogs.dismiss();

			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(MyTransactionRecordsActivity.this, result, TransactionBean.class);
					// Only rs_result 1 updates the list; any other result only stops the pull
					// indicators.
					if (base.getRs_result() == 1) {
						List<TransactionBean> loadList = (List<TransactionBean>) base.getEntity();
						if (page == 1) {
							/** 查询第一页，删除所有数据，重新展示 **/
							items.clear();
						}
						bill_list.stopRefresh();
						bill_list.stopLoadMore();
						items.addAll(loadList);

						myAdapter.notifyDataSetChanged();
						// A short page ends paging: 20 rows keep the footer and load-more, while 7
						// rows hide the footer and set isMore false.
						if (loadList.size() < 20) {
							isMore = false;
							bill_list.mFooterView.hide();
						} else {
							bill_list.mFooterView.show();
						}
						// The empty view appears only when page 1 itself returned nothing; an
						// empty later page keeps the rows already shown.
						if ((page == 1) && (loadList.size() == 0)) {
							bill_empty_linear.setVisibility(View.VISIBLE);
						} else {
							bill_empty_linear.setVisibility(View.GONE);
						}
						isShowDialog = false;
					} else {
						bill_list.stopRefresh();
						bill_list.stopLoadMore();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			bill_list.stopRefresh();
			bill_list.stopLoadMore();
			// Undoes the increment made by onLoadMore so a retry requests the same page instead of
			// skipping one.
			if (page > 1) {
				page = page - 1;
			}
		}
	};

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

	@Override
	public void onDestroy() {
		super.onDestroy();
		items.clear();
		
	}
}
