/*
 * Settings screen that shows the cache size, app version, a message-receive toggle and a server
 * switch, and routes taps to sub-screens, the update check, cache clearing and logout. Background
 * work reports through mHandler: CountBizHelper is given the handler for the update check, whose
 * 6051 reply carries an AppUpdate that goes to UpdateProcedureUtil. The cache-clearing AsyncTask
 * posts CLEAR to blank the size label. The toggle and the server choice are kept in
 * PreferencesUtils. Choosing a server also wipes the stored password and ends the process, so the
 * next launch starts against the new host.
 */
package com.elritec.chargepile.controller.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.AppUpdate;
import com.elritec.chargepile.model.bean.SettingBean;
import com.elritec.chargepile.model.bean.UpdataInfo;
import com.elritec.chargepile.utils.BitmapHelper;
import com.elritec.chargepile.utils.CommonUtil;
import com.elritec.chargepile.utils.DataCleanManager;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.UpdateProcedureUtil;
import com.elritec.chargepile.utils.commonbiz.CountBizHelper;
import com.elritec.chargepile.widget.DialogLoading;

import java.io.File;
import java.util.List;

/** 
 * 设置页面
 * 
 */
public class SettingActivity extends BaseActivity {
	private TextView set_about_tv, set_size_tv, set_exit_tv, set_version_tv,set_http_tv,set_help_tv,top_title_tv;// 关于我们、清理缓存、退出登陆、版本更新,账号与安全,
												// 标题
	private RelativeLayout set_eliminate_relative = null;// 清除缓存
	private ImageButton top_back_btn = null;// 返回按钮
	private ToggleButton set_msg_tb = null;// 消息接收
	private Button top_control_btn = null;// 标题右侧按钮
	private UpdataInfo info = null;// 版本信息
	private int localVersioncode = 0;// 本地V号
	private String localVersionname = null;
	private List<SettingBean> resource = null;// 设置项目集合
	private final int UPDATA_CLIENT = 1;// 去更新V
	private final int GET_UNDATAINFO_ERROR = 2;// 网络异常
	/**
	 * The code MyTask posts after cleaning. It must differ from 6051 and 1, which the same handler
	 * also handles.
	 */
	private final int CLEAR = 5;// 清除缓存
	private String m_cachepath = null;
	private DialogLoading dialogs = null;// 加载动画
	private UpdateProcedureUtil upgradeHelper;
	private CountBizHelper cBiz = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_setting);
		// The size display and the cleaning task both use this one path, so the size shown always
		// refers to the directory that gets cleared.
		m_cachepath = BitmapHelper.tempPath;
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
		top_control_btn = (Button) findViewById(R.id.top_control_btn);
		set_about_tv = (TextView) findViewById(R.id.set_about_tv);
		set_exit_tv = (TextView) findViewById(R.id.set_exit_tv);
		set_size_tv = (TextView) findViewById(R.id.set_size_tv);
		set_version_tv = (TextView) findViewById(R.id.set_version_tv);
		set_http_tv = (TextView) findViewById(R.id.set_http_tv);
		set_help_tv = (TextView) findViewById(R.id.set_help_tv);
		set_msg_tb = (ToggleButton) findViewById(R.id.set_msg_tb);
		set_eliminate_relative = (RelativeLayout) findViewById(R.id.set_eliminate_relative);
		top_title_tv.setText("设置");
		top_control_btn.setVisibility(View.GONE);
		dialogs = new DialogLoading(this,R.style.dialog);
		// Hides only the logout entry. Its click listener is still attached in initListener.
		if(!SysApplication.isLogin)
			set_exit_tv.setVisibility(View.GONE);	
		// The toggle state is stored as the string "1" or "0". Any other value, including an unset
		// one, shows unchecked.
		String isOnMsg = PreferencesUtils.getString(this,Constr.PREFERENCE_ISRECEIVER);
		if(isOnMsg != null && isOnMsg.equals("1")){
			set_msg_tb.setChecked(true);
		}else{
			set_msg_tb.setChecked(false);
		}
		// The listener is attached after the initial setChecked, so showing the stored state does
		// not write it back.
		set_msg_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					PreferencesUtils.putString(SettingActivity.this,Constr.PREFERENCE_ISRECEIVER,"1");
				} else {
					PreferencesUtils.putString(SettingActivity.this,Constr.PREFERENCE_ISRECEIVER,"0");
				}
			}
		});
		// If reading the size fails, the label keeps its layout text.
		try {
			File imagefile = new File(m_cachepath);
			String CachSzie = DataCleanManager.getCacheSize(imagefile);
			set_size_tv.setText(CachSzie);
		} catch (Exception e) {
			e.printStackTrace();
		}
		localVersionname = CommonUtil.getVersion(this);
		localVersioncode = CommonUtil.getVersioncode(this);
		set_version_tv.setText("版本更新" + "  " + "V" + localVersionname);
		upgradeHelper = new UpdateProcedureUtil(this);
		// mHandler is a field initializer, so it already exists here even though it is declared
		// lower in the class.
		cBiz = new CountBizHelper(this, mHandler);
		
		// 服务器环境切换，切换后清空密码并退出应用
		CheckBox test_cb = (CheckBox) findViewById(R.id.test_cb);
		final CheckBox jc_cb = (CheckBox) findViewById(R.id.jc_cb);
		// The "" default keeps indexOf from seeing null. An unset value, or any value without the
		// marker, checks the test box.
		String db	= PreferencesUtils.getString(this, "serverUrl", "");
		// The initial box is checked before the listeners are attached, so this does not trigger a
		// restart.
		if(db.indexOf("ci-apps")!=-1){
			jc_cb.setChecked(true);
		}else{
			test_cb.setChecked(true);
		}
		// The two boxes act as a radio pair: checking one unchecks the other, and the unchecked
		// box's listener gets false and does nothing.
		test_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					PreferencesUtils.putString(SettingActivity.this, "serverUrl", "https://test-apps.chargehub.example:21443");
					HttpConstants.API_HOST		= "https://test-apps.chargehub.example:21443";
					// Unchecking the partner runs its listener with false, which is a no-op. The
					// password is then cleared and the process exits, so the saved preference is
					// what carries the choice into the next launch.
					jc_cb.setChecked(false);
					PreferencesUtils.putString(SettingActivity.this, Constr.PREFERENCE_PHONEPWD, "");
					System.exit(0);
				}
			}
		});
		
		jc_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					PreferencesUtils.putString(SettingActivity.this, "serverUrl", "https://ci-apps.chargehub.example:21443/pcmp-server");
					HttpConstants.API_HOST		= "https://ci-apps.chargehub.example:21443/pcmp-server";
					// Mirrors the test box's listener with the other host.
					test_cb.setChecked(false);
					PreferencesUtils.putString(SettingActivity.this, Constr.PREFERENCE_PHONEPWD, "");
					System.exit(0);
				}
			}
		});
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void initListener() {
		top_back_btn.setOnClickListener(this);
		set_about_tv.setOnClickListener(this);
		set_eliminate_relative.setOnClickListener(this);
		set_exit_tv.setOnClickListener(this);
		set_version_tv.setOnClickListener(this);
		set_http_tv.setOnClickListener(this);
		set_help_tv.setOnClickListener(this);
	}



	/**
	 * Created with the activity, so it dispatches on the main thread. Overriding dispatchMessage
	 * routes every message through this switch.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 6051:
				AppUpdate update = (AppUpdate) msg.obj;
				// 6051 can only come from cBiz, the one helper here that is handed this handler.
				upgradeHelper.checkUpdateInfo(update,true);
				break;
			case CLEAR:
				set_size_tv.setText("");
				break;
			case 1:
				resource.get(1).setDetailtype(1 + "");
				break;
			}
		};
	};
	
	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_back_btn:
			finish();
			break;

		case R.id.set_http_tv:// 账号与安全
			// The account screen opens only for a logged-in user. Otherwise a toast asks the user
			// to log in.
			if (SysApplication.isLogin) {
				Intent mIntent = new Intent(this, AccountSecurityActivity.class);
				openActivity(mIntent);
			} else {
				Tools.showToast(this, "您尚未登录，请登录！");
			}
			break;
		case R.id.set_version_tv:// 版本更新
			// The check runs in the background. Its answer arrives later in mHandler as message
			// 6051.
			cBiz.IsAppUpdate(true);
			break;
		case R.id.set_eliminate_relative:// 清除缓存
			// Each tap needs a new task, because an AsyncTask instance can run execute only once.
			MyTask mTask = new MyTask();
			mTask.execute("");
			break;
		case R.id.set_about_tv:// 关于我们
			Intent intent = new Intent(this,AboutUsActivity.class);
			openActivity(intent);
			break;
		case R.id.set_help_tv:// 反馈帮助
			Intent hIntent = new Intent(this,HelpAndFeedbackActivity.class);
			openActivity(hIntent);
			break;
		case R.id.set_exit_tv:// 退出登陆
			showExitDialog();
			break;
		default:
			break;
		}

	}
	/**
	 * 弹出退出对话框
	 */
	private void showExitDialog(){
		// The labels are swapped against the view ids: tv_complete shows cancel and tv_cancle
		// shows commit, so tv_cancle is the button that logs out.
		View exitView = LayoutInflater.from(this).inflate(R.layout.exit_sys_layout, null);
		final TextView tv_exit_content = (TextView) exitView.findViewById(R.id.tv_update_content);
		final TextView tv_cancle = (TextView) exitView.findViewById(R.id.tv_cancle);
		final TextView tv_complete = (TextView) exitView.findViewById(R.id.tv_complete);
		tv_exit_content.setText("是否确定退出?");
		tv_complete.setText(getResources().getString(R.string.cancel));
		tv_complete.setTextColor(getResources().getColor(R.color.darkgray2));
		tv_cancle.setText(getResources().getString(R.string.btn_commit));
		tv_cancle.setTextColor(getResources().getColor(R.color.read));
		// The dialog cannot be dismissed by back or an outside touch, so the user must pick one of
		// the two buttons.
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);
		dialog.setContentView(exitView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				progressLogout();
			}
		});
		
		tv_complete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();			
			}
		});
	}
	/**
	 * 退出
	 */
	private void progressLogout() {	
		// Logging out is left to LoginActivity through the "logout" = "1" extra. This screen
		// clears no session itself.
		Intent it  = new Intent(this,LoginActivity.class);
		it.putExtra("logout", "1");
		openActivity(it);
	}

	/**
	 * 清理缓存
	 * 
	 */
	private class MyTask extends AsyncTask<String, Integer, String> {
		/**
		 * 
		 * onPreExecute方法用于在执行后台任务前做一些UI操作
		 */
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background step, so the loading dialog is showing
			// while files are removed.
			dialogs.show();
		}

		/**
		 * doInBackground方法内部执行后台任务,不可在此方法内修改UI
		 */
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread. The returned string is not used by onPostExecute.
			DataCleanManager.cleanCustomCache(m_cachepath);
			return "";
		}

		/**
		 * onProgressUpdate方法用于更新进度信息
		 */
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		/**
		 * onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		 */
		@Override
		protected void onPostExecute(String result) {
			dialogs.dismiss();
			Tools.showToast(SettingActivity.this, "清除缓存成功");
			// Blanks the size label through the handler, so the label ends up empty rather than
			// showing a zero size.
			Message msg = new Message();
			msg.what = CLEAR;
			mHandler.sendMessage(msg);
		}

		/**
		 * onCancelled方法用于在取消执行中的任务时更改UI
		 */
		@Override
		protected void onCancelled() {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any queued messages, such as a pending CLEAR or update reply, so none reach the
		// views after destroy.
		mHandler.removeCallbacksAndMessages(null);
	}
}
