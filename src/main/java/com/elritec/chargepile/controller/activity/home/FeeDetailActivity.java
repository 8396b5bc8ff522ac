/*
 * Shows one station, picked by the unitId intent extra, in two tabs: a detail pane filled from the
 * BS0002 response and a comment list paged 20 rows at a time from BS0008. Both requests go through
 * SendRequest with their own callback. The detail callback stores bizResponse in rJson, which
 * every click except back needs, so an early click only re-requests the details. Collect toggles
 * go through StationBizHelper, which reports back through mHandler to update rJson and the icon.
 * The page, isMore and isShowDialog fields are shared by the list listener, the comment callback,
 * RequestCommentList and rollBackPage.
 */
package com.elritec.chargepile.controller.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.CommentAdapter;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_Station;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.StationBizHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.XListView;
import com.elritec.common.widgets.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站详情
 */
@SuppressLint("HandlerLeak")
public class FeeDetailActivity extends BaseActivity {

	private RelativeLayout fDetail_relative, fDetail_comment_relative;// 详细信息、评论区域
	private XListView fDetail_list; // 评论列表
	private RadioButton fDetail_detail_cb, fDetail_comment_cb;// 详细信息、网友评论
	private LinearLayout fDetail_empty_linear; // 无数据提示区域
	private Button fDetail_add_btn, fDetail_dh_btn; // 添加评论、导航
	private View fDetail_detail_v, fDetail_comment_v;
	private ImageButton top_back_btn; // 返回

	private Resources re = null;
	private PopMenuActivity popMenu = null;
	private StationBizHelper stationBiz = null;
	private DialogLoading dialogs = null;

	private ImageView fDetail_phone_iv, fDetail_co_iv, fDetail_name_iv; // 电话、收藏、站类型
	private AsyncImageView fDetail_aiv; // 图片
	private TextView fDetail_name_tv, fDetail_distance_tv, fDetail_fraction_tv, fDetail_address_tv; // 名称、距离、分数、地址
	private TextView fDetail_addressType_tv, fDetail_kc_tv, fDetail_mc_tv, fDetail_yys_tv; // 地上/地下、快充、慢充、运营商
	private TextView fDetail_cdf_tv, fDetail_payType_tv, fDetail_fwf_tv, fDetail_tcf_tv; // 充电费、支付方式、服务费、停车费
	private RatingBar fDetail_star_rb; // 评分星级

	/**
	 * Holds every loaded comment in order; the adapter reads this same list, so it is changed in
	 * place and followed by notifyDataSetChanged.
	 */
	private List<JSONObject> items = new ArrayList<JSONObject>(); // 数据对象
	private CommentAdapter adapter = null; // 数据适配器
	/**
	 * isMore turns false once a page returns fewer than 20 rows; isShowDialog turns false after
	 * the first successful comment load or the first load-more, and from then on loads run without
	 * the dialog and the comment tab no longer starts a request.
	 */
	private boolean isMore = true, isShowDialog = true; // 是否还有下一页，是否显示加载框
	/**
	 * One-based page index sent as startPage; only load-more raises it, and rollBackPage lowers it
	 * again when that load does not succeed.
	 */
	private int page = 1; // 当前页数

