/*
 * Shows a list of RSBean_Reason rows as toggleable CheckedTextViews and keeps the descriptions of
 * checked rows in a separate string list. Selection is matched by getReasonDesc(), so rows with
 * equal descriptions are shown checked together when bound. getView restores each row's checked
 * state and text color from that list, and taps add or remove the description, so getReasons()
 * follows the current choices.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.RSBean_Reason;
import com.elritec.chargepile.utils.HolderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 态度评级原因
 *
 */
public class ReasonAdapter extends BaseAdapter {
	private List<RSBean_Reason> list;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Descriptions of the selected rows; getReasons hands out this same list, so later taps keep
	 * changing what a caller received.
	 */
	private List<String> reasons;

	public ReasonAdapter(List<RSBean_Reason> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		reasons=new ArrayList<String>();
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

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_evaluation_reason, null);
		}
		final CheckedTextView tv_reason = (CheckedTextView) HolderUtils.get(convertView, R.id.tv_evaluation_reason);
		final RSBean_Reason bean = list.get(position);
		if (bean != null) {
			tv_reason.setText(bean.getReasonDesc());
		}
		// Checked state is restored from reasons on each bind, so a recycled view shows this
		// row's own selection.
		boolean checked = bean != null && reasons.contains(bean.getReasonDesc());
		tv_reason.setChecked(checked);
		tv_reason.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.theme_titlegreencolor));

		tv_reason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A checked row removes its description and turns its text green; an unchecked row
				// appends its description and turns white, matching the colors set during binding.
				if (v instanceof CheckedTextView) {
					CheckedTextView myview = (CheckedTextView) v;
					if (myview.isChecked()) {
						if(reasons.contains(bean.getReasonDesc()))
						{
							reasons.remove(bean.getReasonDesc());
						}
						myview.setChecked(false);
						myview.setTextColor(context.getResources().getColor(R.color.theme_titlegreencolor));

					} else {
						reasons.add(bean.getReasonDesc());
						myview.setChecked(true);
						myview.setTextColor(context.getResources().getColor(R.color.white));
					}
				}
			}
		});

		return convertView;
	}
	
	
	
	/**
	 * @return the reasons
	 */
	public List<String> getReasons() {
		return reasons;
	}

	/**
	 * @param reasons
	 *            the reasons to set
	 */
	public void setReasons(List<String> reasons) {
		// Replaces the selection list used by later binds and taps; rows already on screen keep
		// their current look until rebound.
		this.reasons = reasons;
	}

}
