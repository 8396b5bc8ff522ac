/*
 * Binds selectable bank cards to list rows with a logo, a bank name and a checkbox. The checkbox
 * is driven entirely by each bean's select flag. Rows reuse recycled views through a ViewHolder in
 * the view's tag, and the caller's list is held by reference.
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
import com.elritec.chargepile.model.bean.BankCardRecordBean;
import com.elritec.common.widgets.AsyncImageView;

import java.util.List;

/**
 * 支付弹框中的银行卡选择列表：银行图标、名称，选中项打勾（BankCardRecordBean.select，
 * 由弹框在点击时设置后 notifyDataSetChanged）。最后一项是页面自己加的“使用新卡充值”。
 */
public class SelectBankAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BankCardRecordBean> list = null;

	public SelectBankAdapter(List<BankCardRecordBean> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.select_bank_menu_item, null);
			holder.iv_bank_logo = (AsyncImageView) convertView.findViewById(R.id.iv_bank_logo);
			holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			// The checkbox only shows the bean's state; selection changes come from the caller
			// updating the beans.
			holder.item_cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BankCardRecordBean bean = list.get(position);
		holder.iv_bank_logo.setUrl(bean.getPicPathUrl());
		holder.tv_bank_name.setText(bean.getBankName());
		// Set on every bind from the bean, so a recycled row never keeps another card's check
		// mark.
		holder.item_cb.setChecked(bean.isSelect());
		return convertView;
	}

	private class ViewHolder {
		private AsyncImageView iv_bank_logo;
		private TextView tv_bank_name;
		private CheckBox item_cb;
	}
}
