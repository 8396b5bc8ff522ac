/*
 * Drives pay-password flows chosen by the "setType" extra: 1 sets a first password, 2 verifies the
 * old password and then sets a new one, and any other value shows the forgotten-password layout,
 * where an SMS code is sent before the new password is entered. A PwdAdapter keypad grid types
 * into PasswordInputView2 fields, and a field that reaches six characters triggers the matching
 * PwdBizHelper call. The helper answers through mHandler, whose message codes move between panels,
 * close the screen or clear input. switchContent1 swaps the old-password and new-password panels,
 * and switchContent2 swaps the SMS-code and password panels, each with slide animations.
 * ExitActivity steps back one panel in flow 3 before finishing.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.common.exception.DataException;
import com.elritec.chargepile.common.exception.HttpException;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.PwdAdapter;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RQBean_SendEMS;
import com.elritec.chargepile.model.http.ResponseInfo;
import com.elritec.chargepile.model.http.SendRequest;
import com.elritec.chargepile.model.http.callback.RequestCallBack;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.PwdBizHelper;
import com.elritec.chargepile.widget.DialogLoading;
import com.elritec.chargepile.widget.LineGridView;
import com.elritec.chargepile.widget.PasswordInputView2;

/**
 * 支付密码设置、修改与找回
 */
public class UpdateLoginPwdActivity extends BaseActivity {
    //top
    private ImageButton top_back_btn = null;
    private TextView top_title_tv;
    private Button top_control_btn;

    private Button new_next_btn = null;
    private TextView new_mobile_tv;
    private TextView new_getCode_tv;
    private EditText new_code_et;
    private LinearLayout new_code_linear, old_linear;
    private RelativeLayout new_update_linear;
    private LinearLayout new_linear = null;
    private PasswordInputView2 ed_paypwd;
    private PasswordInputView2 ed_confirm_paypwd = null;
    private LineGridView pwd_gv = null;
    private TextView setTitle_tv = null;
    private DialogLoading dialogs = null;
    private PwdBizHelper bizHelper = null;
    private CountDownTimer sendCountDown = null;
    private Animation animation1;
    private Animation animation2;
    private Animation animation3;
    private Animation animation4 = null;
    /**
     * Set to true only after the SMS send succeeds; the next button refuses to advance until then.
     */
    private boolean isSuccessCode = false;

