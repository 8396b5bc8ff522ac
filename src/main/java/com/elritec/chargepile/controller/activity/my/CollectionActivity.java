/*
 * Shows a paged list of collected stations in an XListView, asking StationBizHelper for pages of
 * 20 and receiving its replies as messages on mHandler. The items list backs CollectionAdapter:
 * message 6021 replaces it on page 1 and appends to it otherwise, while page and isMore decide
 * what the list listeners request next. Tapping a row opens FeeDetailActivity for its unitId, and
 * a long press offers to cancel the collection through CollStationReq. Both record the touched row
 * in delIndex. Message 741 removes that row, and onActivityResult also posts 741 when the detail
 * screen returns RESULT_OK.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.home.FeeDetailActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.model.adapter.CollectionAdapter;
import com.elritec.chargepile.model.bean.RQBean_AppointApply;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.utils.commonbiz.StationBizHelper;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak") 
public class CollectionActivity extends BaseActivity {
	/**
	 * 变量声明部分
	 */
	private LinearLayout collection_empty_linear = null;
	private TextView top_title_tv = null;
	private ImageButton top_back_btn = null;
	private Button top_control_btn = null;
	private XListView collection_list = null;
	private CollectionAdapter mAdapter = null;
	private StationBizHelper bizHelper = null;
	/**
	 * Handed to CollectionAdapter at construction; the handler calls notifyDataSetChanged after
	 * changing it.
	 */
	private List<RSBean_PileStation> items = new ArrayList<RSBean_PileStation>();
	/**
	 * True only until the first 6021 reply arrives, so only the first page loads pass true to
	 * getCollStationReq; load-more requests always pass false.
	 */
	private boolean isShowDialog = true;
	/**
	 * Cleared when a reply holds fewer than 20 stations; only onRefresh sets it back.
	 */
	private boolean isMore = true;
	/**
	 * One-based page number; message 4444 steps it back by one.
	 */
	private int page = 1;
	/**
	 * Index into items of the last tapped or long-pressed row; list positions are one higher than
	 * item indexes, so one is subtracted.
	 */
	private int delIndex=-1;

	/**
	 * 方法实现部分
	 */
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_collection_record);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		collection_list = (XListView) findViewById(R.id.collection_list);
		collection_empty_linear = (LinearLayout) findViewById(R.id.collection_empty_linear);
		bizHelper = new StationBizHelper(this, mHandler);

		mAdapter = new CollectionAdapter(items, CollectionActivity.this,mHandler);
		// Pull-to-load is enabled, but the footer stays hidden until a full page of 20 arrives.
		collection_list.setPullLoadEnable(true);
		collection_list.mFooterView.hide();
		collection_list.setAdapter(mAdapter);
		top_title_tv.setText("我的收藏");
		top_control_btn.setVisibility(View.GONE);

		collection_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				isMore = true;
				// A refresh always restarts at page 1, so the 6021 reply clears items instead of
				// appending.
				bizHelper.getCollStationReq(page+"", 20, isShowDialog);
			}

			@Override
			public void onLoadMore() {
				if (isMore)
				{
					// The page only advances once at least 20 items are loaded. For example, after
					// a first page of 20 stations, page becomes 2. After a 4444 rollback, the next
					// call advances to the same page again.
					if (items.size() >= 20) {
						page++;
					}
					bizHelper.getCollStationReq(page + "",20, false);
				}else {
					collection_list.stopLoadMore();
				}
			}

		});

		collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// For example, tapping position 3 selects items index 2.
				delIndex=position-1;
				Intent intent = new Intent(CollectionActivity.this,FeeDetailActivity.class);
				intent.putExtra("type",2);
				intent.putExtra("unitId",items.get(position-1).getUnitId());
				// Request code 1100 is matched in onActivityResult.
				openActivityForResult(intent,1100);
			}
		});

		collection_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				delIndex = position-1;
				RSBean_PileStation bean = items.get(position - 1);
				showCancelDialog(bean.getUnitName(),bean.getUnitId());
				return true;
			}
		});

	}

	/**
	 * 取消收藏弹框
	 * 
	 * @param carName
	 */
	@SuppressWarnings("deprecation")
	private void showCancelDialog(String carName, final String unitId) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View exitView = layoutInflater.inflate(R.layout.exit_sys_layout, null);

		TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		tv_exit_content.setText("您确定取消收藏 [ " + carName + " ] ?");
		// The labels are crossed over: tv_cancle shows the commit text and sends the cancel
		// request, while tv_complete shows the cancel text and only closes the dialog.
		tv_complete.setText(getResources().getString(R.string.cancel));
		tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
		tv_cancle.setText(getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(getResources().getColor(R.color.read));
		final Dialog dialog = new Dialog(this,R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				bizHelper.CollStationReq("0",unitId);
			}
		});
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while the list is empty, so returning from the detail screen keeps the pages
		// already loaded.
		if (items.size() == 0)
		{
			bizHelper.getCollStationReq(page + "",20, isShowDialog);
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back_btn:
				ExitActivity();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1100:
			if (resultCode == RESULT_OK) {
				// Routes the removal through the handler so it runs the same delIndex path as
				// message 741.
				mHandler.sendEmptyMessage(741);
			}
			break;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			List<RSBean_PileStation> loadList;
			switch (msg.what) {
			case 6021:
				// Page 1 replaces the list; any other page ends the load-more spinner and appends.
				if (page == 1) {
					items.clear();
					collection_list.stopRefresh();
				} else {
					collection_list.stopLoadMore();
				}
				if (msg.obj instanceof List<?>) {
					loadList = (List<RSBean_PileStation>) msg.obj;
					items.addAll(loadList);
					mAdapter.notifyDataSetChanged();
					// A short page ends paging. For example, 13 stations set isMore to false, hide
					// the footer, and make later load-more calls only stop loading.
					if (loadList.size() < 20) {
						isMore = false;
						collection_list.mFooterView.hide();
					} else {
						collection_list.mFooterView.show();
					}

					// The empty view appears only when the first page itself comes back with
					// nothing.
					if (page == 1 && items.size() == 0) {
						collection_empty_linear.setVisibility(View.VISIBLE);
					} else {
						collection_empty_linear.setVisibility(View.GONE);
					}

				}
				isShowDialog = false;
				break;

			case 741:
				// 取消收藏成功
				items.remove(delIndex);
				mAdapter.notifyDataSetChanged();
				// The empty view appears after a removal only when no further pages remain to
				// load.
				if (!isMore&&items.size()==0)
				{
					collection_empty_linear.setVisibility(View.VISIBLE);
				}
				break;

			case 4444:
				// Undoes the increment made in onLoadMore so the same page is requested again;
				// page never drops below 1.
				if (page > 1) {
					page = page - 1;
				}
				collection_list.stopRefresh();
				collection_list.stopLoadMore();
				break;

			case 70:
				// Opens the detail screen without the "type" extra or a request code, so returning
				// from it posts no 741.
				if (msg.obj instanceof RQBean_AppointApply) {
					RQBean_AppointApply tPara = (RQBean_AppointApply) msg.obj;
					Intent it = new Intent(CollectionActivity.this, FeeDetailActivity.class);
					it.putExtra("unitId", tPara.getUnitId());
					openActivity(it);
				}
				break;

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so the handler cannot touch views after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		items.clear();
	}
}
