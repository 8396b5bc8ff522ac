/*
 * Shows charge cards in a spinner-style control. The closed view shows the item's toString text,
 * and the drop-down rows show the card number in a checked text view. Both methods inflate a fresh
 * row on each call and ignore convertView.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.RSBean_ChargeCardBean;

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<RSBean_ChargeCardBean> {

	private int mResourceId;
	private int mtextViewResourceId;
	private Context context;
	
	public CustomArrayAdapter(Context context, int resourceId, int textViewResourceId,List<RSBean_ChargeCardBean> users) {
		super(context, resourceId, textViewResourceId, users);
		mResourceId = resourceId;
		mtextViewResourceId = textViewResourceId;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RSBean_ChargeCardBean user = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(mResourceId, null);
		// The layout given as resourceId must contain a TextView with the id android.R.id.text1.
		TextView text = (TextView) view.findViewById(android.R.id.text1);
		text.setText(user.toString());
		return view;
	}
	
	/**
	 *  复写自定义style下拉列表
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		RSBean_ChargeCardBean user = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The id passed as textViewResourceId is inflated here as a whole layout. It must
		// therefore be a layout holding a CheckedTextView with the id ctxt_item.
		View view = inflater.inflate(mtextViewResourceId, null);
		CheckedTextView text = (CheckedTextView) view.findViewById(R.id.ctxt_item);
		text.setText(user.getCardNo());
		return view;
	}
	
}
