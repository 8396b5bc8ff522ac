/*
 * Loads the car brand list from the server, sorts it by pinyin and lets the user pick a brand to
 * pass to MyCarAddModelActivity. initView builds the views, wires the side letter bar and list
 * clicks, and sends the brand request at once. brandCallBack fills bizList, sorts it and builds
 * SortAdapter over it. When the model screen returns an OK result for request code 2, its intent
 * is handed straight back as this screen's result, so the caller gets brand and model in one
 * reply.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.RQBean_BaseData;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.pinyin.PinyinComparator;
import com.elritec.chargepile.pinyin.PinyinUtils;
import com.elritec.chargepile.pinyin.SideBar;
import com.elritec.chargepile.pinyin.SortAdapter;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description：选择品牌页面
 */
public class MyCarAddBrankActivity extends BaseActivity {

	// 返回钮
	private ImageButton top_back_btn = null;
	private Button top_control_btn;
	private TextView top_title_tv;
	// 等待加载对话框
	private DialogLoading dialogs = null;
	
    private TextView dialog ;
    private SideBar sidebar ;
    private ListView brank_list ;
    private SortAdapter sortadapter ;
	
	// 品牌列表
	private List<BizBaseBean> bizList = new ArrayList<BizBaseBean>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_mycar_brank);
		this.top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		this.top_back_btn = (ImageButton) this.findViewById(R.id.top_back_btn);
		this.top_control_btn = (Button) findViewById(R.id.top_control_btn);
		this.sidebar = (SideBar) findViewById(R.id.sidebar);
		this.brank_list = (ListView) findViewById(R.id.brank_list);
		this.dialog = (TextView) findViewById(R.id.dialog);
		
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText("选择品牌");
		
		this.dialogs = new DialogLoading(this, R.style.dialog);
		
		sidebar.setTextView(dialog) ;
		
		// Touches before the adapter exists are ignored. Otherwise the list jumps to the first row
		// under the touched letter, and -1 means no row has that letter.
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 列表尚未加载
				if (sortadapter == null) {
					return;
				}
				//该字母首次出现的位置
				int position = sortadapter.getPositionForSelection(s.charAt(0));
				if(position != -1){
					brank_list.setSelection(position);
				}
			}
		});
		
		brank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The position indexes bizList directly, which works because the adapter was built
				// over this same sorted list.
				Intent mIntent = new Intent(MyCarAddBrankActivity.this,
						MyCarAddModelActivity.class);
				mIntent.putExtra("brandCode", bizList.get(position).getCode());
				mIntent.putExtra("value", bizList.get(position).getValue());
				openActivityForResult(mIntent, 2);
			}
		});

		RequestBrandDataServer();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data) ;
		// Passes the model screen's intent on unchanged, so MyCarAddActivity reads m_brandcode and
		// the other extras from it.
		if(requestCode == 2 && resultCode == RESULT_OK){
			setResult(RESULT_OK,data) ;
			ExitActivity() ;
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
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.top_back_btn:
			ExitActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * 车辆品牌请求
	 */
	private void RequestBrandDataServer() {
		RQBean_BaseData entity = paraBrandServer();
		try {
			SendRequest.getSubmitRequest(this, entity, brandCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	private RQBean_BaseData paraBrandServer() {
		RQBean_BaseData bean = new RQBean_BaseData();
		// Unlike the add-car request, this request carries no session key.
		bean.setServiceNo("BJ0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("2");
		return bean;
	}

	@SuppressLint("DefaultLocale")
	RequestCallBack<String> brandCallBack = new RequestCallBack<String>() {
		@Override
		public void onStart() {
			dialogs.show();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			if (null != responseInfo) {
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(MyCarAddBrankActivity.this, result, BizBaseBean.class);
					if (base.getRs_result() == 1) {
						List<BizBaseBean> rList = (List<BizBaseBean>) base.getEntity();
						if (rList != null && rList.size() > 0) {
							for (int i = 0 ; i < rList.size() ;i++) {
									BizBaseBean bean = rList.get(i) ;
									String pinyin = PinyinUtils.getPingYin(bean.getValue());
									// Takes the first pinyin letter in upper case; anything
									// outside A–Z is grouped under "#". For example, "bao…" gives
									// "B" and a leading digit gives "#".
									String Fpinyin = pinyin.substring(0, 1).toUpperCase();
									bean.setPinYin(pinyin);
									if(Fpinyin.matches("[A-Z]")){
										bean.setFirstPinYin(Fpinyin);
									}else{
										bean.setFirstPinYin("#") ;
									}
									bizList.add(bean) ;
							}
							// Sorting happens once, after every row is added and before the
							// adapter is created, so the sidebar positions match the final order.
							Collections.sort(bizList, new PinyinComparator());
							sortadapter = new SortAdapter(MyCarAddBrankActivity.this, bizList) ;
							brank_list.setAdapter(sortadapter);
						} else {
							// Only an empty successful list shows this toast; an rs_result other
							// than 1 shows nothing.
							Tools.showToast(MyCarAddBrankActivity.this,getResources().getString(R.string.request_null_title));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the dialog is hidden only if it is showing, and the list stays empty.
			Tools.showToast(MyCarAddBrankActivity.this, getResources().getString(R.string.request_error_title));
			if (dialogs.isShowing()) {
				dialogs.hide();
			}
		}
	};
}
