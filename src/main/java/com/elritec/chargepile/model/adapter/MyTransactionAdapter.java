/*
 * Lists TransactionBean records as item_my_transaction rows with a time, a name and a signed
 * amount. The constructor's type picks the display mode. Type 0 uses the trade type name and a
 * money-formatted amount; any other value shows the trade comment and the raw amount.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.TransactionBean;
import com.elritec.chargepile.utils.StringUtil;

import java.util.List;

public class MyTransactionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TransactionBean> list = null;

	private Context context = null;
	/**
	 * 0 selects trade-type naming with formatted amounts; any other value selects comment naming
	 * with the amount as received.
	 */
	private int type = 0;

	public MyTransactionAdapter(List<TransactionBean> list, Context context,
			int type) {
		this.type = type;
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			hodler = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_transaction, null);

			hodler.tItem_name_tv = (TextView) convertView
					.findViewById(R.id.tItem_name_tv);
			hodler.tItem_time_tv = (TextView) convertView
					.findViewById(R.id.tItem_time_tv);
			hodler.tItem_money_tv = (TextView) convertView
					.findViewById(R.id.tItem_money_tv);
			// 为视图设置标签
			convertView.setTag(hodler);
		} else {
			// 通过标签找到缓存的视图
			hodler = (ViewHolder) convertView.getTag();
		}
		// 获取list中指定索引位置的 javabean pbjectr动态给视图填充数据
		final TransactionBean bean = list.get(position);

		hodler.tItem_time_tv.setText(bean.getTradeTime());
		String moneyStr = bean.getTradeAmt();
		
		if (type == 0) {
			hodler.tItem_name_tv.setText(bean.getTradeTypeName());
			// A null or empty amount becomes "0.00" instead of being passed to formatMoney.
			if (StringUtil.isNullOrEmpty(moneyStr)) {
				moneyStr = "0.00";
			} else {
				moneyStr = StringUtil.formatMoney(moneyStr);
			}

		} else {
			// In this mode the amount is shown exactly as received, with no formatting and no
			// empty-value default.
			moneyStr = bean.getTradeAmt();
			hodler.tItem_name_tv.setText(bean.getTradeComment());
		}
		// Only a dc of exactly "+" gets a plus sign; any other value, including "-", gets a minus.
		// For example, dc "+" with amount "12.5" in type 0 shows "+" before the formatMoney
		// result. getDc must be non-null.
		if (bean.getDc().equals("+")) {
			hodler.tItem_money_tv.setText("+" + moneyStr);
		} else {
			hodler.tItem_money_tv.setText("-" + moneyStr);
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tItem_name_tv, tItem_time_tv, tItem_money_tv;
	}
}
