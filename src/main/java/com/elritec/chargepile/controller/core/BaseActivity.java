/*
 * Base for the app's screens. onCreate calls the subclass hooks in a fixed order (views, adapters,
 * listeners) and registers the activity in SysApplication's list, and onDestroy removes it again.
 * The navigation helpers pair every start or finish with a slide animation.
 */
package com.elritec.chargepile.controller.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elritec.chargepile.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener{

	public abstract void initAdapter();
	
	public abstract void initListener();
	
	public abstract void initView();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		initView();

		initAdapter();

		initListener();
		
		// Registration comes after the hooks, so an exception thrown by one of them leaves the
		// activity out of the list that finishall walks.
		SysApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.removeActivity(this);
	}
	
	public void openActivity(Intent mIntent) {
		startActivity(mIntent);
		// overridePendingTransition has to follow startActivity or finish directly to apply to
		// that transition.
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	public void openActivityForResult(Intent mIntent, int code) {
		startActivityForResult(mIntent, code);
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	public void ExitActivity() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ExitActivity();
			break;

		default:
			break;
		}
		return false;
	}
	
}
