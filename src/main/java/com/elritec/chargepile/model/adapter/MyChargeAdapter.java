/*
 * Renders ChargeBean charging orders as item_my_charge_new rows: time, order number, pile number,
 * operator, payment channel, charge mode, an optional group header and a status label. A chain of
 * status/paymentStatus pairs picks both the status label and the row layout. Charging-style rows
 * show the charge mode and the operator, while refund-style rows show the refund title and channel
 * instead. Rows are recycled through a ViewHolder tag, so each status branch sets the visibility
 * of every toggled view explicitly.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.ChargeBean;

import java.util.List;

public class MyChargeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ChargeBean> list = null;

	/**
	 * Used to read colour resources for the status label.
	 */
	private Context context = null;

	public MyChargeAdapter(List<ChargeBean> list, Context context) {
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
			convertView = inflater.inflate(R.layout.item_my_charge_new, null);

			hodler.type_time_tv = (TextView) convertView
					.findViewById(R.id.type_time_tv);
			hodler.type_order_tv = (TextView) convertView
					.findViewById(R.id.type_order_tv);
			hodler.type_chargeNo_tv = (TextView) convertView
					.findViewById(R.id.type_chargeNo_tv);
			hodler.type_chargeType_tv = (TextView) convertView
					.findViewById(R.id.type_chargeType_tv);
			hodler.type_yys_tv = (TextView) convertView
					.findViewById(R.id.type_yys_tv);
			hodler.type_pj_tv = (TextView) convertView
					.findViewById(R.id.type_pj_tv);

			hodler.type_title_tv = (TextView) convertView
					.findViewById(R.id.type_title_tv);
			hodler.type_returnTitle_tv = (TextView) convertView
					.findViewById(R.id.type_returnTitle_tv);
			hodler.type_returnType_tv = (TextView) convertView
					.findViewById(R.id.type_returnType_tv);
			hodler.type_chargeTypeTitle_tv = (TextView) convertView
					.findViewById(R.id.type_chargeTypeTitle_tv);

			hodler.mItem_date_tv = (TextView) convertView
					.findViewById(R.id.mItem_date_tv);

			// 为视图设置标签
			convertView.setTag(hodler);
		} else {
			// 通过标签找到缓存的视图
			hodler = (ViewHolder) convertView.getTag();
		}

		final ChargeBean bean = list.get(position);

		hodler.type_time_tv.setText(bean.getCreateTime());
		hodler.type_order_tv.setText(bean.getChargeOrderNo());
		hodler.type_chargeNo_tv.setText(bean.getStakeNo());
		hodler.type_yys_tv.setText(bean.getUnitManagerName());// 运营商
		// The label colour is reset to input_text_color on every bind, before the status branch
		// runs. Only the charging state overrides it, so a recycled charging row does not carry
		// its colour over.
		hodler.type_pj_tv.setTextColor(context.getResources().getColor(
				R.color.input_text_color));

		// Payment type "6" shows the bean's bank name and "7" the fixed text 余额 (balance); other
		// values set nothing here.
		if ("6".equals(bean.getPaymentType())) {
			hodler.type_returnType_tv.setText(bean.getBankName());// 银行卡
		} else if ("7".equals(bean.getPaymentType())) {
			hodler.type_returnType_tv.setText("余额");
		}
		// Maps the four chargeType codes to labels: 0006001 full charge, 0006002 by amount,
		// 0006003 by energy, 0006004 by time.
		if ("0006001".equals(bean.getChargeType())) { // 充电类型
			hodler.type_chargeType_tv.setText("自动充满");
		} else if ("0006004".equals(bean.getChargeType())) {
			hodler.type_chargeType_tv.setText("充电时间");
		} else if ("0006003".equals(bean.getChargeType())) {
			hodler.type_chargeType_tv.setText("充电度数");
		} else if ("0006002".equals(bean.getChargeType())) {
			hodler.type_chargeType_tv.setText("充电金额");
		}

		// Only beans flagged showGroup display their groupName as a header; others clear and hide
		// it, so a header from a recycled row disappears.
		if (bean.isShowGroup()) {
			hodler.mItem_date_tv.setText(bean.getGroupName());
			hodler.mItem_date_tv.setVisibility(View.VISIBLE);
		} else {
			hodler.mItem_date_tv.setText("");
			hodler.mItem_date_tv.setVisibility(View.GONE);
		}

		// The pairs are tested in order and the first match wins. getStatus must be non-null
		// because equals is called on it, and so must getPaymentStatus for this first test; later
		// tests put the constant first. For example, status 15 with payment 1 shows 充电中 in head_bg
		// colour.
		if (bean.getStatus().equals("15") && bean.getPaymentStatus().equals("1")) {
			hodler.type_returnType_tv.setVisibility(View.GONE);
			hodler.type_returnTitle_tv.setVisibility(View.GONE);
			hodler.type_chargeTypeTitle_tv.setVisibility(View.VISIBLE);
			hodler.type_chargeType_tv.setVisibility(View.VISIBLE);
			hodler.type_yys_tv.setVisibility(View.VISIBLE);
			hodler.type_pj_tv.setText("充电中");
			hodler.type_pj_tv.setTextColor(context.getResources().getColor(
					R.color.head_bg));
		}
		else if (bean.getStatus().equals("11") && bean.getPaymentStatus().equals("3")) {
			hodler.type_returnType_tv.setVisibility(View.GONE);
			hodler.type_returnTitle_tv.setVisibility(View.GONE);
			hodler.type_chargeTypeTitle_tv.setVisibility(View.VISIBLE);
			hodler.type_chargeType_tv.setVisibility(View.VISIBLE);
			hodler.type_yys_tv.setVisibility(View.VISIBLE);
			hodler.type_pj_tv.setText("已完成");
		} else if (bean.getStatus().equals("12") && "5".equals(bean.getPaymentStatus())) {
			hodler.type_returnType_tv.setVisibility(View.VISIBLE);
			hodler.type_returnTitle_tv.setVisibility(View.VISIBLE);
			hodler.type_chargeTypeTitle_tv.setVisibility(View.GONE);
			hodler.type_chargeType_tv.setVisibility(View.GONE);
			hodler.type_yys_tv.setVisibility(View.GONE);
			hodler.type_pj_tv.setText("已退款");
		} else if ((bean.getStatus().equals("17") && "8".equals(bean.getPaymentStatus()))
				|| (bean.getStatus().equals("9") && ("1".equals(bean.getPaymentStatus()) || "8".equals(bean.getPaymentStatus())))) {
			hodler.type_returnType_tv.setVisibility(View.GONE);
			hodler.type_returnTitle_tv.setVisibility(View.GONE);
			hodler.type_chargeTypeTitle_tv.setVisibility(View.VISIBLE);
			hodler.type_chargeType_tv.setVisibility(View.VISIBLE);
			hodler.type_yys_tv.setVisibility(View.VISIBLE);
			hodler.type_pj_tv.setText("结算中");
		} else if ((bean.getStatus().equals("18") && "9".equals(bean.getPaymentStatus()))
				|| (bean.getStatus().equals("12")
				&& ("1".equals(bean.getPaymentStatus()) || "6".equals(bean.getPaymentStatus()) || "9".equals(bean.getPaymentStatus())))) {
			hodler.type_returnType_tv.setVisibility(View.VISIBLE);
			hodler.type_returnTitle_tv.setVisibility(View.VISIBLE);
			hodler.type_chargeTypeTitle_tv.setVisibility(View.GONE);
			hodler.type_chargeType_tv.setVisibility(View.GONE);
			hodler.type_yys_tv.setVisibility(View.GONE);
			hodler.type_pj_tv.setText("退款中");
		} else {
			hodler.type_returnType_tv.setVisibility(View.GONE);
			hodler.type_returnTitle_tv.setVisibility(View.GONE);
			hodler.type_chargeTypeTitle_tv.setVisibility(View.VISIBLE);
			hodler.type_chargeType_tv.setVisibility(View.VISIBLE);
			hodler.type_yys_tv.setVisibility(View.VISIBLE);
			hodler.type_pj_tv.setText("");
		}

		return convertView;
	}

	/**
	 * Child views looked up once per inflated row and reused on every later bind.
	 */
	private class ViewHolder {
		private TextView type_title_tv, type_order_tv, type_chargeNo_tv,
				type_chargeType_tv, type_time_tv, type_yys_tv, type_pj_tv,
				type_returnTitle_tv, type_returnType_tv, type_chargeTypeTitle_tv,
				mItem_date_tv;
	}
}
