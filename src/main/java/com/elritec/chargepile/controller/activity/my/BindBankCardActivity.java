/*
 * Collects a six-digit payment password for bank-card flows and routes the outcome by the integer
 * "type" extra. initView links the keypad grid to the password field. Once the field holds six
 * characters and a session exists, it asks PwdBizHelper either to set a first password (types 0,
 * 3, 7) or to verify one (types 1, 2, 4, 6). The helper replies through mHandler. On success the
 * screen either forwards to AddBindBankCardActivity with the same type and amount or, for type 6,
 * asks the open BankCardRecordActivity to unbind. Other reply codes clear the field or show a
 * failure toast.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.PwdAdapter;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.PwdBizHelper;
import com.elritec.chargepile.widget.LineGridView;
import com.elritec.chargepile.widget.PasswordInputView2;

public class BindBankCardActivity extends BaseActivity {

    //返回按钮
    private ImageButton top_back_btn = null;
    //支付密码输入框
    private PasswordInputView2 ed_paypwd = null;
    //密码助手类
    private PwdBizHelper pwdHelper = null;
    //顶部-标题
    private TextView top_title_tv = null;
    //右上角-操作按钮
    private Button top_control_btn = null;
    //跳转数据意图对象
    private Intent mIntent = null;
    //密码操作类别(0：设置支付密码      1：验证支付密码    )
    private int controlType = -1;
    /**
     * Extra heading made visible only for the password-setting types 0, 3 and 7; otherwise its
     * visibility is whatever the layout declares.
     */
    private TextView bind_setTitle_tv = null;
    //支付金额
    private String amt = null;

    /********************************** 数据面板 ********************************/
    /**
     * 初始化界面内容
     */
    @Override
    public void initView() {
        this.setContentView(R.layout.activity_bind_bank_card);
        // Becomes -1 when the extra is absent; that value, or any type outside 0–4, 6 and 7 (for
        // example 5), leaves the title unset and makes a full six-digit entry trigger nothing.
        controlType = this.getIntent().getIntExtra("type", -1);
        // Passed on unchanged to AddBindBankCardActivity on success and may be null if the caller
        // did not supply it.
        amt = this.getIntent().getStringExtra("amt");
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        bind_setTitle_tv = (TextView) findViewById(R.id.bind_setTitle_tv);
        top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
        top_control_btn = (Button) findViewById(R.id.top_control_btn);
        ed_paypwd = (PasswordInputView2) findViewById(R.id.ed_paypwd);
        LineGridView pwd_gv = (LineGridView) findViewById(R.id.pwd_gv);
        // The right-hand top button has no role on this screen, so it is removed from the layout.
        top_control_btn.setVisibility(View.GONE);

        pwd_gv.setAdapter(new PwdAdapter(this, ed_paypwd));
        // The helper reports back through mHandler, which is already assigned because field
        // initialisers run during construction, before this method.
        pwdHelper = new PwdBizHelper(BindBankCardActivity.this, mHandler);

        ed_paypwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit but acts only when exactly six characters are present and a
                // session key exists, so deleting a digit and retyping it sends another request,
                // and nothing is sent without a logged-in user.
                if (BindBankCardActivity.this.ed_paypwd.getText().toString().length() == 6 && SysApplication.user != null && SysApplication.user.getSessionKey() != null) {
                    if (controlType == 0 || controlType == 3 || controlType == 7) {
                        //支付密码首设
                        pwdHelper.PaypwdFirstset(BindBankCardActivity.this.ed_paypwd.getText().toString());
                    } else if (controlType == 1 || controlType == 2 || controlType == 4 || controlType == 6) {
                        //支付密码验证
                        pwdHelper.PayPwdVerification(BindBankCardActivity.this.ed_paypwd.getText().toString());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Titles follow the same type groups as the watcher above, except that types 1, 2/4 and 6
        // each get their own title while all of them verify the password.
        if (controlType == 0 || controlType == 3 || controlType == 7) {
            //密码操作类别(0：设置支付密码      1：验证支付密码    )
            top_title_tv.setText("设置支付密码");
            bind_setTitle_tv.setVisibility(View.VISIBLE);
        } else if (controlType == 1) {
            top_title_tv.setText("添加银行卡");
        } else if (controlType == 2 || controlType == 4) {
            top_title_tv.setText("支付密码");
        } else if (controlType == 6) {
            top_title_tv.setText("解绑银行卡");
        }
    }

    /**
     * 初始化适配器
     */
    @Override
    public void initAdapter() {

    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initListener() {
        top_back_btn.setOnClickListener(this);
    }

    /********************************** 事件处理 *************************************/
    /**
     * 监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
            
            /*****************************顶部***********************************/
            case R.id.top_back_btn:
                ExitActivity();
                break;
        }
    }

    /**
     * Handler事件处理
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                // For every type except 6, the next screen opens with request code 1002 and this
                // screen finishes, so going back skips the password entry.
                case 6038:
                    //密码设置或验证成功
                    if (controlType != 6) {
                        mIntent = new Intent(BindBankCardActivity.this, AddBindBankCardActivity.class);
                        mIntent.putExtra("type", controlType);
                        mIntent.putExtra("amt", amt);
                        openActivityForResult(mIntent, 1002);
                        if (controlType == 0 || controlType == 3 || controlType == 7) {
                            Tools.showToast(BindBankCardActivity.this, "密码设置成功");
                            // Updates the cached user so later screens treat the payment password
                            // as set; the watcher required a non-null user before the request was
                            // sent.
                            SysApplication.user.setIsSetPayPwd("1");
                        }
                        finish();
                    } else {
                        // Type 6 needs a live BankCardRecordActivity; if instance is null the
                        // message is ignored and this screen stays open.
                        if (controlType == 6 && BankCardRecordActivity.instance != null) {
                            BankCardRecordActivity.instance.unBindCard();
                            ExitActivity();
                        }
                    }
                    break;
                case 6052:
                    //重置
                    ed_paypwd.setText("");
                    break;
                case 4444:
                    // Only type 0 gets the set-failure text; every other type, including 3 and 7,
                    // shows the verification-failure message.
                    if (controlType == 0) {
                        //密码设置失败
                        Tools.showToast(BindBankCardActivity.this, "密码设置失败，请重新设置");
                    } else {
                        //密码验证失败
                        Tools.showToast(BindBankCardActivity.this, "密码验证失败，请重新输入");
                    }
                    break;
            }
        }
    };
}
