/*
 * Hosts the main screen, where a radio-button tab bar decides which fragment is shown in
 * R.id.container. Each fragment is created on its first selection and afterwards only hidden or
 * shown, so it keeps its state across tab switches. On creation it asks CountBizHelper for update
 * info, which comes back through mHanlder as message 6051. It also registers with SysApplication,
 * resumes JPush and publishes itself in the static instance until onDestroy. Pressing back twice
 * within two seconds ends the process, and ExitSystem sends the user to LoginActivity with the
 * logout marker.
 */
package com.elritec.chargepile.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.discovery.DiscoveryFragment;
import com.elritec.chargepile.controller.activity.home.HomeFragment;
import com.elritec.chargepile.controller.activity.my.MyFragment;
import com.elritec.chargepile.controller.activity.scan.ScanFragment;
import com.elritec.chargepile.controller.activity.status.StatusFragment;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.AppUpdate;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.UpdateProcedureUtil;
import com.elritec.chargepile.utils.commonbiz.CountBizHelper;

public class MainActivity extends FragmentActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no MainActivity is alive.
	 */
	public static MainActivity instance = null;

	private HomeFragment homeFragment = null;
	private ScanFragment scanFragment = null;
	private DiscoveryFragment discoveryFragment = null;
	private MyFragment myFragment = null;
	private StatusFragment statusFragment = null;

	private RadioGroup rbTables = null;
	private RadioButton rb_home;
	private RadioButton rb_my = null;
	private RadioButton rb_state = null;
	private RadioButton rb_discovery;
	private CountBizHelper cBiz = null;
	private UpdateProcedureUtil upgradeHelper = null;

	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press always
	 * shows the hint.
	 */
	private long exitTime = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHanlder = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Only message 6051 is handled, and its obj is cast to AppUpdate.
			switch (msg.what) {
			// app update information received
			case 6051:
				// A new UpdateProcedureUtil is built for each update message.
				upgradeHelper = new UpdateProcedureUtil(MainActivity.this);
				upgradeHelper.checkUpdateInfo((AppUpdate) msg.obj, false);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initUI();
		listener();
		// Must come after initUI, which creates cBiz; calling it earlier would throw on the null
		// helper.
		cBiz.IsAppUpdate(false);
		SysApplication.addActivity(this);

		JPushInterface.resumePush(getApplicationContext());
		instance = this;
	}

	private void initUI() {
		rbTables = (RadioGroup) findViewById(R.id.rg_fragment);
		rb_home = (RadioButton) findViewById(R.id.rb_home);
		rb_state = (RadioButton) findViewById(R.id.rb_state);
		rb_discovery = (RadioButton) findViewById(R.id.rb_discovery);
		rb_my = (RadioButton) findViewById(R.id.rb_mine);
		// Shares the home tab button through SysApplication's static field.
		SysApplication.rb_home = rb_home;

		cBiz = new CountBizHelper(MainActivity.this, mHanlder);
	}

	private void listener() {
		rb_home.setOnCheckedChangeListener(this);
		rb_state.setOnCheckedChangeListener(this);
		rb_discovery.setOnCheckedChangeListener(this);
		rb_my.setOnCheckedChangeListener(this);

		// Checking rb_home fires onCheckedChanged, which adds HomeFragment, so the listeners must
		// be attached before this line or no fragment is shown at start.
		rbTables.check(R.id.rb_home);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Records a marker under Sys_onSaveInstanceState in preferences; the back-exit path writes
		// the same marker.
		PreferencesUtils.putString(this, "Sys_onSaveInstanceState", "1");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A tab switch fires for both the button being unchecked and the one being checked, so
		// only the checked call builds a transaction.
		if (isChecked) {
			FragmentTransaction tran = getSupportFragmentManager()
					.beginTransaction();
			// Every existing fragment is hidden first, so after commit only the chosen tab's
			// fragment is visible.
			hideFragments(tran);
			switch (buttonView.getId()) {
			case R.id.rb_home:

				if (homeFragment == null) {
					homeFragment = new HomeFragment();
					tran.add(R.id.container, homeFragment, "homeFragmentTag");
				} else {
					tran.show(homeFragment);
				}
				break;
			case R.id.rb_state:
				if (statusFragment == null) {
					statusFragment = new StatusFragment();
					tran.add(R.id.container, statusFragment, "statusFragment");
				} else {
					tran.show(statusFragment);
				}
				break;
			case R.id.rb_discovery:
				if (discoveryFragment == null) {
					discoveryFragment = new DiscoveryFragment();
					tran.add(R.id.container, discoveryFragment);
				} else {
					tran.show(discoveryFragment);
				}
				break;
			case R.id.rb_mine:
				if (myFragment == null) {
					myFragment = new MyFragment();
					tran.add(R.id.container, myFragment);
				} else {
					tran.show(myFragment);
				}
				break;
			default:
				break;
			}
			tran.commit();
			// Runs after every tab switch, so the operator list is requested again on each switch
			// until SysApplication.dataList is non-empty while online.
			if (SysApplication.dataList.size() == 0
					&& Tools.isNetwork(MainActivity.this, false))
				cBiz.RequestOperatorList();
		}
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (scanFragment != null) {
			transaction.hide(scanFragment);
		}
		if (discoveryFragment != null) {
			transaction.hide(discoveryFragment);
		}
		if (myFragment != null) {
			transaction.hide(myFragment);
		}
		if (statusFragment != null) {
			transaction.hide(statusFragment);
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// For example, a press at 10000 ms shows the hint and stores 10000; a press at 11500
			// (gap 1500) exits, while one at 12500 (gap 2500) shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Tools.showToast(this, getResources()
						.getString(R.string.exit_hint));
				exitTime = System.currentTimeMillis();
			} else {
				PreferencesUtils
						.putString(this, "Sys_onSaveInstanceState", "1");
				// Closes every registered activity, then ends the process.
				SysApplication.finishall();
				System.exit(0);
			}

		} else if (keyCode == KeyEvent.KEYCODE_HOME
				&& event.getAction() == KeyEvent.ACTION_UP) {
			Tools.showToast(this, "回到桌面");
			// Starts the launcher's home screen as a new task.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} else {
			// Other keys are not consumed, so default handling still applies.
			return false;
		}
		return true;
	}

	public void ExitSystem() {
		// The "1" marker makes LoginActivity clear the session and pass the true logout flag to
		// LoginHelper.
		Intent it = new Intent(this, LoginActivity.class);
		it.putExtra("logout", "1");
		startActivity(it);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared operator list so the next MainActivity fetches it again, and drops
		// pending messages so a late 6051 cannot open update UI for a destroyed activity.
		SysApplication.dataList.clear();
		mHanlder.removeCallbacksAndMessages(null);
		instance = null;
		SysApplication.removeActivity(this);
	}
}
