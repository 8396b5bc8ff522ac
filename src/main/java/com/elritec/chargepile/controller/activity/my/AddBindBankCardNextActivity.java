/*
 * Shows the card-information confirmation screen. The confirm button returns RESULT_OK with an
 * empty Intent and closes; the back button closes without setting a result. The class also builds
 * a BJ0001 query with bizType 2 in paraBrandServer, sent by sendBrandDataServer through
 * brandCallBack. That callback shows the loading dialog while the request runs. When rs_result is
 * 1 and the list is non-empty, it wraps the returned BizBaseBean entries in a spinner-style
 * ArrayAdapter.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.List;

/**
 * 
 * @ClassName: AddBindBankCardNextActivity
 * @Description: 填写银行卡信息
 */
public class AddBindBankCardNextActivity extends BaseActivity {
	// 标头部分
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn, card_confirm_btn = null;
	private DialogLoading dialogs = null;
	private Intent mIntent = null;
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_confirm_btn:
			Intent intent =  new Intent();
			// The result is set before ExitActivity, so it is in place when the screen closes.
			setResult(RESULT_OK, intent);
			ExitActivity();	
			break;
		// 返回
		case R.id.top_back_btn:
			// Back sets no result, so a caller waiting for one receives RESULT_CANCELED.
			ExitActivity();
			break;

		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_bank_card_next);
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		card_confirm_btn = (Button) findViewById(R.id.card_confirm_btn);
		top_title_tv.setText("填写银行卡信息");
		top_control_btn.setVisibility(View.GONE);
	}

	@Override
	public void initAdapter() {
		// brandCallBack shows, dismisses and hides this dialog, so it has to exist before the
		// query is sent.
		dialogs = new DialogLoading(this, R.style.dialog);
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		card_confirm_btn.setOnClickListener(this);
	}

	// 汽车品牌查询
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
			if (responseInfo != null) {

				String result = responseInfo.result.toString();

				try {
					BaseResult base = HttpResponUtils.HandlerResp(
							AddBindBankCardNextActivity.this, result,
							BizBaseBean.class);
					if (base.getRs_result() == 1) {
						// The entity is cast to a list of BizBaseBean without a check. A different
						// type throws ClassCastException, which the catch below only prints.
						List<BizBaseBean> bizlist = (List<BizBaseBean>) base
								.getEntity();
						// An empty list builds no adapter at all.
						if (bizlist.size() > 0) {
							@SuppressWarnings({ "unchecked", "rawtypes" })
							ArrayAdapter<Object> adapter = new ArrayAdapter(
									AddBindBankCardNextActivity.this,
									android.R.layout.simple_spinner_item,
									bizlist);
							// 设置下拉列表的风格
							adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
						
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the dialog is hidden and no message is shown.
			if (dialogs.isShowing()) {
				dialogs.hide();
			}

		}
	};

	/**
	 * 汽车品牌查询
	 */
	private void sendBrandDataServer() {
		RQBean_BaseData entity = paraBrandServer();
		try {
			SendRequest.getSubmitRequest(this, entity, brandCallBack);
		} catch (DataException e) {
			// A DataException from the submit call is only printed.
			e.printStackTrace();
		}

	}

	/**
	 * 汽车品牌查询参数
	 * 
	 * @return
	 */
	private RQBean_BaseData paraBrandServer() {
		// The query carries no session key, only the service number, charset, version and bizType
		// "2".
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BJ0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("2");

		return bean;
	}

}
