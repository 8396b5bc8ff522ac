/*
 * Shows a list of CarBean entries as item_my_car rows. Each row gives the brand name with the
 * plate number in parentheses, plus a proof label shown only for cars flagged as authenticated.
 * Rows reuse a ViewHolder kept in the view tag.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.CarBean;

import java.util.List;

public class MyCarAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CarBean> list;
	
	private boolean isSelect;

	public MyCarAdapter(List<CarBean> list, Context context, boolean isSelect) {
		this.list = list;
		this.isSelect = isSelect;
		this.inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.item_my_car, null);
			hodler.mItem_name_tv = (TextView) convertView.findViewById(R.id.mItem_name_tv);
			hodler.mItem_prove_tv = (TextView) convertView.findViewById(R.id.mItem_prove_tv);
			hodler.mItem_cb = (CheckBox) convertView.findViewById(R.id.mItem_cb);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		CarBean bean = list.get(position);
		// A brand "X" with plate "A123" shows as "X  (A123)", with two spaces before the
		// parenthesis.
		hodler.mItem_name_tv.setText(bean.getBrandName() + "  (" + bean.getCarNo() + ")");
		// Only the exact string "1" shows the proof label; any other value hides it. Both branches
		// set visibility so recycled rows stay correct. getIsAuthCar must be non-null because
		// equals is called on it.
		if(bean.getIsAuthCar().equals("1")){
			hodler.mItem_prove_tv.setVisibility(View.VISIBLE);
		}
		else{
			hodler.mItem_prove_tv.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHodler {
		TextView mItem_name_tv,mItem_prove_tv;
		CheckBox mItem_cb;
	}
}
