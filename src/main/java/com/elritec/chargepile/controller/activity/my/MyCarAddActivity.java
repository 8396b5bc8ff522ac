/*
 * Collects a car's model and plate number and submits them to the server as a new car. Tapping the
 * model row opens MyCarAddBrankActivity with request code 1, and onActivityResult copies the
 * returned brand and type into the m_ fields. The plate prefix comes from two wheels in a hidden
 * panel, and it is stored in provinceName and letterName only when the user confirms. The add
 * button checks the input, builds RQBean_AddCar through paraServer and sends it. AddcarCallBack
 * shows the loading dialog, and when rs_result is 1 it sets RESULT_OK and exits.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.model.bean.RQBean_AddCar;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.wheel.ArrayWheelAdapter;
import com.elritec.chargepile.widget.wheel.OnWheelChangedListener;
import com.elritec.chargepile.widget.wheel.WheelView;

/**
 * @Description：添加车辆页面
 */
public class MyCarAddActivity extends BaseActivity implements OnWheelChangedListener{

	/**
	 * Drops the two prefix arrays when the page is destroyed; initView is the only place that
	 * rebuilds them.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		provinces = null ;
		letters = null ;
	}

	// 返回钮
	private ImageButton top_back_btn = null;
	private Button top_control_btn;
	private TextView top_title_tv;
	private LinearLayout add_type_linear = null;
	private RelativeLayout car_carNo_relative = null;
	private EditText add_number_et;
	private WheelView car_s_wv ;
	private WheelView car_number_wv ;
	private Button car_add_btn ;
	// 等待加载对话框
	private DialogLoading dialogs = null;
	// 品牌、车系、车型
	private String m_brandcode = "", m_brandname = "", m_typecode = "", m_typename = "";

	private TextView car_confirm_tv , add_type_tv ,car_carNo_tv ;// 确定按钮
	
	private TextView car_cancel_tv ;

	/**
	 * Filled by splitting string resources on "-"; a wheel position is used directly as an index
	 * into these arrays.
	 */
	private String[] provinces, letters;

