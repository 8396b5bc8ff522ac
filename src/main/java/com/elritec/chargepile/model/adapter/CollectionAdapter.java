/*
 * Lists saved charging stations, each row showing a picture, name, score with stars, distance,
 * address, ground level and merchant kind. The row's views are found once and kept in a ViewHolder
 * stored as the view's tag. Every field is then reset on each bind, because rows are recycled
 * across positions. Coordinates arrive as strings: when both are non-empty they feed the distance
 * text and the navigation button, which opens a map menu at that point.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.home.PopMenuActivity;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.common.widgets.AsyncImageView;

import java.util.List;

/**
 * collection list adapter
 */
public class CollectionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RSBean_PileStation> list;
	private Context context;
	private Handler mHandler;
	
	public CollectionAdapter(List<RSBean_PileStation> list, Context context, Handler mHandler) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mHandler = mHandler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.collection_list_item, null);
			holder.cItem_aiv = (AsyncImageView) convertView.findViewById(R.id.cItem_aiv);
			holder.cItem_name_tv = (TextView) convertView.findViewById(R.id.cItem_name_tv);
			holder.cItem_fraction_tv = (TextView) convertView.findViewById(R.id.cItem_fraction_tv);
			holder.cItem_distance_tv = (TextView) convertView.findViewById(R.id.cItem_distance_tv);
			holder.citem_address_tv = (TextView) convertView.findViewById(R.id.citem_address_tv);
			holder.fDetail_navi_iv = (ImageView) convertView.findViewById(R.id.fDetail_navi_iv);
			holder.cItem_name_iv = (ImageView) convertView.findViewById(R.id.cItem_name_iv);
			holder.fDetail_star_rb = (RatingBar) convertView.findViewById(R.id.fDetail_star_rb);
			holder.citem_addressType_tv = (TextView) convertView.findViewById(R.id.citem_addressType_tv);
			// The holder is kept as the tag so a recycled row skips the id lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RSBean_PileStation mItem = list.get(position);
		if (mItem != null) {
			// picId is assigned before setUrl on every bind, so the drawable id is in place before
			// the new URL is applied.
			holder.cItem_aiv.picId = R.drawable.default_charge_icon;
			holder.cItem_aiv.setUrl(mItem.getUnitPicUrl());
			holder.cItem_name_tv.setText(mItem.getUnitName());
			// This raw score is replaced below, either by the default text or by the formatted
			// score.
			holder.cItem_fraction_tv.setText(mItem.getUnitPoint());
			holder.citem_address_tv.setText(mItem.getAddress());
			// Both strings must parse as doubles. If either latitude or longitude is empty, the
			// distance-error text is shown instead.
			if(!mItem.getLat().equals("") && !mItem.getLng().equals("")){
				holder.cItem_distance_tv.setText(Tools.calculationDistance(new LatLng(Double.parseDouble(mItem.getLat()),Double.parseDouble(mItem.getLng()))));
			}else{
				holder.cItem_distance_tv.setText("距离出错");
			}
			// A missing score reads as full marks, giving "5.0分" and five stars. Otherwise the
			// same string is formatted for the label and parsed as a float for the rating bar, so
			// "4.5" gives 4.5 stars.
			if(StringUtil.isNullOrEmpty(mItem.getUnitPoint())){
				holder.cItem_fraction_tv.setText("5.0分");
				holder.fDetail_star_rb.setRating(5.0f);
			}else{
				holder.cItem_fraction_tv.setText(Tools.decimalFormat(mItem.getUnitPoint())+"分");
				holder.fDetail_star_rb.setRating(Float.parseFloat(mItem.getUnitPoint()));
			}
			// Only "1" selects the above-ground label. Any other value, null included, shows the
			// underground label.
			if("1".equals(mItem.getGround())){
				holder.citem_addressType_tv.setText("地上");
			}else{
				holder.citem_addressType_tv.setText("地下");
			}
			// Merchant type "1" picks one icon, and every other value, null included, picks the
			// other.
			if("1".equals(mItem.getMerchantType())){
				holder.cItem_name_iv.setImageResource(R.drawable.img_index_l_gong);
			}else{
				holder.cItem_name_iv.setImageResource(R.drawable.img_index_l_si);
			}
			// A new listener is set on each bind so it captures this position's station, not the
			// one the recycled row showed before.
			holder.fDetail_navi_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The coordinates are checked again at click time. If either is empty, the
					// click does nothing.
					if (!mItem.getLat().equals("")&&!mItem.getLng().equals("")) {
						new PopMenuActivity().popMapMenu(context,view,Double.parseDouble(mItem.getLat()),Double.parseDouble(mItem.getLng()));
					}
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		AsyncImageView cItem_aiv;
		TextView cItem_name_tv,cItem_fraction_tv,cItem_distance_tv,citem_address_tv,citem_addressType_tv;
		ImageView fDetail_navi_iv,cItem_name_iv;
		RatingBar fDetail_star_rb;
	}
}
