/*
 * Binds announcements to list rows showing a title and a time, reusing recycled row views through
 * a ViewHolder kept in the view's tag. The caller's list is held by reference and shown as it is
 * after notifyDataSetChanged.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.NoticeBean;

import java.util.List;

/**
 * 公告列表：每行显示标题和时间（meg 是公告页地址，点击后由页面打开，不显示）。
 */
public class NoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<NoticeBean> list = null;

	public NoticeAdapter(List<NoticeBean> list, Context context) {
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
			// Inflated without a parent; the ListView attaches the row itself.
			convertView = inflater.inflate(R.layout.item_notice, null);
			holder.tv_notice_title = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.tv_notice_time = (TextView) convertView.findViewById(R.id.tv_notice_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Title and time are set on every bind, so recycled rows never keep stale text.
		NoticeBean bean = list.get(position);
		holder.tv_notice_title.setText(bean.getMegTitle());
		holder.tv_notice_time.setText(bean.getMegTime());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_notice_title, tv_notice_time;
	}
}
