/*
 * Shows the user's charging orders as a paged list, fetched from the server 20 rows at a time and
 * grouped under month headers with a sticky title. initView builds the list and adapter, wires
 * pull-to-refresh and load-more, and makes the first RequestListData call. Each request is built
 * by rqServer from the shared page counter, and submitCallBack merges the returned rows into
 * items, using groupMap to decide which rows start a new month header. Tapping an order opens a
 * screen chosen by its status code. A result from the detail screen patches one row in place,
 * while a result from the charging screen reloads from page 1.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.scan.ChargingActivity;
import com.elritec.chargepile.controller.activity.scan.InsertChargingGunActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.MyChargeAdapter;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.ChargeBean;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.TitledListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的充电
 */
public class MyChargeActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private TextView top_title_tv = null;
	private TitledListView order_list = null;
	private RelativeLayout order_empty_relative = null;

	private MyChargeAdapter myAdapter = null;
	/**
	 * List handed to the adapter at construction; the callback changes it and then calls
	 * notifyDataSetChanged so the list view follows.
	 */
	private List<ChargeBean> items = null;
	/**
	 * Keys are the group names that already have a header row in the current list; the values are
	 * always empty. It is cleared together with items on page 1 so headers start over.
	 */
	private Map<String, String> groupMap = null;

	/** 页面跳转 */
	private Intent mIntent = null;
	private DialogLoading dialogs = null;

	/**
	 * Cleared after the first successful load or the first load-more, and nothing sets it back, so
	 * later refreshes run without the loading dialog.
	 */
	private boolean isShowDialog = true; // 控制dialog是否弹出
	/**
	 * Becomes false once a page returns fewer than 20 rows; refresh and a charging-screen result
	 * set it back to true.
	 */
	private boolean isMore = true;
	/**
	 * 1-based page number sent as startPage in rqServer.
	 */
	private int page = 1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_charge);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		order_list = (TitledListView) findViewById(R.id.order_list);
		order_empty_relative = (RelativeLayout) findViewById(R.id.order_empty_relative);

		top_title_tv.setText(getString(R.string.my_charge));// 我的充电
		top_control_btn.setText("开发票");
		top_control_btn.setVisibility(View.GONE);
		order_list.setPullLoadEnable(true);
		// The footer stays hidden until a full page of 20 arrives.
		order_list.mFooterView.hide();
		order_list.setOnScrollListener(this);
		
		groupMap = new HashMap<String, String>();
		items = new ArrayList<ChargeBean>();
		dialogs = new DialogLoading(this, R.style.dialog);
		myAdapter = new MyChargeAdapter(items, this);
		order_list.setAdapter(myAdapter);
		order_list.setXListViewListener(new TitledListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				isMore = true;
				RequestListData();

			}

			@Override
			public void onLoadMore() {
				if (isMore) {
					// The page number follows the rows held, in pages of 20, the page size
					// requested in rqServer; with fewer rows, load-more asks for the current page
					// again.
					if (items.size() >= 20) {
						page = items.size() / 20 + 1;
					}
					isShowDialog = false;
					RequestListData();
				} else {
					order_list.stopLoadMore();
				}
			}

		});
		
		RequestListData();
	}

	

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		order_list.setOnItemClickListener(itemClickListener);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			ChargeBean selectitem = (ChargeBean) parent.getAdapter().getItem(position);

			// Status "8" opens the gun-insertion screen with an empty stake code and a 60 timeout;
			// statuses not named in these branches do nothing on tap.
			if ("8".equals(selectitem.getStatus())) {
				// 跳转到插枪界面
				Intent mIntent = new Intent(MyChargeActivity.this,
						InsertChargingGunActivity.class);
				mIntent.putExtra("stakeCode", "");
				mIntent.putExtra("chargeOrderNo",
						selectitem.getChargeOrderNo());
				mIntent.putExtra("timeOut", "60");
				openActivity(mIntent);

			} else if ("9".equals(selectitem.getStatus())
					|| "11".equals(selectitem.getStatus())
					|| "12".equals(selectitem.getStatus())
					|| "17".equals(selectitem.getStatus())
					|| "18".equals(selectitem.getStatus())) {
				// 跳转到我的充电订单详情
				mIntent = new Intent(MyChargeActivity.this,
						MyChargeDetailActivity.class);
				mIntent.putExtra(Constr.INTENT_CHARGEORDERNO, selectitem.getChargeOrderNo());
				// The list position is sent out and returned so onActivityResult can find the row
				// without searching.
				mIntent.putExtra("position", position);
				// Request code 0 is matched in onActivityResult to mark the row as commented.
				openActivityForResult(mIntent, 0);
			} else if ("15".equals(selectitem.getStatus())) {
				// 跳转到充电中
				mIntent = new Intent(MyChargeActivity.this,
						ChargingActivity.class);
				mIntent.putExtra("chargeOrderNo",
						selectitem.getChargeOrderNo());
				mIntent.putExtra("isSupportAppOver",
						selectitem.getIsSupportAppOver());
				// Request code 1 leads to a full reload from page 1 when the charging screen
				// returns RESULT_OK.
				openActivityForResult(mIntent,1);

			}

		}

	};

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				// The row is marked as commented in place instead of fetching the list again; the
				// list position counts the header row, so the item index is one less.
				items.get(position - 1).setIsComment("1");
				myAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			page = 1;
			isMore = true;
			RequestListData();
		}
	}
	
	/** 请求网络数据 */
	private void RequestListData() {
		// Without a network both indicators are stopped so a pull or load-more does not stay
		// spinning.
		if (!Tools.isNetwork(this, true)) {
			order_list.stopRefresh();
			order_list.stopLoadMore();
			return;
		}
		RQBean_Login entity = rqServer();
		try {
			SendRequest.getSubmitRequest(this, entity, submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	
	/** 设置网络请求参数 */
	private RQBean_Login rqServer() {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BO0006");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		// The status filter lists the same seven codes that the item click handler routes.
		bean.setStatus("8|9|11|12|15|17|18");
		// Page size 20 must match the 20 used in onLoadMore and in onSuccess to detect the last
		// page.
		bean.setPageCount("20");
		bean.setStartPage(page+"");
		if (SysApplication.user != null
				&& SysApplication.user.getSessionKey() != null)
			bean.setSessionKey(SysApplication.user.getSessionKey());
		return bean;
	}

	
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			if (isShowDialog)
				dialogs.show();

		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(
							MyChargeActivity.this, result, ChargeBean.class);
					if (base.getRs_result() == 1) {
						List<ChargeBean> loadList = (List<ChargeBean>) base.getEntity();
						// Page 1 replaces the list and its header state, while later pages append
						// to it.
						if (page == 1) {
							items.clear();
							groupMap.clear();
						}
						if (loadList.size() > 0) {
							for (int i = 0; i < loadList.size(); ++i) {
								ChargeBean bean = loadList.get(i);
								// Rows keep server order, and only the first row of each group
								// name gets showShowGroup true; for example, two rows from this
								// month followed by one from an earlier month get true, false,
								// true. getGroupName returns null for unparsable dates, and
								// HashMap accepts null as a key, so all such rows share one null
								// group.
								String groupName = getGroupName(bean.getCreateTime());
								bean.setGroupName(groupName);
								if(groupMap.containsKey(groupName)){
									bean.setShowGroup(false);
								}else{
									bean.setShowGroup(true);
									groupMap.put(groupName, "");
								}
								bean.setTitle(groupName);
								items.add(bean);
							}
						}
						order_list.stopRefresh();
						order_list.stopLoadMore();
						myAdapter.notifyDataSetChanged();
						// A page shorter than 20 is taken as the last one, which stops further
						// load-more requests and hides the footer.
						if (loadList.size() < 20) {
							isMore = false;
							order_list.mFooterView.hide();
						} else {
							order_list.mFooterView.show();
						}

						// The empty view is only ever made visible here, never hidden again.
						if (page == 1 && items.size() == 0) {
							order_empty_relative.setVisibility(View.VISIBLE);
						}
						isShowDialog = false;
					} else {
						order_list.stopRefresh();
						order_list.stopLoadMore();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(MyChargeActivity.this, getResources().getString(R.string.request_error_title));
			order_list.stopRefresh();
			order_list.stopLoadMore();
		}
	};
	
	/**
	 * Builds the group name from a date string: "本月" when Tools.IsMonth accepts the date parsed
	 * with formatYmd, otherwise the date parsed with Tools.format and rendered with formatYm. An
	 * empty or null input, or a parse failure in either format, returns null.
	 */
	public String getGroupName(String dataStr){
		String groupName = null;
		if(!StringUtil.isNullOrEmpty(dataStr)){
			try {
				Date date = Tools.format.parse(dataStr);
				if(Tools.IsMonth(Tools.formatYmd.parse(dataStr))){
					groupName = "本月";
				}else{
					groupName = Tools.formatYm.format(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return groupName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		items.clear();
		groupMap.clear();
	}

	@Override
	public void initAdapter() {
		
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bound keeps items.get in range; the sticky title takes the group title of the first
		// visible row.
		if(firstVisibleItem+1 < items.size()){
			((TitledListView)view).moveTitle();
			((TitledListView)view).updateTitle(items.get(firstVisibleItem).getTitle());
		}
	}



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
