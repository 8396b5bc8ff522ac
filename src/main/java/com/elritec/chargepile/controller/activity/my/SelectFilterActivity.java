/*
 * Presents a full-window chooser for filtering reservations by status and hands the choice back to
 * the screen that opened it. initView finds the views and initListener makes this activity the
 * click listener for all of them, so every tap arrives in onClick. A status button builds a result
 * intent with a "filtercode" string and closes the screen, while a tap on the background layout
 * closes it with no result. The "all" button sends the four single codes joined by '|', so the
 * caller gets either one code such as "12" or the combined list.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elritec.chargepile.R;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.core.BaseActivity;

/**
 * 预约状态筛选
 * 
 */
public class SelectFilterActivity extends BaseActivity {
	private Button btn_filter_all,btn_filter_appointing,btn_filter_gone,btn_filter_cancel,btn_filter_miss;
	private RelativeLayout rl_filtermainl;
	private int screenWidth,screenHeight;
	private Dialog dialog1;
	private String path;
	
	@Override
	public void onClick(View arg0) {
		// Stays null for the background tap, so the check below then sets no result and the caller
		// sees a plain close.
		Intent mdata = null;
		switch(arg0.getId()){
		case R.id.rl_filtermain:
			finish();
			break;
		case R.id.btn_filter_all :
			   mdata = new Intent();
			   // Joins exactly the codes of the other four buttons: 9 for cancel, 12 for
			   // appointing, 13 for gone and 14 for miss.
			   mdata.putExtra("filtercode", "9|12|13|14");
			break;
		case R.id.btn_filter_appointing :
			   mdata = new Intent();
			   mdata.putExtra("filtercode", "12");
			break;
		case R.id.btn_filter_gone :
		       mdata = new Intent();
			   mdata.putExtra("filtercode", "13");
		    break;
		case R.id.btn_filter_cancel :
		       mdata = new Intent();
      		   mdata.putExtra("filtercode", "9");
		    break;
		case R.id.btn_filter_miss :
			   mdata = new Intent();
			   mdata.putExtra("filtercode", "14");
			break;
		}
		// Only the button cases create an intent. The caller must match Constr.RESULT_AERA_OK, not
		// RESULT_OK, to read the filter.
		if(mdata != null){
			setResult(Constr.RESULT_AERA_OK, mdata);
			finish();
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.select_filter_dialog);
		// Stretches the window over the whole screen so the root layout, which closes the screen
		// when tapped, spans the full display.
		this.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);//全屏显示
		rl_filtermainl = (RelativeLayout)findViewById(R.id.rl_filtermain);
		btn_filter_all = (Button)findViewById(R.id.btn_filter_all);
        btn_filter_appointing = (Button)findViewById(R.id.btn_filter_appointing);
        btn_filter_gone = (Button)findViewById(R.id.btn_filter_gone);
        btn_filter_cancel = (Button)findViewById(R.id.btn_filter_cancel);
        btn_filter_miss = (Button)findViewById(R.id.btn_filter_miss);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);       //将当前窗口的一些信息放在DisplayMetrics类中
		screenHeight = metric.heightPixels;   //获得屏幕的高
		screenWidth = metric.widthPixels;     //获得屏幕的宽

	}



	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
        // The background layout shares this listener, which is how the close-only case in onClick
        // is reached.
        rl_filtermainl.setOnClickListener(this);
        btn_filter_all.setOnClickListener(this);
        btn_filter_appointing.setOnClickListener(this);
        btn_filter_gone.setOnClickListener(this);
        btn_filter_cancel.setOnClickListener(this);
        btn_filter_miss.setOnClickListener(this);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}
}
