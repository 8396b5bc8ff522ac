/*
 * Lists server entries that each carry a phone number, page by page, and offers to dial the number
 * of a tapped row. Refresh and load-more on the XListView change page and call
 * RequestOperatorList, which sends the request built by rqServer with submitCallBack as the
 * receiver. On success the callback rebuilds items for page 1 or appends to them, then sets
 * isMore, the footer and the empty view from how many rows came back. Failed or offline requests
 * move page back by one so the same page is requested next time. The first load is started from
 * onResume while items is empty.
 */
package com.elritec.chargepile.controller.activity.discovery;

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
import com.elritec.chargepile.model.adapter.OperatorPhoneAdapter;
import com.elritec.chargepile.model.bean.BankCardRecordBean;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *运营商电话
 */
public class OperatorPhoneActivity extends BaseActivity {

	private ImageButton top_back_btn = null;			 //返回键
	private TextView top_title_tv = null;				 //标题
	private Button top_control_btn = null;				 //操作
	private XListView operator_list = null;			 //列表
	private LinearLayout operator_empty_linear = null;		//空页面

	private OperatorPhoneAdapter bcrAdapter = null;				//适配器
	private List<BankCardRecordBean> items = null;			//数据源
	private DialogLoading dialogs = null;					//加载框
	/**
	 * Goes false when a page returns fewer than 20 rows and stays false until the next refresh.
	 */
	private boolean isMore = true;							//判断是否还有更多
	/**
	 * True only until the first successful load or the first load-more; after that the dialog is
	 * skipped and the list spinner alone marks the request.
	 */
	private boolean isShowDialog = true;					//是否显示加载框
	/**
	 * Current one-based page, sent as startPage in rqServer with a fixed size of 20.
	 */
	private int page = 1;									//当前第几业

	public void initView() {
		setContentView(R.layout.operator_list);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		operator_list = (XListView) findViewById(R.id.operator_list);
		operator_empty_linear = (LinearLayout) findViewById(R.id.operator_empty_linear);
		top_title_tv.setText("运营商电话");
		top_control_btn.setVisibility(View.GONE);

		items = new ArrayList<BankCardRecordBean>();
		dialogs = new DialogLoading(this, R.style.dialog);
		operator_list.setPullLoadEnable(true);				// 有分页功能
		operator_list.mFooterView.hide(); 				//隐藏底部
		bcrAdapter = new OperatorPhoneAdapter(items,this); 		//适配器
		operator_list.setAdapter(bcrAdapter);
		// 当手指离开屏幕后，这会儿手指的触摸点的位置决定了松开手后列表是要
		// 回到下拉刷新状态还是回到普通状态
		operator_list.setXListViewListener(new XListView.IXListViewListener() {
			// Refresh restarts at page 1 and re-enables load-more, so onSuccess replaces the rows
			// instead of appending.
			public void onRefresh() {
				page = 1;
				isMore = true;
				RequestOperatorList();
			}
			public void onLoadMore() {
				if(isMore) {
					// Requires a full page on hand before moving on: 40 loaded rows turn page 2
					// into 3, while an empty list keeps page 1 and simply retries it.
					if (items.size() >= 20) {
						page += 1;
					}
					isShowDialog = false;
					RequestOperatorList();
				} else {
					operator_list.stopLoadMore();
				}
			}
		});
		operator_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row index is position minus one, so the first row, at position 1, dials
				// items.get(0).
				Tools.showDialDialog(OperatorPhoneActivity.this, items.get(position - 1).getPhone());
			}
		});
	}
	
	/**
	 * Fetches only when nothing is loaded, so a screen that already has rows keeps them on resume.
	 */
	protected void onResume() {
		super.onResume();
		if(items.size() == 0){
			RequestOperatorList();
		}
	}

	/**
	 * Uses top_back_btn found in initView, so initView must come first; taps go to onClick.
	 */
	public void initListener() {
		top_back_btn.setOnClickListener(this);
	}

	public void initAdapter() {}

	/**
	 * 获取运营商电话数据
	 */
	private void RequestOperatorList(){
		// On the offline path the page step made by onLoadMore is taken back, e.g. 2 becomes 1,
		// and both spinners are stopped.
		if(!Tools.isNetwork(this, true)){
			if (page > 1) {
				page -= 1;
			}
			operator_list.stopRefresh();
			operator_list.stopLoadMore();
			return;
		}
		RQBean_Login entity = rqServer();
		try {
			SendRequest.getSubmitRequest(this,entity,submitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same request as the other two screens except type, here "3"; startPage and pageCount "20"
	 * drive the paging.
	 */
	private RQBean_Login rqServer(){
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BJ0011");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setStartPage(page+"");
		bean.setPageCount("20");
		bean.setType("3");
		// The session key is added only if a user exists and has a key.
		if(SysApplication.user!=null && SysApplication.user.getSessionKey()!=null){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		return bean;
	}
	/**
	 * 获取列表结果回调
	 */
	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {
		// The dialog appears only while isShowDialog is still true.
		@Override
		public void onStart() {
			if(isShowDialog) {
				dialogs.show();
			}
		}
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if(dialogs.isShowing()) {
				dialogs.hide();
			}
			if(responseInfo!=null){
				String result = responseInfo.result.toString();
				try{
					BaseResult base = HttpResponUtils.HandlerResp(OperatorPhoneActivity.this, result, BankCardRecordBean.class);
					// Any result other than 1 leaves the list as it was, but the spinners are still
					// stopped.
					if(base.getRs_result() == 1){
						List<BankCardRecordBean> loadList = (List<BankCardRecordBean>) base.getEntity();
						// A page-1 result is a fresh load or refresh, so the earlier rows are
						// cleared first.
						if(page == 1) {
							items.clear();
						}
						operator_list.stopRefresh();
						operator_list.stopLoadMore();
						items.addAll(loadList);
						bcrAdapter.notifyDataSetChanged();
						// Fewer than 20 rows, e.g. 12, means no more pages: isMore is cleared and
						// the footer hidden; exactly 20 shows the footer for the next page.
						if(loadList.size() < 20) {
							isMore = false;
							operator_list.mFooterView.hide();
						}else{
							operator_list.mFooterView.show();
						}
						// Shows the empty view only for an empty page 1; rows already on screen
						// from earlier pages keep it hidden.
						if(page == 1 && items.size() == 0){
							operator_empty_linear.setVisibility(View.VISIBLE);
						}else{
							operator_empty_linear.setVisibility(View.GONE);
						}
						// From here on, refreshes and load-more run without the dialog.
						isShowDialog = false;

					}else{
						operator_list.stopRefresh();
						operator_list.stopLoadMore();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		public void onLoading(long total, long current, boolean isUploading) {}
		// Steps page back as the offline path does, so the failed page is the one asked for again;
		// page 1 is not lowered.
		public void onFailure(HttpException error, String msg) {
			dialogs.hide();
			Tools.showToast(OperatorPhoneActivity.this, getResources().getString(R.string.request_error_title));
			if (page > 1) {
				page -= 1;
			}
			operator_list.stopRefresh();
			operator_list.stopLoadMore();
		}
	};


	/**
	 * Handles the back button only, by calling ExitActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn: //返回键
			ExitActivity();
			break;
		default:
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		items.clear();
	}
}
