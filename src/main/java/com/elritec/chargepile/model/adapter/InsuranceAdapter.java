/*
 * Binds a list of BankCardRecordBean entries to rows of the item_insurance_phone layout, showing a
 * name, a phone number, a remote logo and a rounded coloured background for each row. getView
 * reuses a recycled row through the ViewHolder stored in its tag. It adjusts the top padding for
 * the first row and builds a new background drawable on every bind.
 */
package com.elritec.chargepile.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.BankCardRecordBean;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.common.widgets.AsyncImageView;

import java.util.List;

public class InsuranceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BankCardRecordBean> list = null;
	private Context context = null;

	/**
	 * Keeps the caller's list by reference, so later changes to it appear once the adapter is
	 * notified; a null list gives zero rows.
	 */
	public InsuranceAdapter(List<BankCardRecordBean> list2, Context context) {
		this.list = list2;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		if (convertView == null) {
			hodler = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_insurance_phone, null);
			hodler.r_linear = (LinearLayout) convertView.findViewById(R.id.r_linear); 
			hodler.r_title_aiv = (AsyncImageView) convertView.findViewById(R.id.r_title_aiv);
			hodler.r_name_tv = (TextView) convertView.findViewById(R.id.r_name_tv);
			hodler.r_phone_tv = (TextView) convertView.findViewById(R.id.r_phone_tv);
			hodler.r_relative = (RelativeLayout) convertView.findViewById(R.id.r_relative);
			// 为视图设置标签
			convertView.setTag(hodler);
		} else {
			// 通过标签找到缓存的视图
			hodler = (ViewHolder) convertView.getTag();
		}
		
		// The first row gets 15dp of top padding and every other row 10dp. Both branches set the
		// padding, so a recycled first row does not keep its 15dp when it is reused lower in the
		// list.
		if(position == 0){
			hodler.r_linear.setPadding(0, Tools.dip2px(context, 15), 0, Tools.dip2px(context, 5));			
		}else{
			hodler.r_linear.setPadding(0, Tools.dip2px(context, 10), 0, Tools.dip2px(context, 5));			
		}
		final BankCardRecordBean bean = list.get(position);
		hodler.r_name_tv.setText(bean.getName());
		hodler.r_phone_tv.setText(bean.getPhone());
		// picId is assigned before setUrl on every bind, so it is already in place when the URL is
		// applied.
		hodler.r_title_aiv.picId = R.drawable.insurance_default_logo;
		hodler.r_title_aiv.setUrl(bean.getPicPathUrl());

		// A new GradientDrawable per bind keeps rows from sharing one mutable background; corners
		// are 5dp.
		GradientDrawable myGrad = new GradientDrawable();
		myGrad.setCornerRadius(Tools.dip2px(context, 5));
		int color = Color.parseColor("#FF7842");//默认颜色
		// Only a seven-character value such as "#1A2B3C" replaces the orange default. A null,
		// empty or eight-character "#AARRGGBB" value keeps #FF7842.
		if(!StringUtil.isNullOrEmpty(bean.getBgColor()) && bean.getBgColor().length() == 7){
			color = Color.parseColor(bean.getBgColor());
		}
		myGrad.setColor(color);
		hodler.r_relative.setBackground(myGrad);

		return convertView;
	}

	/**
	 * Caches the row's child views, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		private LinearLayout r_linear;
		private AsyncImageView r_title_aiv;
		private TextView r_name_tv,r_phone_tv;
		private RelativeLayout r_relative;
	}
}
