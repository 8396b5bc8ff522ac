/*
 * First-run guide: three inflated pages are shown in a ViewPager, and the button on the last page
 * opens the main screen. initView builds the page list, which the adapter and the listener setup
 * both read afterwards.
 */
package com.elritec.chargepile.controller.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：新版本首次启动时由 InitActivity 打开，翻完三页后进入 MainActivity
 */
public class GuideActivity extends BaseActivity {

    private ViewPager guide_pager = null;
    /**
     * Page views, built once and reused by the adapter for the whole life of the pager.
     */
    private List<View> views = null;

    @Override
    public void initView() {
        setContentView(R.layout.guide_main);
        guide_pager = (ViewPager) findViewById(R.id.guide_pager);
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<View>();
        // Inflated with no parent; the adapter attaches each page when the pager asks for it.
        views.add(inflater.inflate(R.layout.guide_view1, null));
        views.add(inflater.inflate(R.layout.guide_view2, null));
        views.add(inflater.inflate(R.layout.guide_view3, null));
    }

    @Override
    public void initAdapter() {
        guide_pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the key and the view are the
                // same object.
                return view == object;
            }

            // Detaches the exact view that was attached for this position, keeping the pager's
            // child list in step with its keys.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            // Attaches the page to the pager and returns it as that position's key.
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        });
    }

    /**
     * Index 2 is the third page, so the button lookup depends on the order and count of pages
     * added in initView.
     */
    @Override
    public void initListener() {
        // 最后一页的按钮进入主界面
        views.get(2).findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_confirm:
            // The guide closes after opening the main screen, so Back does not return to it.
            openActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
            break;
        default:
            break;
        }
    }
}