    /**
     * Flow selector from the intent. It stays -1 when the extra is absent, which shows the
     * forgotten-password layout, but the password watcher submits nothing for -1.
     */
    private int setType = -1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_newupdate_login_pwd);
        setType = this.getIntent().getIntExtra("setType", -1);
        top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
        top_control_btn = (Button) findViewById(R.id.top_control_btn);

        new_next_btn = (Button) findViewById(R.id.new_next_btn);
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        new_mobile_tv = (TextView) findViewById(R.id.new_mobile_tv);
        new_getCode_tv = (TextView) findViewById(R.id.new_getCode_tv);
        setTitle_tv = (TextView) findViewById(R.id.setTitle_tv);
        new_code_et = (EditText) findViewById(R.id.new_code_et);
        new_code_linear = (LinearLayout) findViewById(R.id.new_code_linear);
        new_update_linear = (RelativeLayout) findViewById(R.id.new_update_linear);
        old_linear = (LinearLayout) findViewById(R.id.old_linear);
        new_linear = (LinearLayout) findViewById(R.id.new_linear);
        ed_paypwd = (PasswordInputView2) findViewById(R.id.ed_paypwd);
        ed_confirm_paypwd = (PasswordInputView2) findViewById(R.id.ed_confirm_paypwd);
        pwd_gv = (LineGridView) findViewById(R.id.pwd_gv);

        top_control_btn.setVisibility(View.GONE);

        // The keypad grid first writes into ed_paypwd; switchContent1 rebinds it to the confirm
        // field.
        pwd_gv.setAdapter(new PwdAdapter(this, ed_paypwd));
        dialogs = new DialogLoading(UpdateLoginPwdActivity.this);
        bizHelper = new PwdBizHelper(UpdateLoginPwdActivity.this, mHandler);

        //资源文件切换动画
        animation1 = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        animation3 = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        animation4 = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);

        // Sixty-second resend lockout started after a successful send. Each tick shows whole
        // seconds left, for example 59999 ms remaining prints 59s重发, and onFinish re-enables the
        // button.
        sendCountDown = new CountDownTimer(60000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                new_getCode_tv.setText(millisUntilFinished / 1000 + "s重发");
            }

            @Override
            public void onFinish() {
                new_getCode_tv.setEnabled(true);
                new_getCode_tv.setBackgroundResource(R.drawable.register_submit_btn);
                new_getCode_tv.setText("再次获取");
            }
        };

        //密码框输入监听器
        ed_paypwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submission fires as soon as the sixth character arrives, with no separate
                // confirm step. The request depends on setType; in flow 3 the SMS code typed
                // earlier is sent with the new password and type "4".
                if (ed_paypwd.getText().toString().length() == 6) {
                    if (setType == 1) {
                        bizHelper.PaypwdFirstset(ed_paypwd.getText().toString());
                    } else if (setType == 2) {
                        bizHelper.PayPwdVerification(ed_paypwd.getText().toString());
                    } else if (setType == 3) {
                        bizHelper.UpdateloginPwdReq(new_code_et.getText().toString(),
                                ed_paypwd.getText().toString(), "4");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //确认密码监听器
        ed_confirm_paypwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reached in flow 2 after switchContent1: ed_paypwd still holds the verified old
                // password and this field holds the new one, and both are sent with type "2".
                if (ed_confirm_paypwd.getText().toString().length() == 6) {
                    bizHelper.UpdateloginPwdReq(ed_paypwd.getText().toString(),
                            ed_confirm_paypwd.getText().toString(), "2");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //获取用户手机号给予提示
        if (SysApplication.user != null) {
            // Masking keeps the first three characters and everything from index 7 on, so an
            // 11-digit member name shows three digits, four asterisks and the last four digits;
            // the name needs at least seven characters or substring throws.
            String str = SysApplication.user.getMemberName();
            //手机号中间四位打码
            str = str.substring(0, 3) + "****" + str.substring(7);
            new_mobile_tv.setText("验证码将发送到" + str);
        }

        if (setType == 1) {//首次设置支付密码
            top_title_tv.setText("设置支付密码");
            new_code_linear.setVisibility(View.GONE);
            new_update_linear.setVisibility(View.VISIBLE);
            setTitle_tv.setVisibility(View.VISIBLE);

        } else if (setType == 2) {//已经设置过 直接修改
            top_title_tv.setText("修改支付密码");
            new_code_linear.setVisibility(View.GONE);
            new_update_linear.setVisibility(View.VISIBLE);

        } else {//忘记密码 走忘记流程
            top_title_tv.setText("忘记支付密码");
            new_code_linear.setVisibility(View.VISIBLE);
            new_update_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        top_back_btn.setOnClickListener(this);
        new_getCode_tv.setOnClickListener(this);
        new_next_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_btn:
                ExitActivity();
                break;
            case R.id.new_getCode_tv:
                getVCode();
                break;
            case R.id.new_next_btn:
                // Advancing needs both a successful send and a six-character code; the code is not
                // checked here but goes to the server with the new password in flow 3.
                if (isSuccessCode) {
                    if (new_code_et.getText().toString().length() == 6) {
                        switchContent2();
                    } else {
                        Tools.showToast(UpdateLoginPwdActivity.this, "请输入6位数字的短信验证码");
                    }
                } else {
                    Tools.showToast(UpdateLoginPwdActivity.this, "请获取短信验证码");
                }
                break;
        }
    }

    public void switchContent1() {
        // Toggles by current visibility between the old-password panel and the new-password panel;
        // moving forward also rebinds the keypad so further presses fill the confirm field.
        if (old_linear.getVisibility() == View.VISIBLE) {
            old_linear.startAnimation(animation1);
            new_linear.startAnimation(animation2);
            old_linear.setVisibility(View.GONE);
            new_linear.setVisibility(View.VISIBLE);
            pwd_gv.setAdapter(new PwdAdapter(this, ed_confirm_paypwd));
        } else {
            old_linear.startAnimation(animation3);
            new_linear.startAnimation(animation4);
            old_linear.setVisibility(View.VISIBLE);
            new_linear.setVisibility(View.GONE);
        }
    }

    public void switchContent2() {
        // Same toggle for the SMS-code panel and the password panel. Moving forward hides the soft
        // keyboard opened by the code field; moving back clears ed_paypwd so a partly typed
        // password is not kept.
        if (new_code_linear.getVisibility() == View.VISIBLE) {
            new_code_linear.startAnimation(animation1);
            new_update_linear.startAnimation(animation2);
            new_code_linear.setVisibility(View.GONE);
            new_update_linear.setVisibility(View.VISIBLE);
            Tools.hideKeyBoard(this, new_code_et);
        } else {
            new_code_linear.startAnimation(animation3);
            new_update_linear.startAnimation(animation4);
            new_code_linear.setVisibility(View.VISIBLE);
            new_update_linear.setVisibility(View.GONE);
            ed_paypwd.setText("");
        }
    }

    /**
     * 获取验证码
     */
    private void getVCode() {
        // Builds the SMS request with a fixed service number, charset, version and business type
        // "5"; mobile and app type come from SysApplication.user, which must be non-null here.
        RQBean_SendEMS sendemsbean = new RQBean_SendEMS();
        sendemsbean.setServiceNo("BM0009");
        sendemsbean.setCharset("utf-8");
        sendemsbean.setVersion("V1.0.0");
        sendemsbean.setMobile(SysApplication.user.getMemberName());
        sendemsbean.setAppType(SysApplication.user.getAppType());
        sendemsbean.setBizType("5");
        try {
            SendRequest.getSubmitRequest(UpdateLoginPwdActivity.this, sendemsbean, VcodeCallBack);
        } catch (DataException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading dialog is shown when the request starts and dismissed on both success and
     * failure.
     */
    RequestCallBack<String> VcodeCallBack = new RequestCallBack<String>() {
        @Override
        public void onStart() {
            dialogs.show();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            dialogs.dismiss();
            if (responseInfo != null) {
                String result = responseInfo.result.toString();
                try {
                    BaseResult base = HttpResponUtils.HandlerResp(
                            UpdateLoginPwdActivity.this, result, null);
                    // Only rs_result 1 locks the button, starts the countdown and sets
                    // isSuccessCode; any other result, or any exception while parsing, leaves the
                    // button usable and the flag unchanged.
                    if (base.getRs_result() == 1) {
                        Tools.showToast(UpdateLoginPwdActivity.this, "验证码已发送至指定手机，请注意查收");
                        new_getCode_tv.setEnabled(false);
                        new_getCode_tv.setBackgroundResource(R.drawable.code_not_available);
                        sendCountDown.start();
                        isSuccessCode = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            dialogs.dismiss();
            Tools.showToast(UpdateLoginPwdActivity.this, "短信获取失败，请重新获取");
        }
    };
    /**
     * 业务处理回调--Handler消息机制
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Closes the screen with a success toast whatever the flow.
                case 6014://密码设置成功
                    Tools.showToast(UpdateLoginPwdActivity.this, "密码设置成功");
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                // In flow 1 this records on the shared user that a pay password now exists and
                // returns RESULT_OK to the caller. In flow 2, with the old panel showing, it means
                // the old password passed, so the screen moves to the new-password panel; other
                // cases do nothing.
                case 6038:
                    if (setType == 1) {
                        Tools.showToast(UpdateLoginPwdActivity.this, "密码设置成功");
                        SysApplication.user.setIsSetPayPwd("1");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        ExitActivity();
                    } else {
                        if (old_linear.getVisibility() == View.VISIBLE) {
                            if (setType == 2) {
                                switchContent1();
                            }
                        }
                    }
                    break;
                // The failure text depends on the flow and, in flow 2, on which panel is showing:
                // old-password verification or setting the new password.
                case 4444://密码设置失败
                    if (setType == 1) {
                        Tools.showToast(UpdateLoginPwdActivity.this, "密码设置失败，请重新设置");
                    } else if (old_linear.getVisibility() == View.VISIBLE && setType == 2) {
                        Tools.showToast(UpdateLoginPwdActivity.this, "密码验证失败，请重新提交");
                    } else if (old_linear.getVisibility() == View.GONE && setType == 2) {
                        Tools.showToast(UpdateLoginPwdActivity.this, "密码设置失败，请重新提交");
                    } else if (setType == 3) {
                        Tools.showToast(UpdateLoginPwdActivity.this, "密码设置失败，请重新提交");
                    }
                    break;
                // Clearing ed_paypwd lets the user retype; the watcher fires again on this change,
                // but a length of 0 does not submit.
                case 6052://业务处理完密码清空
                    ed_paypwd.setText("");
                    break;
            }
        }
    };

    //生命周期
    @Override
    public void ExitActivity() {
        //如果是密码修改的时候。 切回忘记密码的界面 特殊处理下
        if (setType == 3) {
            // In flow 3, back from the password panel returns to the SMS-code panel instead of
            // closing.
            if (new_code_linear.getVisibility() == View.GONE) {
                switchContent2();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        } else {
            // Every flow other than 3 finishes with the left-slide transition.
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    //返回键处理
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is routed through ExitActivity so the flow-3 panel step applies; the method
        // returns false in every case.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ExitActivity();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from updating the code button after the
        // activity is destroyed.
        if (sendCountDown != null) {
            sendCountDown.cancel();
        }
        animation1.cancel();
        animation2.cancel();
        animation3.cancel();
        animation4.cancel();
    }
}
