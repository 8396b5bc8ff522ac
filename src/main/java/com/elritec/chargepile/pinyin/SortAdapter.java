/*
 * ListView adapter for brand beans that must already be sorted by getFirstPinYin. getView shows a
 * letter header on the first row of each run of equal letters. getPositionForSelection finds where
 * a letter's run starts, so a SideBar selection can scroll the list there.
 */
package com.elritec.chargepile.pinyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.BizBaseBean;

import java.util.List;

/**
 * 按拼音排好序的品牌列表：每组第一行显示首字母标题；
 * getPositionForSelection 给出某字母第一次出现的位置，供 SideBar 跳转。
 */
public class SortAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BizBaseBean> list = null;

	/**
	 * The list is kept by reference, not copied; after changing it the caller must call
	 * notifyDataSetChanged.
	 */
	public SortAdapter(Context context, List<BizBaseBean> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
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
			// Inflated with a null parent, so the item layout's root layout params are not
			// applied.
			convertView = inflater.inflate(R.layout.brand_list_item, null);
			holder.tv_lv_item_tag = (TextView) convertView.findViewById(R.id.tv_lv_item_tag);
			holder.tv_lv_item_name = (TextView) convertView.findViewById(R.id.tv_lv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BizBaseBean bean = list.get(position);
		// getFirstPinYin must be non-null, since equals is called on it when comparing with the
		// row above. Example: letters A, A, B give headers on rows 0 and 2 only.
		String letter = bean.getFirstPinYin();
		// 与上一行首字母不同即为该组第一行
		if (position == 0 || !letter.equals(list.get(position - 1).getFirstPinYin())) {
			holder.tv_lv_item_tag.setText(letter);
			holder.tv_lv_item_tag.setVisibility(View.VISIBLE);
		} else {
			holder.tv_lv_item_tag.setVisibility(View.GONE);
		}
		holder.tv_lv_item_name.setText(bean.getValue());
		return convertView;
	}

	/** 首字母为 section 的第一行位置，没有则为 -1 */
	public int getPositionForSelection(char section) {
		// Linear scan that returns the first match. On a correctly sorted list this is the start
		// of that letter's group; the caller must handle -1 when no item has that letter.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getFirstPinYin().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private class ViewHolder {
		private TextView tv_lv_item_tag, tv_lv_item_name;
	}
}
