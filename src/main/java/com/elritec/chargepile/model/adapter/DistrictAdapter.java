/*
 * Lists districts to pick from and ticks the one whose code matches the code given at
 * construction. Tapping a district sends it back to the calling screen. The host Activity receives
 * a result Intent with the district plus fixed province and city values, and then finishes.
 */
package com.elritec.chargepile.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.utils.HolderUtils;

import java.util.List;

/**
 * 类描述：地区适配器
 */
public class DistrictAdapter extends BaseAdapter {
	private List<BizBaseBean> list;
	/**
	 * Code of the earlier choice; null ticks nothing.
	 */
	private String oldcode;
	private LayoutInflater inflater;
	private Context context;

	public DistrictAdapter(List<BizBaseBean> list,Context context,String oldcode) {
		this.list = list;
		this.context = context;
		this.oldcode = oldcode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BizBaseBean item = list.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_district, null);
		}
		final CheckedTextView ctxt_district = HolderUtils.get(convertView, R.id.ctxt_district);
		if (item != null) {
			ctxt_district.setText(item.getValue());
			ctxt_district.setTag(item.getCode());
			// Only a matching row has its box set here, and a non-matching row is not unticked.
			if (oldcode!=null&&oldcode.equals(item.getCode())) {
				ctxt_district.setChecked(true);
			}
			ctxt_district.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ctxt_district.setChecked(true);
					
					// The context must be an Activity, because it is cast to one to set the result
					// and finish. The extras carry a code and a name for district, province and
					// city. Province and city are constants, and displayaera joins the province
					// name, city name and district name with spaces.
					Intent mdata = new Intent();
					//返回showval  provincestr cityStr DistrictStr
					mdata.putExtra("districtcode", item.getCode());
					mdata.putExtra("districtname", item.getValue());
					mdata.putExtra("provincecode", "44");
					mdata.putExtra("provincename", "广东省");
					mdata.putExtra("citycode", "4403");
					mdata.putExtra("cityname", "深圳市");
					mdata.putExtra("displayaera", "广东省 深圳市 "+item.getValue());
					((Activity)context).setResult(Constr.RESULT_AERA_OK,mdata);
					((Activity)context).finish();					
				}
			});
		}
		return convertView;
	}

}
