/*
 * Loads the user's cars from the server 20 at a time into an XListView: pull-to-refresh restarts
 * at page 1 and load-more moves to the next page. A tap sends a set-default request, and on
 * success the default flags on the local items are rewritten rather than reloaded. A long press
 * confirms an unbind and hands it to CarBizHelper, which reports back through mHandler so the row
 * can be removed. Index fields hold the row each request concerns, because the callbacks run later
 * and must find that same item in items.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.MyCarAdapter;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.CarBean;
import com.elritec.chargepile.model.bean.RQBean_Login;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.CarBizHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.XListView;
import com.elritec.chargepile.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's cars in pages of 20; a tapped car becomes the default. It can also act as a
 * picker ("isSelect"), which returns the tapped car, or on back the car marked by the incoming
 * "carId".
 */
public class MyCarActivity extends BaseActivity {

	/*******      控件        ************/
	private LinearLayout myCar_empty_linear = null;
	private TextView top_title_tv = null;
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private XListView myCar_list = null;
	private MyCarAdapter myAdapter = null;

	/*******       集合数据        **********/
	private List<CarBean> items = new ArrayList<CarBean>();

	/*******    网络请求     ************/
	private CarBizHelper carBiz = null;
	private DialogLoading dialogs = null;
	/**
	 * Turns false once a load returns fewer than 20 cars; load-more then stops at once without a
	 * request.
	 */
	private boolean isMore = true;
	/**
	 * Shows the spinner only for the first load; the first success and every load-more clear it.
	 */
	private boolean isShowDialog = true;
	private boolean isSelect = false;
	private String carId = null;
	/**
	 * Row of the last tap, already shifted past the header row; the set-default callback marks
	 * this item.
	 */
	private int clickIndex = -1;
	/**
	 * Row of the car to return in picker mode; it stays -1 until a load finds the incoming carId
	 * or a row is tapped, and back() returns nothing while it is -1.
	 */
	private int upSelect = -1;
	/**
	 * Row chosen for unbinding; message 5001 removes this position, so items must not be reordered
	 * in between.
	 */
	private int delIndex = -1;
	private int page = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 5001: // 车辆解绑成功
				items.remove(delIndex);
				myAdapter.notifyDataSetChanged();
				// The empty view appears only when no further pages remain; with pages left the
				// list stays visible even if empty.
				if (!isMore && items.size() == 0) {
					myCar_list.setVisibility(View.GONE);
					myCar_empty_linear.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	RequestCallBack<String> setDefaultSubmitCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.hide();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(MyCarActivity.this, result, CarBean.class);
					if (base.getRs_result() == 1) {
						// Example: with three cars and clickIndex 1 the flags become "0", "1",
						// "0", so exactly one car is default.
						for (int i = 0; i < items.size(); i++) {
							if (i == clickIndex) {
								items.get(i).setIsDefault("1");
							} else {
								items.get(i).setIsDefault("0");
							}
						}
						myAdapter.notifyDataSetChanged();
						Tools.showToast(MyCarActivity.this, "设置默认车型成功");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.hide();
			Tools.showToast(MyCarActivity.this, "设置默认车型失败");
		}
	};

