/*
 * Binds saved bank cards to list rows, each showing the bank's logo from a URL, the bank name, the
 * card type and the card number as the bean provides it. Rows reuse recycled views through a
 * ViewHolder stored in the view's tag, so each view is looked up only once. The adapter holds the
 * caller's list by reference, and the caller's changes show up after notifyDataSetChanged.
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
import com.elritec.common.widgets.AsyncImageView;

import java.util.List;

/**
 * 我的银行卡列表：每行显示银行图标、银行名称、卡类型和掩码卡号。
 */
public class BankCardRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BankCardRecordBean> list = null;

	public BankCardRecordAdapter(List<BankCardRecordBean> list, Context context) {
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
			// Inflated without a parent; the ListView attaches the row itself.
			convertView = inflater.inflate(R.layout.item_bank_card_record, null);
			holder.iv_bank_logo = (AsyncImageView) convertView.findViewById(R.id.iv_bank_logo);
			holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.tv_bank_type = (TextView) convertView.findViewById(R.id.tv_bank_type);
			holder.tv_card_number = (TextView) convertView.findViewById(R.id.tv_card_number);
			// The holder travels with the view, so a recycled row skips the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row shows nothing left over from an
		// earlier position.
		BankCardRecordBean bean = list.get(position);
		holder.iv_bank_logo.setUrl(bean.getPicPathUrl());
		holder.tv_bank_name.setText(bean.getBankName());
		holder.tv_bank_type.setText(bean.getCardType());
		holder.tv_card_number.setText(bean.getCardNo());
		return convertView;
	}

	private class ViewHolder {
		private AsyncImageView iv_bank_logo;
		private TextView tv_bank_name;
		private TextView tv_bank_type;
		private TextView tv_card_number;
	}
}
