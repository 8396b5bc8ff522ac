/*
 * Shows a list of subsidy records, one row per item, with an amount and a formatted date. The list
 * comes through setAubsidyDetailseslist after construction, and the count stays zero until then.
 * The setter only swaps the reference, so the caller must refresh the list view itself.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.RSBean_AubsidyDetails;
import com.elritec.chargepile.utils.HolderUtils;
import com.elritec.chargepile.utils.StringUtil;

import java.util.List;

/**
 * 类描述：补贴明细 适配器
 */
public class AubsidyDetailsAdapter extends BaseAdapter {
	//补贴明细 列表
	private List<RSBean_AubsidyDetails> aubsidyDetailseslist;
	private Context context;
	private LayoutInflater inflate;
	public void setAubsidyDetailseslist(List<RSBean_AubsidyDetails> aubsidyDetailseslist) {
		this.aubsidyDetailseslist = aubsidyDetailseslist;
	}

	public AubsidyDetailsAdapter(Context context) {
		this.context = context;
		inflate = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return aubsidyDetailseslist!=null?aubsidyDetailseslist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return aubsidyDetailseslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			// A row is inflated only when none is recycled, and the two text views are looked up
			// by id on every bind.
			convertView = inflate.inflate(R.layout.item_appointdetail,null);
		}
		
		TextView tv_title = HolderUtils.get(convertView, R.id.tv_appoint_title);
		TextView tv_info = HolderUtils.get(convertView, R.id.tv_appoint_info);
		
		RSBean_AubsidyDetails item = aubsidyDetailseslist.get(position);
		
		// An empty amount shows a bare "0" with no unit. Otherwise the amount gets the yuan
		// suffix, so "12.5" shows as "12.5元".
		tv_title.setText(StringUtil.isNullOrEmpty(item.getAmt())?"0":item.getAmt()+"元");
		// The date needs at least eight characters: the first four, the next two and the next two
		// are joined with dashes, so "ABCDEFGH" becomes "ABCD-EF-GH". An empty date clears the
		// field.
		tv_info.setText(StringUtil.isNullOrEmpty(item.getDate())?"":item.getDate().substring(0,4)+"-"+item.getDate().substring(4,6)+"-"+item.getDate().substring(6,8));
		
		return convertView;
	}
}
