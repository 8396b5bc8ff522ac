/*
 * Shows the car series for one brand, fetched from the server, and hands the chosen series back to
 * the launching screen as an activity result. initView reads the brand code and name from the
 * intent, attaches ModelAdapter to the list and starts the request. typeCallBack shows the loading
 * dialog, then on success appends the returned beans to bizList and toggles the empty-state
 * layout. bizList is shared state: the adapter draws its rows from it, and the item click handler
 * reads the picked entry from it by position.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.DialogLoading;

import java.util.ArrayList;
import java.util.List;

public class MyCarAddModelActivity extends BaseActivity {
	
	private ImageButton top_back_btn = null;
	private TextView top_title_tv = null;
	private Button top_control_btn = null;
	private ListView model_list = null;
	private LinearLayout model_empty_linear = null;
	
	private DialogLoading dialogs = null;
	/**
	 * Only ever appended to, never reordered, so list row positions stay equal to indexes here.
	 */
	private List<BizBaseBean> bizList = new ArrayList<BizBaseBean>();
	private ModelAdapter mAdapter = null;
	/**
	 * Both come from the launching intent's extras, stay null if absent, and are passed back
	 * unchanged when a series is picked.
	 */
	private String brandCode = null;
	private String value = null;
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.top_back_btn:
			ExitActivity();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void initView() {
		setContentView(R.layout.activity_add_mycar_model);
		// Read before the request at the end of this method, which sends brandCode as its
		// parameter.
		brandCode = getIntent().getStringExtra("brandCode");
		value = getIntent().getStringExtra("value");
		top_title_tv = (TextView)findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton)findViewById(R.id.top_back_btn);
		top_control_btn = (Button)findViewById(R.id.top_control_btn);
		
		model_list = (ListView) findViewById(R.id.model_list);
		model_empty_linear = (LinearLayout) findViewById(R.id.model_empty_linear);
		
		top_control_btn.setVisibility(View.GONE);
		
		top_title_tv.setText("选择车系");
		dialogs = new DialogLoading(this,R.style.dialog);
		mAdapter = new ModelAdapter(this);
		model_list.setAdapter(mAdapter);
		
		model_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("m_brandcode", brandCode);
		    	intent.putExtra("m_brandname", value);
		    	intent.putExtra("m_typecode", bizList.get(position).getCode());
		    	intent.putExtra("m_typename", bizList.get(position).getValue());
				// The caller receives four extras: the passed-through brand code and name plus the
				// picked series' code and value.
				setResult(RESULT_OK, intent);
				ExitActivity();
			}
		});
		
		// Runs after the adapter is attached, so the success callback has an adapter to notify.
		RequestTypeDataServer(brandCode);
	}
	@Override
	public void initAdapter() {
		
	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
	}
	
	private void RequestTypeDataServer(String brandCode){
		RQBean_BaseData entity = paraTypeServer(brandCode);
		try {
			SendRequest.getSubmitRequest(this, entity, typeCallBack);
		} catch (DataException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Built when the activity object is constructed, but its methods use dialogs, which initView
	 * assigns, so they rely on the request being started only from initView.
	 */
	RequestCallBack<String> typeCallBack = new RequestCallBack<String>() {
		public void onStart() {
			dialogs.show();
		};
		
		public void onLoading(long total, long current, boolean isUploading) {
			
		};
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogs.dismiss();
			// A null response leaves the list as it was; the dialog is already dismissed either
			// way.
			if(responseInfo != null){
				String result = responseInfo.result.toString();
				try {
					BaseResult base = HttpResponUtils.HandlerResp(MyCarAddModelActivity.this, result, BizBaseBean.class);
					// Only rs_result 1 counts as success; any other value leaves the list and the
					// empty layout untouched.
					if(base.getRs_result() == 1){
						// Appends rather than replaces, so a second successful response would add
						// its rows after the first.
						bizList.addAll((List<BizBaseBean>)base.getEntity());
						mAdapter.notifyDataSetChanged();
						// For example, a response with zero entries shows the empty layout over
						// the blank list.
						if(bizList.size()<=0){
							model_empty_linear.setVisibility(View.VISIBLE);
						}else{
							model_empty_linear.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			// Shows a toast from the string resources, then hides the loading dialog only if it is
			// still showing.
			Tools.showToast(MyCarAddModelActivity.this, getResources().getString(R.string.request_error_title));
			if(dialogs.isShowing()){
				dialogs.hide();
			}
		}
	};
	
	//获取品牌型号数据
	private RQBean_BaseData paraTypeServer(String brandcode){
		// Service fields are fixed; only the brand code varies between requests.
		RQBean_BaseData bean = new RQBean_BaseData();
		bean.setServiceNo("BJ0001");
		bean.setCharset("utf-8");
		bean.setVersion("V1.0.0");
		bean.setBizType("3");
		bean.setParam(brandcode);
		return bean;
	}
	
	/**
	 * Reads the outer activity's bizList directly, so notifyDataSetChanged must follow any change
	 * to that list.
	 */
	class ModelAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		public ModelAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return bizList.size();
		}

		@Override
		public Object getItem(int position) {
			return bizList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when there is no recycled view; a recycled row reuses the
			// TextView cached in its tag.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.model_list_item, null);
				viewHolder.mItem_name_tv = (TextView)convertView.findViewById(R.id.mItem_name_tv);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// Each row shows only the bean's value text; its code is used only when the row is
			// picked.
			viewHolder.mItem_name_tv.setText(bizList.get(position).getValue());
			return convertView;
		}
		
		class ViewHolder{
			TextView mItem_name_tv;
		}
	}
}
