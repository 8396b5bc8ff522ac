/*
 * Shows one news item: the title bar shows its title and a WebView loads its detail page. The item
 * arrives as a serializable extra in the launching Intent, and everything is set up in initView.
 * The right-hand title button is hidden because the page has no action.
 */
package com.elritec.chargepile.controller.activity.discovery;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.model.bean.RSBean_Information;

/**
 * 资讯详情：标题栏显示资讯标题，网页显示其 detailUrl
 */
public class InformationDetailActivity extends BaseActivity {

    private ImageButton top_back_btn = null;
    private Button top_control_btn = null;
    private TextView top_title_tv = null;
    private WebView webview = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back_btn:
            ExitActivity();
            break;
        default:
            break;
        }
    }

    /**
     * JavaScript is enabled so that scripted detail pages can render.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        setContentView(R.layout.item_information_detailnew);
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
        top_control_btn = (Button) findViewById(R.id.top_control_btn);
        webview = (WebView) findViewById(R.id.webview);
        top_control_btn.setVisibility(View.GONE);
        webview.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        webview.setWebViewClient(new WebViewClient());

        // The caller must pass an RSBean_Information under the key "infor", because the title and
        // address are read right away.
        RSBean_Information infor = (RSBean_Information) getIntent().getSerializableExtra("infor");
        top_title_tv.setText(infor.getTitle());
        webview.loadUrl(infor.getDetailUrl());
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        // Back is the only control that needs a listener here.
        top_back_btn.setOnClickListener(this);
    }
}
