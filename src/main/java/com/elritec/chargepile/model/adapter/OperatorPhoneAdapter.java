/*
 * Binds name and phone entries to list rows, reusing recycled views through a ViewHolder in the
 * view's tag. Its entries are BankCardRecordBean objects read only for their name and phone
 * fields. RescueAdapter reuses this same row binding.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.BankCardRecordBean;

import java.util.List;

/**
 * 运营商电话列表：每行显示名称和电话，点击拨号由页面处理。
 */
public class OperatorPhoneAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BankCardRecordBean> list = null;

	public OperatorPhoneAdapter(List<BankCardRecordBean> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; rows have no stable identity of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_operator_phone, null);
			holder.r_name_tv = (TextView) convertView.findViewById(R.id.r_name_tv);
			holder.r_phone_tv = (TextView) convertView.findViewById(R.id.r_phone_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the name and phone are read from each bean.
		BankCardRecordBean bean = list.get(position);
		holder.r_name_tv.setText(bean.getName());
		holder.r_phone_tv.setText(bean.getPhone());
		return convertView;
	}

	private class ViewHolder {
		private TextView r_name_tv, r_phone_tv;
	}
}
