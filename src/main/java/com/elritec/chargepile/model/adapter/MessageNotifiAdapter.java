/*
 * Turns a list of NoticeBean messages into item_message_notifi rows, filling in the title, body
 * and raw time. It also derives a readable date label from the same time string through the Tools
 * date formatters. Rows are recycled through a ViewHolder stored as the view tag.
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
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MessageNotifiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<NoticeBean> list = null;
	private Context context = null;

	public MessageNotifiAdapter(List<NoticeBean> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		ViewHolder hodler = null;
		if (convertView == null) {
			hodler = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_message_notifi, null);
			hodler.mItem_title_tv = (TextView) convertView
					.findViewById(R.id.mItem_title_tv);
			hodler.mItem_msg_tv = (TextView) convertView.findViewById(R.id.mItem_msg_tv);
			hodler.mItem_time_tv = (TextView) convertView
					.findViewById(R.id.mItem_time_tv);
			hodler.mItem_date_tv = (TextView) convertView
					.findViewById(R.id.mItem_date_tv);
			// 为视图设置标签
			convertView.setTag(hodler);
		} else {
			// 通过标签找到缓存的视图
			hodler = (ViewHolder) convertView.getTag();
		}
		// 获取list中指定索引位置的 javabean pbjectr动态给视图填充数据
		NoticeBean bean = list.get(position);
		// A null entry sets nothing, so a recycled row keeps the text from its previous use.
		if (bean != null) {
			hodler.mItem_title_tv.setText(bean.getMegTitle());
			hodler.mItem_msg_tv.setText(bean.getMeg());
			hodler.mItem_time_tv.setText(bean.getMegTime());
					
			// megTime is parsed twice. Tools.format gives the full instant used for the
			// hour-minute text, and Tools.formatYmd gives the day passed to the IsToday,
			// IsYesterday and IsYear tests.
			if(!StringUtil.isNullOrEmpty(bean.getMegTime())){
				try {
					Date date = Tools.format.parse(bean.getMegTime());
					// The tests run in order and the first match wins. Today and yesterday get a
					// prefix plus the formatHm time, an IsYear match gets formatMdhm, and anything
					// else shows the raw megTime string.
					if(Tools.IsToday(Tools.formatYmd.parse(bean.getMegTime()))){
						hodler.mItem_date_tv.setText("今天  " + Tools.formatHm.format(date));
					}else if(Tools.IsYesterday(Tools.formatYmd.parse(bean.getMegTime()))){
						hodler.mItem_date_tv.setText("昨天  " + Tools.formatHm.format(date));
					}else if(Tools.IsYear(Tools.formatYmd.parse(bean.getMegTime()))){
						hodler.mItem_date_tv.setText(Tools.formatMdhm.format(date));
					}else{
						hodler.mItem_date_tv.setText(bean.getMegTime());
					}
				} catch (ParseException e) {
					// If the string does not parse, the stack trace is printed and the date label
					// is not changed for this bind.
					e.printStackTrace();
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView mItem_title_tv, mItem_time_tv, mItem_date_tv, mItem_msg_tv;
	}
}
