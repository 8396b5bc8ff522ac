/*
 * Binds RSBean_PileStation records to item_newcollpiledetail rows. Each row shows the station
 * name, free and total counts for quick and slow piles, a score with a rating bar, the distance on
 * the navigation button and a payment-method hint. setNewData swaps the backing list. Tapping the
 * navigation button passes the station's coordinates to HomeFragment.instance.popMenu.popMapMenu,
 * so that static instance and its popMenu must exist when the row is clicked.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.home.HomeFragment;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.utils.HolderUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;

import java.util.List;

public class PileStationAdapter extends BaseAdapter {
	private List<RSBean_PileStation> list = null;

	private LayoutInflater inflater = null;

	private Context mContext = null;

	public PileStationAdapter(List<RSBean_PileStation> list, Context context, Handler mHandler) {
		this.list = list;
		this.mContext = context;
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
	
	/**
	 * Replaces the list reference only and does not call notifyDataSetChanged, so the caller has
	 * to notify for the new data to show.
	 */
	public void setNewData(List<RSBean_PileStation> list) {
		this.list = list;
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
			convertView = inflater
					.inflate(R.layout.item_newcollpiledetail, null);
			hodler.rb = (RatingBar) HolderUtils.get(convertView,
					R.id.star_rb);
			hodler.item_name_tv = (TextView) HolderUtils.get(
					convertView, R.id.item_name_tv);
			hodler.item_kc_tv = (TextView) HolderUtils.get(convertView,
					R.id.item_kc_tv);
			hodler.item_mc_tv = (TextView) HolderUtils.get(convertView,
					R.id.item_mc_tv);
			hodler.item_fraction_tv = (TextView) HolderUtils.get(
					convertView, R.id.item_fraction_tv);
			hodler.pay_payType = (TextView) HolderUtils.get(
					convertView, R.id.pay_payType);
			hodler.navigation_btn = (Button) convertView
					.findViewById(R.id.navigation_btn);
			// 为视图设置标签
			convertView.setTag(hodler);
		} else {
			// 通过标签找到缓存的视图
			hodler = (ViewHolder) convertView.getTag();
		}
		// 获取list中指定索引位置的 javabean pbjectr动态给视图填充数据

		final RSBean_PileStation mItem = list.get(position);
		if (mItem != null) {
			hodler.item_name_tv.setText(mItem.getUnitName());
			// Counts are converted with Tools.strToInteger and shown as free/total, first for
			// quick piles, then for slow ones on the next line.
			hodler.item_kc_tv.setText("空闲"
					+ Tools.strToInteger(mItem.getQuickFreeCount()) + "/"
					+ "共" + Tools.strToInteger(mItem.getQuickTotalCount()) + "个");
			hodler.item_mc_tv.setText("空闲"
					+ Tools.strToInteger(mItem.getSlowFreeCount()) + "/"
					+ "共" + Tools.strToInteger(mItem.getSlowTotalCount()) + "个");
			// A missing score shows "5.0分" and a full bar. Otherwise the text goes through
			// Tools.decimalFormat while the bar takes Float.parseFloat of the raw value, so the
			// value must be numeric.
			if (StringUtil.isNullOrEmpty(mItem.getUnitPoint())) {
				hodler.item_fraction_tv.setText("5.0分");
				hodler.rb.setRating(Float.parseFloat("5.0"));
			} else {
				hodler.item_fraction_tv.setText(Tools.decimalFormat(mItem
						.getUnitPoint()) + "分");
				hodler.rb.setRating(Float.parseFloat(mItem.getUnitPoint()));
			}

			// getLat and getLng must be non-null. If either is empty, the button shows 距离出错
			// (distance error) instead of the Tools.calculationDistance result.
			if (!mItem.getLat().equals("") && !mItem.getLng().equals("")) {
				hodler.navigation_btn.setText(Tools.calculationDistance(new LatLng(
						Double.parseDouble(mItem.getLat()),
						Double.parseDouble(mItem.getLng()))));
			} else {
				hodler.navigation_btn.setText("距离出错");
			}

			// isOpenCharge 0 overrides the pay type. Otherwise payType 11 means app and card
			// payment, 10 app only, 01 card only, and 00 clears the text.
			if (mItem.getIsOpenCharge() == 0) {
				hodler.pay_payType.setText("暂未开放APP充电，敬请期待");
			}else if ("11".equals(mItem.getPayType()))
				hodler.pay_payType.setText("可使用APP支付、拍卡支付");
				else	if ("10".equals(mItem.getPayType())) {
					hodler.pay_payType.setText("可使用APP支付");
			} else if ("00".equals(mItem.getPayType())) {
				hodler.pay_payType.setText("");
			} else if ("01".equals(mItem.getPayType())) {
				hodler.pay_payType.setText("可使用拍卡支付");
			}

			// A new listener is set on each bind so that it captures this row's item, replacing
			// the one left from the row's earlier use.
			hodler.navigation_btn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 判断经纬度为空
							if (!mItem.getLat().equals("")
									&& !mItem.getLng().equals("")) {
								// This runs only after the same empty check as the distance text,
								// so parseDouble never receives an empty string here.
								HomeFragment.instance.popMenu.popMapMenu(mContext, v,
										Double.parseDouble(mItem.getLat()),
										Double.parseDouble(mItem.getLng()));
							}
						}
					});
		}

		return convertView;
	}

	class ViewHolder {
		TextView item_name_tv, item_mc_tv, item_kc_tv, item_fraction_tv,
				pay_payType;
		Button  navigation_btn;
		RatingBar rb;
	}

}
