/*
 * Shows a fee table where items of type 0 form header rows and all other items form price rows.
 * getViewTypeCount and getItemViewType split the two into separate recycling pools, so getView
 * only receives a recycled view of the matching kind. Each row fills the same five text fields,
 * and only price rows append units to the fees.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.RSBean_FeeDetail;
import com.elritec.chargepile.utils.HolderUtils;
import com.elritec.chargepile.utils.StringUtil;

import java.util.List;

/**
 * 类描述：费用详情页
 */
public class FeeDetailAdapter extends BaseAdapter {

	private List<RSBean_FeeDetail> list;
	private Context context;
	private LayoutInflater inflater;

	public FeeDetailAdapter(List<RSBean_FeeDetail> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public int getViewTypeCount() {
		// Must match the number of values getItemViewType can return: 0 for a header, 1 for
		// everything else.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than 0 maps to 1, so unknown types render as price rows.
		return list.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RSBean_FeeDetail item = list.get(position);
		if (convertView == null) {
			// The layout is picked only when no view is recycled; getItemViewType keeps header and
			// normal rows apart, and both layouts must have every id looked up below.
			if (item.getType() == 0) {
				convertView = inflater.inflate(R.layout.item_feedetail_head,null);
			}else {
				convertView = inflater.inflate(R.layout.item_feedetail,null);
			}
		}

		// HolderUtils.get looks each field up by id on every bind.
		TextView tv_ele = HolderUtils.get(convertView, R.id.tv_fee_electricitytype);
		TextView tv_time = HolderUtils.get(convertView, R.id.tv_fee_timesection);
		TextView tv_power = HolderUtils.get(convertView, R.id.tv_fee_powerfee);
		TextView tv_service = HolderUtils.get(convertView, R.id.tv_fee_servicefee);
		TextView tv_park = HolderUtils.get(convertView, R.id.tv_fee_parkfee);

		if (item != null) {
			if (!StringUtil.isNullOrEmpty(item.getStakeTypeName())) {
				tv_ele.setText(item.getStakeTypeName());
			} else {
				tv_ele.setText("");
			}
			tv_time.setText(item.getTimeSection());
			// Header rows show the fee text as given. Price rows add a per-kWh unit, so "0.8"
			// becomes "0.8元/度".
			tv_power.setText(item.getPowerFee()+(item.getType()==0?"":"元/度"));
			tv_service.setText(item.getServiceFee()+(item.getType()==0?"":"元/度"));
			// An empty parking fee clears the field.
			if (!StringUtil.isNullOrEmpty(item.getStopFee())) {
				// On price rows the parking fee gets a per-hour unit, so "5" shows as "5元/小时".
				tv_park.setText(item.getStopFee()+(item.getType()==0?"":"元/小时"));
			} else {
				tv_park.setText("");
			}
		}
		return convertView;
	}

}