	/**
	 * The bizResponse object of the last successful detail request; null until then, and its
	 * isCollect value is updated in place by mHandler.
	 */
	private JSONObject rJson = null; // 本地保存数据对象
	private String unitId = null; // 站ID
	/**
	 * 0 or 2 opens on the details tab and any other value on comments; 2 also lets ExitActivity
	 * return a result.
	 */
	private int type = 0; // 进入类型
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_feedetail);
		re = getResources();
		this.unitId = getIntent().getStringExtra("unitId"); // 站Id
		type = getIntent().getIntExtra("type", 0);
		
		dialogs = new DialogLoading(this, R.style.dialog);
		// mHandler is a field initializer, so it already exists when it is handed to the helper
		// here.
		stationBiz = new StationBizHelper(this, mHandler);
		popMenu = new PopMenuActivity();

		this.fDetail_relative = (RelativeLayout) this.findViewById(R.id.fDetail_relative);
		this.fDetail_list = (XListView) this.findViewById(R.id.fDetail_list);
		this.fDetail_detail_cb = (RadioButton) this.findViewById(R.id.fDetail_detail_cb);
		this.fDetail_comment_cb = (RadioButton) this.findViewById(R.id.fDetail_comment_cb);
		this.fDetail_empty_linear = (LinearLayout) this.findViewById(R.id.fDetail_empty_linear);
		this.fDetail_comment_relative = (RelativeLayout) this.findViewById(R.id.fDetail_comment_relative);
		this.fDetail_add_btn = (Button) this.findViewById(R.id.fDetail_add_btn);
		this.fDetail_dh_btn = (Button) this.findViewById(R.id.fDetail_dh_btn);
		this.fDetail_detail_v = this.findViewById(R.id.fDetail_detail_v);
		this.fDetail_comment_v = this.findViewById(R.id.fDetail_comment_v);
		this.top_back_btn = (ImageButton) this.findViewById(R.id.top_back_btn);
		
		this.fDetail_aiv = (AsyncImageView) this.findViewById(R.id.fDetail_aiv);
		this.fDetail_phone_iv = (ImageView) this.findViewById(R.id.fDetail_phone_iv);
		this.fDetail_co_iv = (ImageView) this.findViewById(R.id.fDetail_co_iv);
		this.fDetail_name_iv = (ImageView) this.findViewById(R.id.fDetail_name_iv);
		this.fDetail_name_tv = (TextView) this.findViewById(R.id.fDetail_name_tv);
		this.fDetail_distance_tv = (TextView) this.findViewById(R.id.fDetail_distance_tv);
		this.fDetail_fraction_tv = (TextView) this.findViewById(R.id.fDetail_fraction_tv);
		this.fDetail_address_tv = (TextView) this.findViewById(R.id.fDetail_address_tv);
		this.fDetail_addressType_tv = (TextView) this.findViewById(R.id.fDetail_addressType_tv);
		this.fDetail_kc_tv = (TextView) this.findViewById(R.id.fDetail_kc_tv);
		this.fDetail_mc_tv = (TextView) this.findViewById(R.id.fDetail_mc_tv);
		this.fDetail_yys_tv = (TextView) this.findViewById(R.id.fDetail_yys_tv);
		this.fDetail_cdf_tv = (TextView) this.findViewById(R.id.fDetail_cdf_tv);
		this.fDetail_payType_tv = (TextView) this.findViewById(R.id.fDetail_payType_tv);
		this.fDetail_fwf_tv = (TextView) this.findViewById(R.id.fDetail_fwf_tv);
		this.fDetail_tcf_tv = (TextView) this.findViewById(R.id.fDetail_tcf_tv);
		this.fDetail_star_rb = (RatingBar) this.findViewById(R.id.fDetail_star_rb);

		// 适配网络加载背景
		fDetail_aiv.picId = R.drawable.default_charge_icon;
		fDetail_aiv.setUrl("");

		adapter = new CommentAdapter(this, items);
		fDetail_list.setPullLoadEnable(true);
		fDetail_list.setAdapter(adapter);
		fDetail_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page one; the comment callback clears items
				// whenever page is 1.
				page = 1;
				isMore = true;
				RequestCommentList();
			}

			@Override
			public void onLoadMore() {
				if (isMore) {
					// 如果一页的数量不到20条则不需要请求第二页
					if (items.size() >= 20) {
						// Example: page 1 returns 20 rows, items.size() is 20 and page becomes 2;
						// with 12 rows the callback has already set isMore to false, so this
						// branch is not reached.
						page++;
					}
					isShowDialog = false; // 分页加载不需要dialog
					RequestCommentList();
				} else {
					// No more pages: only the footer's loading state is closed.
					fDetail_list.stopLoadMore();
				}
			}
		});

		// 详细信息切换按钮
		this.fDetail_detail_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				// Any change of this tab, checked or unchecked, retries the detail request while
				// no details have arrived; at start-up the setChecked(true) below runs this before
				// the RequestDetail at the end of initView.
				if (rJson == null) { // 是否请求数据
					RequestDetail();
				}
				if (isCheck) {
					fDetail_relative.setVisibility(View.VISIBLE);
					fDetail_comment_relative.setVisibility(View.GONE);
					fDetail_detail_v.setBackgroundResource(R.color.top_right_title_color);
					fDetail_comment_v.setBackgroundResource(R.color.login_search_pwd_color);
					// Unchecking the other tab keeps the two exclusive; that calls its listener
					// with isCheck false, which does nothing for the comment tab.
					fDetail_comment_cb.setChecked(false);
				}
			}
		});

		// 评论切换按钮
		fDetail_comment_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					// Requests comments only on the first show: the list is empty and no load has
					// yet cleared isShowDialog.
					if (items.size() == 0 && isShowDialog) { // 是否请求评论数据
						RequestCommentList();
					}
					fDetail_relative.setVisibility(View.GONE);
					fDetail_comment_relative.setVisibility(View.VISIBLE);
					fDetail_comment_v.setBackgroundResource(R.color.top_right_title_color);
					fDetail_detail_v.setBackgroundResource(R.color.login_search_pwd_color);
					fDetail_detail_cb.setChecked(false);
				}
			}
		});

		top_back_btn.setOnClickListener(this);
		fDetail_phone_iv.setOnClickListener(this);
		fDetail_co_iv.setOnClickListener(this);
		fDetail_add_btn.setOnClickListener(this);
		fDetail_dh_btn.setOnClickListener(this);

		// Types 0 and 2 start on details and still load the first comment page so the count
		// reaches the tab; other types check the comment tab, whose listener makes the first
		// comment request.
		if(type == 0 || type == 2){ // 默认选择详细信息
			fDetail_detail_cb.setChecked(true);
			RequestCommentList();
		} else { // 默认选择评论信息
			fDetail_comment_cb.setChecked(true);
		}
		
		RequestDetail();  //请求详细信息
	}
	
	@Override
	public void initAdapter() {
		
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {
		// Every handled click except back reads rJson, so without details the click only
		// re-requests them.
		if (v.getId() != R.id.top_back_btn) {
			if (rJson == null) { // 是否请求数据
				RequestDetail();
				return;
			}
		}
		switch (v.getId()) {
		
		case R.id.top_back_btn: // 返回
			ExitActivity();
			break;
		case R.id.fDetail_phone_iv: // 拨打电话
			try {
				Tools.showDialDialog(this, rJson.getString("phone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.fDetail_co_iv: // 收藏
			if (SysApplication.isLogin) {
				try {
					// Sends the opposite of the current flag: "1" leads to a request with "0", any
					// other value to "1"; rJson itself changes only when mHandler receives the
					// result.
					if (rJson.getString("isCollect").equals("1")) {
						stationBiz.CollStationReq("0", unitId);
					} else {
						stationBiz.CollStationReq("1", unitId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Intent lIntent = new Intent(FeeDetailActivity.this, LoginActivity.class);
				openActivity(lIntent);
			}

			break;
		case R.id.fDetail_add_btn: // 添加评论
			if (SysApplication.isLogin) {
				Intent it = new Intent(this, AddCommentActivity.class);
				try {
					it.putExtra("m_unitid", rJson.getString("unitId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Request code 0 is matched in onActivityResult to reload the comments after a
				// successful post.
				openActivityForResult(it, 0);
			} else {
				Intent lIntent = new Intent(FeeDetailActivity.this, LoginActivity.class);
				openActivity(lIntent);
			}

			break;
		case R.id.fDetail_dh_btn: // 导航
			try {
				// lat and lng come as strings in the detail JSON; a value that does not parse is
				// caught and no menu is shown.
				popMenu.popMapMenu(this, fDetail_dh_btn, Double.parseDouble(rJson.getString("lat")), Double.parseDouble(rJson.getString("lng")));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Handles the results StationBizHelper posts; codes 731 and 741 update both the cached
	 * isCollect flag and the icon, so the next tap sends the right value.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 731:// 操作成功:收藏
				try {
					rJson.put("isCollect", "1");
					fDetail_co_iv.setImageResource(R.drawable.collection_green_icon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 741:// 操作成功：取消收藏

				try {
					rJson.put("isCollect", "0");
					fDetail_co_iv.setImageResource(R.drawable.collection_icon);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	// 评论列表
	RequestCallBack<String> cListCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			// The dialog appears only while isShowDialog is true, which ends after the first
			// successful load or the first load-more.
			if (isShowDialog) {
				dialogs.show();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(final ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(FeeDetailActivity.this, result, RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						// A local holding the whole response; the rJson field with the station
						// details is not touched here.
						JSONObject rJson = new JSONObject(result);
						JSONArray jsonList = rJson.getJSONObject("bizResponse").getJSONArray("details");
						// Page 1 replaces the list; later pages append to it.
						if (page == 1) {
							items.clear(); // 清空数据
						}
						fDetail_list.stopRefresh();
						fDetail_list.stopLoadMore();
						for (int i = 0; i < jsonList.length(); i++) {
							items.add(jsonList.getJSONObject(i));
						}
						adapter.notifyDataSetChanged();
						// A page under 20 rows is taken as the end: isMore blocks further
						// load-more calls and the footer is hidden.
						if (jsonList.length() < 20) {
							isMore = false;
							fDetail_list.mFooterView.hide();
						} else {
							fDetail_list.mFooterView.show();
						}

						// The empty hint shows only when the first page has no rows.
						if (page == 1 && items.size() == 0) {
							fDetail_empty_linear.setVisibility(View.VISIBLE);
							fDetail_list.setVisibility(View.GONE);
						} else {
							fDetail_empty_linear.setVisibility(View.GONE);
							fDetail_list.setVisibility(View.VISIBLE);
						}
						fDetail_comment_cb.setText("评论(" + rJson.getJSONObject("bizResponse").getString("totalCount") + ")");
						// Cleared after the first success so paging and tab switches load without
						// the dialog.
						isShowDialog = false;

					} else {
						fDetail_list.stopRefresh();
						fDetail_list.stopLoadMore();
						// A non-success result undoes the page step of a load-more, so the next
						// attempt asks for the same page.
						rollBackPage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			fDetail_list.stopRefresh();
			fDetail_list.stopLoadMore();
			rollBackPage();
			Tools.showToast(FeeDetailActivity.this, re.getString(R.string.request_error_title));
		}

	};

	// 详细信息
	RequestCallBack<String> detailCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(final ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(FeeDetailActivity.this, result, RSBean_PileStation.class);
					if (base.getRs_result() == 1) {
						// Everything below reads from this object; org.json getString throws on a
						// missing key, which the catch takes, leaving the remaining views as they
						// were.
						rJson = new JSONObject(result).getJSONObject("bizResponse");

						fDetail_name_tv.setText(rJson.getString("unitName"));
						// Any merchantType other than "1" gets the second icon; ground works the
						// same way with its two labels.
						if (rJson.getString("merchantType").equals("1")) {
							fDetail_name_iv.setImageResource(R.drawable.img_index_l_gong);
						} else {
							fDetail_name_iv.setImageResource(R.drawable.img_index_l_si);
						}
						
						if(rJson.getString("ground").equals("1")){
							fDetail_addressType_tv.setText("地上");
						} else {
							fDetail_addressType_tv.setText("地下");
						}

						// 加载图片
						fDetail_aiv.setUrl(rJson.getString("unitPicUrl"));
						
						fDetail_address_tv.setText(rJson.getString("address"));
						// Shows free and total counts as 空闲{free}/共{total}个, each string passed
						// through Tools.strToInteger.
						fDetail_kc_tv.setText("空闲" + Tools.strToInteger(rJson.getString("quickFreeCount")) + "/共" + Tools.strToInteger(rJson.getString("quickTotalCount")) + "个");
						fDetail_mc_tv.setText("空闲" + Tools.strToInteger(rJson.getString("slowFreeCount")) + "/共" + Tools.strToInteger(rJson.getString("slowTotalCount")) + "个");
						fDetail_yys_tv.setText(rJson.getString("managerShortName"));
						fDetail_cdf_tv.setText(rJson.getString("powerFeeDes"));
						fDetail_fwf_tv.setText(rJson.getString("serviceFeeDes"));
						fDetail_tcf_tv.setText(rJson.getString("stopCarFeeDes"));
						fDetail_distance_tv.setText(Tools.calculationDistance(new LatLng(Double.parseDouble(rJson.getString("lat")), Double.parseDouble(rJson.getString("lng")))));
						// Only the four listed payType codes change the label; "00" empties it and
						// any other value leaves the current text.
						if(("11").equals(rJson.getString("payType"))){
							fDetail_payType_tv.setText("可使用APP支付、拍卡支付");
						} else if(("10").equals(rJson.getString("payType"))){
							fDetail_payType_tv.setText("可使用APP支付");
						} else if(("00").equals(rJson.getString("payType"))){
							fDetail_payType_tv.setText("");
						} else if(("01").equals(rJson.getString("payType"))){
							fDetail_payType_tv.setText("可使用拍卡支付");
						}
						// 收藏
						if (rJson.getString("isCollect").equals("1")) {
							fDetail_co_iv.setImageResource(R.drawable.collection_green_icon);
						}

						// An empty unitPoint shows a full 5.0 score; otherwise the string is
						// formatted for the label and parsed as a float for the stars, so a
						// non-numeric value ends in the catch.
						if (StringUtil.isNullOrEmpty(rJson.getString("unitPoint"))) {
							fDetail_fraction_tv.setText("5.0分");
							fDetail_star_rb.setRating(5.0f);
						} else {
							fDetail_fraction_tv.setText(Tools.decimalFormat(rJson.getString("unitPoint")) + "分");
							fDetail_star_rb.setRating(Float.parseFloat(rJson.getString("unitPoint")));
						}
						
						// Runs after the payType branch, so when isOpenCharge is 0 this text
						// replaces any payment text set above.
						if(rJson.getInt("isOpenCharge") == 0){
							fDetail_payType_tv.setText("暂未开放APP充电，敬请期待");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// No retry here; rJson stays null, so the next tab change or click asks again.
			dialogs.dismiss();
			Tools.showToast(FeeDetailActivity.this, re.getString(R.string.request_error_title));
		}
	};

	// 请求评论列表
	private void RequestCommentList() {
		// Without a network the list's loading states are closed and a load-more page step is
		// undone, as on a failed response.
		if (!Tools.isNetwork(FeeDetailActivity.this, true)) {
			fDetail_list.stopRefresh();
			fDetail_list.stopLoadMore();
			rollBackPage();
			return;
		}
		RQBean_Station bean = new RQBean_Station();
		bean.setServiceNo("BS0008");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setUnitId(unitId);
		bean.setStartPage(page + "");
		// Page size 20 matches the 20-row checks in onLoadMore and in the comment callback.
		bean.setPageCount("20");
		try {
			SendRequest.getSubmitRequest(FeeDetailActivity.this, bean, cListCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	// 分页加载未成功时恢复页数：第一页之后的页数只由分页加载增加
	private void rollBackPage() {
		// Page 1 is never lowered; for example a failed load-more from page 2 to 3 brings page
		// back to 2.
		if (page > 1) {
			page--;
		}
	}

	// 请求详细信息
	private void RequestDetail() {
		RQBean_Station bean = new RQBean_Station();
		bean.setServiceNo("BS0002");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setUnitId(unitId);
		// Sends the user's location from SysApplication.myLocat so the response can carry a
		// distance-related position; the session key is added only when a user with a non-empty
		// key exists.
		bean.setLng(SysApplication.myLocat.longitude+"");
		bean.setLat(SysApplication.myLocat.latitude+"");
		if(SysApplication.user != null && !StringUtil.isNullOrEmpty(SysApplication.user.getSessionKey())){
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		try {
			SendRequest.getSubmitRequest(FeeDetailActivity.this, bean, detailCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a comment is posted, reloads from page one so the new comment and total count
		// show.
		if (requestCode == 0 && resultCode == RESULT_OK) { // 完成评论跳转
			page = 1;
			isMore = true;
			RequestCommentList();
		}
	}

	/**
	 * 执行返回操作
	 */
	@Override
	public void ExitActivity() {
		try{
			// Only type 2 sets RESULT_OK, and only when details have loaded and isCollect is "0";
			// in every other case finish runs with no result set.
			if(type == 2){
				if(rJson!=null){
					if(rJson.getString("isCollect").equals("0")){  // 未收藏时返回结果，供上一页刷新
						Intent i = new Intent();
						setResult(RESULT_OK, i);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		// Returning false leaves the event unconsumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back goes through ExitActivity so the type 2 result and the slide animation apply
			// here too.
			ExitActivity();
		}
		return false;
	}

	
}
