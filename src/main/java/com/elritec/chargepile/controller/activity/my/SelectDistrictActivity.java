/*
 * Shows a full-screen grid of districts. initAdapter asks ConditionBizHelper for the areas under
 * code "4403". The handler, on a 6003 message carrying a list, builds a DistrictAdapter from that
 * list and the district code given by the caller, then sets it on the grid. The caller's code
 * comes from the "currentDisrictCode" extra and stays null when that extra is missing or empty.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.model.adapter.DistrictAdapter;
import com.elritec.chargepile.model.bean.BizBaseBean;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.commonbiz.ConditionBizHelper;

import java.util.List;

public class SelectDistrictActivity extends BaseActivity
{

	protected String[] mProvinceDatas;

	protected String[] mCityDatas;

	protected String[] mDistrictDatas;
	
	private ConditionBizHelper bizHelper;
	
	private int screenHeight;
	private int screenWidth;
	private Dialog dialog1;
	private GridView gv_district;
	private List<BizBaseBean> districtlist;
	private List<BizBaseBean> citylist;
	private List<BizBaseBean> shenlist;
	private DistrictAdapter madapter;
	
	/**
	 * The caller's current district, handed to DistrictAdapter; null when the intent gave none.
	 */
	private String m_intentDiscode;
	private String shenname;
	private String shencode;
	private String cityname;
	private String citycode;
	private String districtname;
	private String districtcode;
	
	/**
	 * 消息处理对象
	 */
	private Handler mHandler = new Handler(){

		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what){
			case 6003:
				if (msg.obj instanceof List)
				{
					// Each reply replaces the list and creates a new adapter rather than updating
					// the existing one.
					districtlist = (List<BizBaseBean>) msg.obj;
					madapter = new DistrictAdapter(districtlist, SelectDistrictActivity.this, m_intentDiscode);
					gv_district.setAdapter(madapter);
				}
				break;
			}
		}
		
	};
	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
		
		}
	}
	
	
	@Override
	public void initView()
	{
		setContentView(R.layout.select_district_dialog);
		// Stretches the window to fill the screen, since the layout is a dialog-style view.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		bizHelper = new ConditionBizHelper(this, mHandler);
		
		gv_district = (GridView) findViewById(R.id.gv_district);
		
		// Screen size in pixels is stored in screenHeight and screenWidth.
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;
        screenWidth = metric.widthPixels;
        
        // Only a non-empty extra is kept, so an empty string leaves m_intentDiscode null.
        if(!StringUtil.isNullOrEmpty(getIntent().getStringExtra("currentDisrictCode"))){
        	m_intentDiscode = getIntent().getStringExtra("currentDisrictCode");
        }
        
	}

	@Override
	public void initAdapter()
	{
		// The area request always uses the fixed parent code "4403"; the grid fills once 6003
		// arrives.
		bizHelper.sendAeraRequsest("4403");
		
	}
	@Override
	public void initListener()
	{
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
