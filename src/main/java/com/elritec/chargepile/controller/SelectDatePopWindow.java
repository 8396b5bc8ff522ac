/*
 * A full-width pop-up window holding a `DatePicker` with confirm and cancel buttons. Both buttons
 * close the window. Confirm additionally passes `dateString` to the registered
 * `SelectDatePopWindowCallBack`, if one is set.
 */
package com.elritec.chargepile.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.model.callBack.SelectDatePopWindowCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SelectDatePopWindow extends PopupWindow implements OnClickListener,OnDateChangedListener{
	
	/**回调*/
	private SelectDatePopWindowCallBack callBack;
	/**日期格式*/
	private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	private String dateString = "";
	
	private TextView select_sure;
	private TextView select_cancle;
	
	private DatePicker calendarView;
	
	/**
	 * The callback can be set at any time before confirm is tapped. While it is null, confirm only
	 * dismisses the window.
	 */
	public void setCallBack(SelectDatePopWindowCallBack callBack) {
		this.callBack = callBack;
	}
	
	@SuppressWarnings("deprecation")
	public SelectDatePopWindow(Context context){
		super(context);
		// The layout is inflated with a null root, so its root layout params are ignored. Width
		// and height are therefore set on the window itself below.
		View selectDateView=LayoutInflater.from(context).inflate(R.layout.activity_select_date, null);
		calendarView=(DatePicker)selectDateView.findViewById(R.id.calendarView);
		select_sure=(TextView)selectDateView.findViewById(R.id.select_sure);
		select_cancle=(TextView)selectDateView.findViewById(R.id.select_cancle);
		select_sure.setOnClickListener(this);
		select_cancle.setOnClickListener(this);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A focusable pop-up takes input focus, so key events such as back are delivered to it.
		setFocusable(true);
		setContentView(selectDateView);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.select_sure:
			  // The window is closed first, and only then does the callback receive the string.
			  dismiss();
			  if (callBack != null) {
				  	callBack.getDateString(dateString);
			  }
			  break;
		  case R.id.select_cancle:
			  dismiss();
			  break;
		}
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
	}


}
