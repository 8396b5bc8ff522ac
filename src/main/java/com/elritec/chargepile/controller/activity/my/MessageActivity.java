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
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.model.adapter.MessageNotifiAdapter;
import com.elritec.chargepile.model.bean.NoticeBean;
import com.elritec.chargepile.utils.commonbiz.MessageBizHelper;
import com.elritec.chargepile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情
 */
public class MessageActivity extends BaseActivity {
	private LinearLayout msg_empty_linear = null;// 空布局
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn = null;
	private XListView msg_list = null;// 数据显示控件
	private MessageNotifiAdapter bcrAdapter = null;// 数据显示适配器
	private MessageBizHelper bizHelper;
	private List<NoticeBean> items = null;// 显示数据源
	private boolean isShowDialog = true;// 是否显示load动画
	private boolean isMore = true;// 是否有下一页
	private String megType = null;// 消息类型
	private int page = 1;

	@Override
	public void initView() {
		setContentView(R.layout.message_list);
		megType = getIntent().getStringExtra("megType");
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		msg_list = (XListView) findViewById(R.id.msg_list);
		msg_empty_linear = (LinearLayout) findViewById(R.id.msg_empty_linear);
		bizHelper = new MessageBizHelper(this, mHandler);
		items = new ArrayList<NoticeBean>();
		msg_list.setPullLoadEnable(true);
		msg_list.mFooterView.hide();
		bcrAdapter = new MessageNotifiAdapter(items, MessageActivity.this);
		msg_list.setAdapter(bcrAdapter);
		top_title_tv.setText("通知详情");
		top_control_btn.setVisibility(View.GONE);

		// xlistview控件的设置监听事件（下拉刷新 和 点击更多）
		msg_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				isMore = true;
				bizHelper.myMsgReq(megType, page, 20, isShowDialog);
			}

			@Override
			public void onLoadMore() {
				if (isMore) {
					if (items.size() >= 20) {
						page += 1;
					}
					bizHelper.myMsgReq(megType, page, 20, isShowDialog);
				} else {
					msg_list.stopLoadMore();
				}
			}
		});

		// 设置监听点击事件
		msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> param, View view,
					int position, long row) {
				Intent mIntent = null;
				if ("7".equals(megType) || "10".equals(megType)|| "11".equals(megType)) {
					mIntent = new Intent(MessageActivity.this, MyChargeDetailActivity.class);
				} else if ("9|12".equals(megType)) {
					mIntent = new Intent(MessageActivity.this,
							CarbonIntegralDetailsActivity.class);
				} else if ("8".equals(megType)) {
					mIntent = new Intent(MessageActivity.this,
							MyTransactionDetailActivity.class);
					mIntent.putExtra("type", 1);
				} else if ("13|14".equals(megType)) {
					mIntent = new Intent(MessageActivity.this,
							MyCarActivity.class);
				}
				mIntent.putExtra(Constr.INTENT_CHARGEORDERNO, items.get(position - 1) .getChargeOrderNo());
				openActivity(mIntent);
				bizHelper.ReadMessage("3",
						items.get(position - 1) .getId());
			}
		});
	}

	// 线程控制
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 4444:// 停止刷新
				if (page > 1) {
					page = page - 1;
				}
				msg_list.stopRefresh();
				msg_list.stopLoadMore();
				break;
			case 6022:// 列表数据加载成功
				if (page == 1) {
					items.clear();
				}
				msg_list.stopRefresh();
				msg_list.stopLoadMore();
				if (msg.obj instanceof List) {
					List<NoticeBean> loadList = (List<NoticeBean>) msg.obj;
					items.addAll(loadList);
					bcrAdapter.notifyDataSetChanged();
					if (loadList.size() < 20) {
						isMore = false;
						msg_list.mFooterView.hide();
					} else {
						msg_list.mFooterView.show();
					}
					if (page == 1 && items.size() == 0) {// 没有任何消息，显示空数据
						msg_empty_linear.setVisibility(View.VISIBLE);
						msg_list.setVisibility(View.GONE);
					} else {
						msg_empty_linear.setVisibility(View.GONE);
						msg_list.setVisibility(View.VISIBLE);
					}
				}
				isShowDialog = false;
				break;
			}
		};
	};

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

	protected void onResume() {
		super.onResume();
		if (items.size() == 0){
			bizHelper.myMsgReq(megType, page, 20, true);
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		items.clear();
		mHandler.removeCallbacksAndMessages(null);
	}
}
