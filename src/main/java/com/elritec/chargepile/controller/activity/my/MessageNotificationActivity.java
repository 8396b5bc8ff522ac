/*
 * Message centre screen with two rows: one opens the notification list and the other the
 * announcements list. The activity handles the clicks for both rows and the back button, routing
 * by view id. initView must run before initListener because the listener setup uses the views
 * found there.
 */
package com.elritec.chargepile.controller.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;

/**
 * 消息中心：通知(MessageListActivity)和公告(NoticeActivity)两个入口
 */
public class MessageNotificationActivity extends BaseActivity {

    private ImageButton top_back_btn = null;
    private Button top_control_btn = null;
    private TextView top_title_tv = null;
    private RelativeLayout mn_message_Relative = null;
    private RelativeLayout mn_notice_Relative = null;

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in initListener; the new screens open on top, so
        // this page stays underneath them.
        switch (v.getId()) {
        case R.id.top_back_btn:
            ExitActivity();
            break;
        case R.id.mn_message_Relative:// 通知
            openActivity(new Intent(this, MessageListActivity.class));
            break;
        case R.id.mn_notice_Relative:// 公告
            openActivity(new Intent(this, NoticeActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.message_notice);
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
        top_control_btn = (Button) findViewById(R.id.top_control_btn);
        mn_message_Relative = (RelativeLayout) findViewById(R.id.mn_message_Relative);
        mn_notice_Relative = (RelativeLayout) findViewById(R.id.mn_notice_Relative);
        top_title_tv.setText("消息中心");
        // The title bar's action button has no use on this screen.
        top_control_btn.setVisibility(View.GONE);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        // All three views share this activity as their click listener.
        top_back_btn.setOnClickListener(this);
        mn_message_Relative.setOnClickListener(this);
        mn_notice_Relative.setOnClickListener(this);
    }
}
