/*
 * Rescue contact list with the same data type and row layout as OperatorPhoneAdapter; it only
 * forwards the constructor.
 */
package com.elritec.chargepile.model.adapter;

import android.content.Context;

import com.elritec.chargepile.model.bean.BankCardRecordBean;

import java.util.List;

/**
 * 救援维修列表：行与运营商电话列表相同（名称和电话），点击拨号由页面处理。
 */
public class RescueAdapter extends OperatorPhoneAdapter {

	public RescueAdapter(List<BankCardRecordBean> list, Context context) {
		super(list, context);
	}
}