	/**
	 * The confirmed plate prefix. searchIndex maps it back to wheel positions when the panel
	 * reopens, and paraServer puts it in front of the typed number.
	 */
	private String provinceName, letterName;

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_mycar);
		this.top_back_btn = (ImageButton) this.findViewById(R.id.top_back_btn);
		this.top_control_btn = (Button) findViewById(R.id.top_control_btn);
		this.car_add_btn = (Button) findViewById(R.id.car_add_btn);
		this.add_type_linear = (LinearLayout) findViewById(R.id.add_type_linear);
		this.car_carNo_relative =  (RelativeLayout) findViewById(R.id.car_carNo_relative);
		
		
		this.top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		this.add_type_tv = (TextView) findViewById(R.id.add_type_tv);
		this.car_carNo_tv = (TextView) findViewById(R.id.car_carNo_tv);
		this.car_confirm_tv = (TextView) findViewById(R.id.car_confirm_tv);
		this.car_cancel_tv = (TextView) findViewById(R.id.car_cancel_tv);
		this.add_number_et = (EditText) findViewById(R.id.add_number_et);
		this.car_s_wv = (WheelView) findViewById(R.id.car_s_wv);
		this.car_number_wv = (WheelView) findViewById(R.id.car_number_wv);
		this.dialogs = new DialogLoading(this, R.style.dialog);
		
		top_control_btn.setVisibility(View.GONE);
		top_title_tv.setText("添加车辆");

		top_back_btn.setOnClickListener(this);
		car_add_btn.setOnClickListener(this);
		add_type_linear.setOnClickListener(this);
		car_cancel_tv.setOnClickListener(this);
		car_confirm_tv.setOnClickListener(this);
		car_carNo_tv.setOnClickListener(this);
		
		// Splitting on "-" means wheel item i shows element i, so no entry may itself contain a
		// dash.
		provinces = getResources().getString(R.string.provinces).split("-");
		letters = getResources().getString(R.string.letters).split("-");
		// These are the defaults until the first confirm; if a value is not in its array,
		// searchIndex selects position 0 instead.
		provinceName = "粤";
		letterName = "B";
		car_s_wv.setViewAdapter(new ArrayWheelAdapter<String>(this,
				provinces));
		car_number_wv.setViewAdapter(new ArrayWheelAdapter<String>(this,
				letters));
		car_s_wv.setVisibleItems(7);
		car_number_wv.setVisibleItems(7);
		// Only the province wheel has this listener, so moving it resets the letter wheel, while
		// moving the letter wheel affects nothing else.
		car_s_wv.addChangingListener(this);
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Any movement of the province wheel sends the letter wheel back to its first entry.
		if (wheel == car_s_wv) {
			car_number_wv.setCurrentItem(0);
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {

		// Opens the panel with both wheels set to the last confirmed values, so Cancel leaves the
		// stored prefix unchanged.
		case R.id.car_carNo_tv:
			car_carNo_relative.setVisibility(View.VISIBLE);
			car_s_wv.setCurrentItem(searchIndex(provinces,
					provinceName));
			car_number_wv.setCurrentItem(searchIndex(letters,
					letterName));
			break;
			
		case R.id.car_cancel_tv:
			car_carNo_relative.setVisibility(View.GONE);
			break ;
			
		// Only Confirm copies the wheel positions into the fields. The label shows the two parts
		// with spaces, while paraServer joins them with none.
		case R.id.car_confirm_tv:
			car_carNo_relative.setVisibility(View.GONE);
			provinceName = provinces[car_s_wv
					.getCurrentItem()];
			letterName = letters[car_number_wv
					.getCurrentItem()];
			car_carNo_tv.setText(provinceName + "    "+ letterName);
			break ;
			
		// Does nothing if the user is not logged in. The checks run in order (model, non-empty
		// number, length 5 or 6); for example "12345" passes and "1234" is rejected.
		case R.id.car_add_btn:
			if(SysApplication.isLogin){
				if(StringUtil.isNullOrEmpty(m_typecode)){
					Tools.showToast(this, "请选择车型");
				}else if(StringUtil.isNullOrEmpty(add_number_et.getText().toString())){
					Tools.showToast(this, "请输入车牌号");
				}else if(add_number_et.getText().toString().length() != 5 && add_number_et.getText().toString().length() != 6){
					Tools.showToast(this, "您输入的车牌号格式不正确，请重新输入");
				}else{
					sendAddCarServer(m_brandcode, m_brandname, m_typecode, m_typename);
				}
			}
			break ;
			
		// Request code 1 must match the check in onActivityResult, or the choice is ignored.
		case R.id.add_type_linear:
			Intent mIntent = new Intent(this,MyCarAddBrankActivity.class);
			openActivityForResult(mIntent, 1);
			break ;
			
		case R.id.top_back_btn:
			ExitActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data) ;
		// Accepts only an OK reply to request 1. The brand screen forwards the model screen's
		// intent, so these extras are read from that intent.
		if(requestCode == 1 && resultCode == RESULT_OK){
			// 品牌
			m_brandcode = data.getExtras().getString("m_brandcode");
			m_brandname = data.getExtras().getString("m_brandname");
			// 车型
			m_typecode = data.getExtras().getString("m_typecode");
			m_typename = data.getExtras().getString("m_typename");
			add_type_tv.setText(m_brandname + "  " + m_typename);
		}
	}
	
	/**
	 * 添加车辆请求
	 */
	private void sendAddCarServer(String brandcode,String brandname,String typecode,String typename) {
		// A DataException is only printed: no dialog or toast appears and the page stays as it
		// was.
		RQBean_AddCar entity = paraServer(brandcode,brandname,typecode,typename);
		try {
			SendRequest.getSubmitRequest(this, entity, AddcarCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The plate is the prefix plus the typed text, e.g. "粤" + "B" + "12345" gives "粤B12345". The
	 * session key is read from SysApplication.user, which the login check guards.
	 */
	private RQBean_AddCar paraServer(String brandcode,String brandname,String typecode,String typename) {
		RQBean_AddCar bean = new RQBean_AddCar();
		bean.setServiceNo("BC0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setSessionKey(SysApplication.user.getSessionKey());
		bean.setBrandId(brandcode);
		bean.setBrandName(brandname);
		bean.setCarTypeId(typecode);
		bean.setCarTypeName(typename);
		bean.setCarNo(provinceName + letterName + add_number_et.getText().toString());
		return bean;
	}

	/**
	 * onStart shows the loading dialog; onSuccess and onFailure each dismiss it before reporting.
	 */
	RequestCallBack<String> AddcarCallBack = new RequestCallBack<String>() {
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
					BaseResult base = HttpResponUtils.HandlerResp(
							MyCarAddActivity.this, result, BizBaseBean.class);
					// On success the page closes with RESULT_OK and an empty intent. A parse
					// exception is only printed, so the page stays open without a toast.
					if (base.getRs_result() == 1) {
						Tools.showToast(MyCarAddActivity.this, "添加车辆成功");
						Intent intent = new Intent();
						MyCarAddActivity.this .setResult(RESULT_OK, intent);
						ExitActivity();
					}else{
						Tools.showToast(MyCarAddActivity.this, "添加车辆失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			dialogs.dismiss();
			Tools.showToast(MyCarAddActivity.this, "添加车辆失败");
		}
	};
	
	/**
	 * Returns the first index whose element equals value, or 0 on null input or no match. For
	 * example, "B" in {"A","B","C"} gives 1, and "Z" gives 0.
	 */
	public int searchIndex(String[] datas, String value) {
		if (datas == null || value == null)
			return 0;
		int index = 0;
		for (int i = 0; i < datas.length; i++) {
			if (value.equals(datas[i])) {
				index = i;
				break;
			}
		}
		return index;
	}
}
