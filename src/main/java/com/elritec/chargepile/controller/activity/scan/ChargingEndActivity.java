/*
 * Shows the charging-finished screen, with the title taken from the chargin_end string. Tapping
 * either the header's left area or the pay image opens MainActivity. onCreate builds the views,
 * attaches the listeners and sets the title, in that order, then registers the screen with
 * SysApplication.
 */
package com.elritec.chargepile.controller.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.controller.core.SysApplication;

public final class ChargingEndActivity extends BaseActivity implements
        View.OnClickListener {
    private final static String TAG = ChargingEndActivity.class.getSimpleName();
    private RelativeLayout rl_header_left;
    private TextView tv_top_title;
    private ImageView iv_pay_spec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chargin_end);
        super.onCreate(savedInstanceState);
        initView();
        // Listeners attach to the views found by initView, so this call must come after it.
        initListener();
        logic();
        SysApplication.addActivity(this);
    }

    @Override
    public void initView() {
        rl_header_left = (RelativeLayout) findViewById(R.id.rl_header_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        iv_pay_spec = (ImageView) findViewById(R.id.iv_pay_spec);
    }
    
    @Override
    public void initAdapter() {
    }
    
    @Override
    public void initListener() {
        rl_header_left.setOnClickListener(this);
        iv_pay_spec.setOnClickListener(this);
    }

    private void logic() {
        tv_top_title.setText(getString(R.string.chargin_end));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two ids share one branch, so either tap opens MainActivity.
            case R.id.rl_header_left:
            case R.id.iv_pay_spec:
                openActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