	RequestCallBack<String> submitCallBack = new RequestCallBack<String>() {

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
			dialogs.hide();
			if (responseInfo != null) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(MyCarActivity.this, result, CarBean.class);
					if (base.getRs_result() == 1) {
						List<CarBean> loadList = (List<CarBean>) base.getEntity();
						// A first-page result replaces the list so a refresh does not append
						// duplicates; later pages append.
						if (page == 1) {
							items.clear();
						}
						myCar_list.stopRefresh();
						myCar_list.stopLoadMore();
						items.addAll(loadList);
						// In picker mode the car whose id equals the incoming carId is marked and
						// saved as upSelect, so backing out without a tap still returns it.
						if (isSelect && items.size() > 0) {
							for (int i = 0; i < items.size(); i++) {
								if (items.get(i).getCarId().equals(carId)) {
									items.get(i).setSelect(true);
									upSelect = i;
								} else {
									items.get(i).setSelect(false);
								}
							}
						}
						myAdapter.notifyDataSetChanged();
						// Example: 45 cars arrive as 20, 20, then 5; the short third page sets
						// isMore false and hides the footer.
						if (loadList.size() < 20) {
							isMore = false;
							myCar_list.mFooterView.hide();
						} else {
							myCar_list.mFooterView.show();
						}
						// Only a first page with no cars counts as empty; an empty later page
						// keeps the list showing.
						if (page == 1 && items.size() == 0) {
							myCar_empty_linear.setVisibility(View.VISIBLE);
							myCar_list.setVisibility(View.GONE);
						} else {
							myCar_empty_linear.setVisibility(View.GONE);
							myCar_list.setVisibility(View.VISIBLE);
						}
						isShowDialog = false;
					} else {
						myCar_list.stopRefresh();
						myCar_list.stopLoadMore();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.hide();
			Tools.showToast(MyCarActivity.this, MyCarActivity.this.getResources().getString(R.string.request_error_title));
			// Undoes the page advance from onLoadMore so the next attempt asks for the same page
			// again.
			if (page > 1) {
				page--;
			}
			myCar_list.stopRefresh();
			myCar_list.stopLoadMore();
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_car);
		isSelect = this.getIntent().getBooleanExtra("isSelect", false);
		carId = this.getIntent().getStringExtra("carId");
		top_back_btn = (ImageButton) this.findViewById(R.id.top_back_btn);
		top_control_btn = (Button) this.findViewById(R.id.top_control_btn);
		top_title_tv = (TextView) this.findViewById(R.id.top_title_tv);
		myCar_empty_linear = (LinearLayout) this.findViewById(R.id.myCar_empty_linear);
		myCar_list = (XListView) this.findViewById(R.id.myCar_list);
		myCar_list.setPullLoadEnable(true);
		myCar_list.mFooterView.hide();
		myAdapter = new MyCarAdapter(items, this, isSelect);
		myCar_list.setAdapter(myAdapter);
		// Adding cars, and unbinding through the long press, are offered only when the user's app
		// type is "1".
		if ("1".equals(SysApplication.user.getAppType())) {
			top_control_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(MyCarActivity.this, MyCarAddActivity.class);
					// Request code 0 is matched in onActivityResult, which reloads from page 1
					// once a car has been added.
					openActivityForResult(it, 0);
				}
			});
		} else {
			top_control_btn.setVisibility(View.GONE);
		}
		top_back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		myCar_list.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Picker mode never offers unbinding; returning true consumes the long press, so
				// the item click does not also fire.
				if ("1".equals(SysApplication.user.getAppType()) && !isSelect) {
					delIndex = position - 1;
					CarBean bean = items.get(position - 1);
					showDelDialog(bean.getCarNo(), bean.getCarId());
				}
				return true;
			}
		});

		myCar_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// As in the long-press handler, position 0 is XListView's header row.
				clickIndex = position - 1;
				if (isSelect) {
					upSelect = clickIndex;
					back();
				} else {
					RequestSetDefaultCar();
				}
			}
		});
		myCar_list.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				isMore = true;
				RequestCarDataServer();
			}

			@Override
			public void onLoadMore() {
				if (isMore) {
					// The page advances only once at least 20 cars are held; with fewer, the
					// current page is requested again.
					if (items.size() >= 20) {
						page++;
					}
					isShowDialog = false;
					RequestCarDataServer();
				} else {
					myCar_list.stopLoadMore();
				}
			}
		});
		top_control_btn.setText("");
		top_title_tv.setText(getString(R.string.my_car));
		Tools.setButtonDrawable(this, top_control_btn, R.drawable.add_car_icon);
		dialogs = new DialogLoading(this, R.style.dialog);
		carBiz = new CarBizHelper(this, mHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			page = 1;
			isMore = true;
			RequestCarDataServer();
		}
	}

	private void RequestSetDefaultCar() {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BC0002");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		bean.setBizType("1");
		// clickIndex must be a valid row here; the reply is handled by setDefaultSubmitCallBack.
		bean.setCarId(items.get(clickIndex).getCarId());
		try {
			SendRequest.getSubmitRequest(this, bean, setDefaultSubmitCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	private void RequestCarDataServer() {
		// When offline, rolls back the page and stops the spinners, as onFailure does.
		if (!Tools.isNetwork(this, true)) {
			if (page > 1) {
				page--;
			}
			myCar_list.stopRefresh();
			myCar_list.stopLoadMore();
		} else {
			RQBean_Login entity = rqServer();
			try {
				SendRequest.getSubmitRequest(this, entity, submitCallBack);
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}

	private RQBean_Login rqServer() {
		RQBean_Login bean = new RQBean_Login();
		bean.setServiceNo("BC0003");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		if (SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
			bean.setSessionKey(SysApplication.user.getSessionKey());
		}
		// Must match the 20 that submitCallBack and onLoadMore use to decide whether more pages
		// exist.
		bean.setPageCount("20");
		bean.setStartPage(page + "");
		return bean;
	}

	private void showDelDialog(String carName, final String carId) {
		View exitView = LayoutInflater.from(this).inflate(R.layout.exit_sys_layout, null);
		final TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		tv_exit_content.setText("您确定解绑车辆 [ " + carName + " ] ?");
		tv_complete.setText(this.getResources().getString(R.string.cancel));
		tv_complete.setTextColor(this.getResources().getColor(R.color.darkgray2));
		tv_cancle.setText(this.getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(this.getResources().getColor(R.color.read));
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The outcome comes back as message 5001 on mHandler, which removes row delIndex.
				carBiz.sendDataServer(carId, "2");
			}
		});
		tv_complete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only when nothing is held, such as on first show; returning from another screen
		// keeps the current list.
		if (items.size() == 0) {
			RequestCarDataServer();
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initAdapter() {

	}
	
	public void back(){
		// Outside picker mode, or with no row chosen, no result is set and the caller receives the
		// default canceled result.
		if (isSelect && upSelect != -1) {
			Intent pIntent = new Intent();
			pIntent.putExtra("carId", items.get(upSelect).getCarId());
			pIntent.putExtra("carTypeName", items.get(upSelect).getCarTypeName());
			pIntent.putExtra("carNo", items.get(upSelect).getCarNo());
			setResult(Activity.RESULT_OK, pIntent);
		}
		ExitActivity();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			back();
		}
		// Does not call super, so the back key leaves only through back(), which first sets any
		// picker result.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		items.clear();
		// Drops pending unbind messages so none reach items after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
}
