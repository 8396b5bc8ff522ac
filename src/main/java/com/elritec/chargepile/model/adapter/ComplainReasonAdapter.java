/*
 * Lists complaint reasons as check boxes and keeps the ids of the ticked ones in selectcode.
 * Ticking a box or tapping its text adds or removes that reason's id, and getSelectcode hands the
 * list to the caller. Rows have no holder, so views are looked up by id on each bind.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.bean.RSBean_Reason;
import com.elritec.chargepile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：投诉原因适配器
 */
public class ComplainReasonAdapter extends BaseAdapter {
	private List<RSBean_Reason> list;
	
	private LayoutInflater inflacter;
	private Context context;
	//投诉原因编号
	private List<String> selectcode = new ArrayList<String>();

	public ComplainReasonAdapter(List<RSBean_Reason> list,Context context) {
		this.list = list;
		this.context = context;
		inflacter = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list == null?0:list.size();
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
			convertView = inflacter.inflate(R.layout.item_complainreason, null);
		}
			
		final CheckBox cb_reason = (CheckBox) convertView.findViewById(R.id.cb_reason);
		TextView tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
		
		final RSBean_Reason bean = list.get(position);
		
		if (bean!=null) {
			tv_reason.setText(bean.getReasonDesc());
			// The reason id is also stored as the box's tag.
			cb_reason.setTag(bean.getReasonId());
		}
		// The old listener is removed before the box state is reset on a recycled row, and the
		// box's checked state is restored from the selection so a recycled row shows no stale tick.
		cb_reason.setOnCheckedChangeListener(null);
		cb_reason.setChecked(bean != null && selectcode.contains(bean.getReasonId()));
		cb_reason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				// Reasons with an empty id never enter the selection. The listener fires only on a
				// state change, so a box going from unticked to ticked adds its id once.
				if (!StringUtil.isNullOrEmpty(bean.getReasonId())) {
					if (isCheck){
						selectcode.add(bean.getReasonId());
					}else {
						if (selectcode.contains(bean.getReasonId())){
							// remove(Object) drops only the first matching id.
							selectcode.remove(bean.getReasonId());
						}
					}
				}
			}
		});
		tv_reason.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping the label flips the box, which runs the listener above and updates the
				// selection.
				cb_reason.setChecked(!cb_reason.isChecked());
			}
		});
		return convertView;
	}

	public List<String> getSelectcode() {
		// Returns the live list, so the caller sees later ticks through the same reference, and
		// changes it makes affect the adapter.
		return selectcode;
	}

	public void setSelectcode(List<String> selectcode) {
		// Replaces the selection, and rows show the new state only when they are rebound.
		this.selectcode = selectcode;
	}

}
