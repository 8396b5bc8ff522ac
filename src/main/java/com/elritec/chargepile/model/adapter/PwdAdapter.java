/*
 * Feeds a twelve-cell number pad to an AdapterView and writes each tap straight into the EditText
 * given at construction. Positions 0-8 show digits 1-9 and position 10 shows 0. The blank-label
 * cells at positions 9 and 11 get a separate background, and only position 11 shows the delete
 * icon and removes the last character.
 */
package com.elritec.chargepile.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;

public class PwdAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private EditText et = null;
	/**
	 * Label index equals adapter position; getView tests positions 9 and 11 by number, so
	 * reordering this array changes which cell deletes.
	 */
	private String[] keyLabels = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "" };

	public PwdAdapter(Context context, EditText et) {
		this.et = et;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return keyLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return keyLabels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_bind_bank_card_item, null);
			holder.pwd_relative = (RelativeLayout) convertView.findViewById(R.id.pwd_relative);
			holder.number_tv = (TextView) convertView.findViewById(R.id.number_tv);
			holder.del_iv = (ImageView) convertView.findViewById(R.id.del_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset on every bind because a recycled view may come from position 11 with the icon
		// still visible.
		holder.del_iv.setVisibility(View.GONE);
		if (position == 9 || position == 11) {
			holder.pwd_relative.setBackgroundResource(R.drawable.pwd_number_del_bg);
			if (position == 11) {
				holder.del_iv.setVisibility(View.VISIBLE);
			}
		} else {
			holder.pwd_relative.setBackgroundResource(R.drawable.pwd_number_bg);
		}
		holder.number_tv.setText(keyLabels[position]);
		// A new listener is set on every bind so it captures this call's position and holder, not
		// those of the view's earlier row. Position 9 appends its empty label, leaving the text
		// unchanged.
		holder.pwd_relative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (position == 11) {
					// 删除
					if (et.getText().toString().length() > 0) {
						// Drops the last character, e.g. "123" becomes "12"; the length check
						// keeps an empty field out of substring.
						et.setText(et.getText().toString().substring(0, et.getText().toString().length() - 1));
					}
				} else {
					et.setText(et.getText().toString() + holder.number_tv.getText().toString());
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout pwd_relative;// 整个布局
		private TextView number_tv;// 数字
		private ImageView del_iv;// 删除图标
	}

}
