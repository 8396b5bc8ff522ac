/*
 * Builds and shows the app's popup panels. Each public method inflates its own layout, wires the
 * handlers and opens one PopupWindow over a given anchor view. All of them overwrite the shared
 * fields inflater, layout and mPopWindow. Handlers that close a panel call dismiss through that
 * field when clicked, so they close whichever popup was created last. Choices leave the panel
 * through direct calls on static instances (HomeFragment, MyAccountCharge, PayActivity), Handler
 * messages or a started FeeDetailActivity. The filter panel keeps its state in fMmanageIds and in
 * the "filterSelect" preferences file, through the three private helpers at the end.
 */
package com.elritec.chargepile.controller.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.activity.my.MyAccountCharge;
import com.elritec.chargepile.controller.activity.scan.PayActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.adapter.PwdAdapter;
import com.elritec.chargepile.model.adapter.SelectBankAdapter;
import com.elritec.chargepile.model.bean.RSBean_PileStation;
import com.elritec.chargepile.utils.BitmapHelper;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.widget.FlowLayout;
import com.elritec.chargepile.widget.LineGridView;
import com.elritec.chargepile.widget.PasswordInputView2;

/**
 * PopupWindow封装类
 */
@SuppressLint({"InflateParams", "NewApi"})
public class PopMenuActivity extends Activity {

    // Shared by every popup method; each call replaces it with a new window before showing, and
    // the click handlers read it at click time rather than at creation, so they dismiss the most
    // recently built window.
    private PopupWindow mPopWindow = null;// 弹窗类
    // Re-fetched from the passed context at the start of every popup method.
    private LayoutInflater inflater = null;// 用来载入xml布局文件
    // Root view of the popup being built; reassigned on each call and handed to the new
    // PopupWindow.
    private View layout = null;// 弹框布局
    // Set only by popOrderMenu and popFilterMenu, which read highlight colors from it.
    private Resources re = null;// 资源类
    // Row of the chosen payment entry; the two bank-list popups reset it to 0, row taps move it,
    // and their confirm buttons pass it to toPay.
    private int selectIndex = -1;// 支付银行卡列表中的默认选中位置
    // Selected pile type codes, each followed by "|", such as "A|B|"; popFilterMenu resets and
    // restores it, the dynamic check boxes add or remove codes, and confirm saves and sends it.
    private String fMmanageIds = "";//充电桩类型ID号集合

    /**
     * 弹出拍照或相册选择Pop
     */
    public void popSelectPhoto(final Context context, final int pType, View view, final Handler mHandler) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Bottom menu for picking a photo source, or for saving a fixed picture when pType is 1;
        // results go to the caller through mHandler messages.
        layout = inflater.inflate(R.layout.menu_select_photo, null);
        // 3.调用控件
        LinearLayout map_linear = (LinearLayout) layout.findViewById(R.id.map_linear);
        Button info_shot_btn = (Button) layout.findViewById(R.id.info_shot_btn);
        Button info_album_btn = (Button) layout.findViewById(R.id.info_album_btn);
        Button info_save_btn = (Button) layout.findViewById(R.id.info_save_btn);
        Button info_cancel_btn = (Button) layout.findViewById(R.id.info_cancel_btn);
        TextView info_tv = (TextView) layout.findViewById(R.id.info_tv);

        // 4.控件赋值
        if (pType == 1) {
            // pType 1 swaps the capture and album buttons for the save button; any other value
            // keeps the layout's default visibility.
            info_shot_btn.setVisibility(View.GONE);
            info_album_btn.setVisibility(View.GONE);
            info_save_btn.setVisibility(View.VISIBLE);
        }
        // 5.实例化
        info_shot_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes first, then posts message 1001 for the owner of mHandler to handle; the
                // album button below does the same with 1002.
                mPopWindow.dismiss();
                // 调用拍照功能
                mHandler.sendEmptyMessage(1001);
            }
        });

        info_album_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
                // 调用相册功能
                mHandler.sendEmptyMessage(1002);
            }
        });

        info_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
            }
        });

        info_save_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Saves a fixed drawable resource through BitmapHelper, not a picture chosen by
                // the user, then closes.
                BitmapHelper.saveImage(context, R.drawable.tjf_code_max_icon);
                mPopWindow.dismiss();
            }
        });

        info_cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
            }
        });
        // 6.设置动画
        TranslateAnimation trans = new TranslateAnimation(0, 0, 300, 0);
        // Slides the menu body up from 300 pixels below its resting place over 300 ms, separately
        // from the window's own animation style.
        trans.setDuration(300);
        map_linear.startAnimation(trans);
        // 7.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);// 是否获取焦点
        // Fully transparent color (alpha 0), so only the inflated layout is drawn over the screen.
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setAnimationStyle(R.style.popup_menu);
        // 设置popWindow的显示和消失动画
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);// 菜单显示位置

    }

    /**
     * 弹出Pop
     */
    public void popMapMenu(final Context context, View view, final double latitude, final double longitude) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Bottom menu that hands one pair of coordinates to Tools.toMap, with the button choosing
        // the target index.
        layout = inflater.inflate(R.layout.menu_map, null);
        // 3.调用控件
        LinearLayout map_linear = (LinearLayout) layout.findViewById(R.id.map_linear);
        Button map_cancel_btn = (Button) layout.findViewById(R.id.map_cancel_btn);
        Button map_baidu_btn = (Button) layout.findViewById(R.id.map_baidu_btn);
        Button map_gaode_btn = (Button) layout.findViewById(R.id.map_gaode_btn);
        Button map_tengxun_btn = (Button) layout.findViewById(R.id.map_tengxun_btn);
        TextView map_tv = (TextView) layout.findViewById(R.id.map_tv);

        // 4.设置动画
        TranslateAnimation trans = new TranslateAnimation(0, 0, 300, 0);
        trans.setDuration(300);
        // Same 300-pixel, 300 ms slide-in as the photo menu.
        map_linear.startAnimation(trans);
        // 5.实例化
        map_baidu_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each map button closes the menu and then calls Tools.toMap with index 0, 1 or 2
                // and the same latitude and longitude.
                mPopWindow.dismiss();
                Tools.toMap(context, 0, latitude, longitude);
            }
        });

        map_gaode_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
                Tools.toMap(context, 1, latitude, longitude);
            }
        });

        map_tengxun_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
                Tools.toMap(context, 2, latitude, longitude);
            }
        });


        map_cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The cancel button and map_tv only close the menu.
                mPopWindow.dismiss();
            }
        });


        map_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
            }
        });

        // 6.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setAnimationStyle(R.style.popup_menu);
        // 设置popWindow的显示和消失动画
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);// 菜单显示位置

    }

    /**
     * 弹出Pop
     */
    public void popOrderMenu(final Context context, final Button button, int orderId) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Sort menu dropped under button; orderId preselects the current sort, and every option
        // reports its code to HomeFragment.instance.listOrderSelect.
        layout = inflater.inflate(R.layout.order_select, null);
        // Kept in the field for the highlight color used below.
        re = context.getResources();
        // 3.调用控件
        RadioGroup order_rg = (RadioGroup) layout.findViewById(R.id.order_rg);
        final RadioButton order_distance_rb = (RadioButton) layout.findViewById(R.id.order_distance_rb);
        final RadioButton order_price_rb = (RadioButton) layout.findViewById(R.id.order_price_rb);
        final RadioButton order_free_rb = (RadioButton) layout.findViewById(R.id.order_free_rb);
        final RadioButton order_score_rb = (RadioButton) layout.findViewById(R.id.order_score_rb);
        TextView order_tv = (TextView) layout.findViewById(R.id.order_tv);

        // 4.控件赋值
        switch (orderId) {
            // Codes 1, 2, 4 and 5 check and color one option; any other orderId leaves every
            // option unchecked and uncolored.
            case 1://距离最近
                order_distance_rb.setChecked(true);
                order_distance_rb.setTextColor(re.getColor(R.color.top_right_title_color));
                break;
            case 2://价格最低
                order_price_rb.setChecked(true);
                order_price_rb.setTextColor(re.getColor(R.color.top_right_title_color));
                break;
            case 4://评分最高
                order_score_rb.setChecked(true);
                order_score_rb.setTextColor(re.getColor(R.color.top_right_title_color));
                break;
            case 5://空闲优先
                order_free_rb.setChecked(true);
                order_free_rb.setTextColor(re.getColor(R.color.top_right_title_color));
                break;

        }
        // 5.实例化
        order_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes without changing the sort or the button label.
                mPopWindow.dismiss();
            }
        });

        order_distance_rb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //选中排序
                if (order_distance_rb.isChecked()) {
                    button.setText("距离最近");
                    HomeFragment.instance.listOrderSelect(1);
                }
                mPopWindow.dismiss();
            }
        });

        order_price_rb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //选中排序
                if (order_price_rb.isChecked()) {
                    button.setText("价格最低");
                    HomeFragment.instance.listOrderSelect(2);
                }
                mPopWindow.dismiss();
            }
        });

        order_free_rb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //选中排序
                if (order_free_rb.isChecked()) {
                    button.setText("空闲优先");
                    HomeFragment.instance.listOrderSelect(5);
                }
                mPopWindow.dismiss();
            }
        });

        order_score_rb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //选中排序
                if (order_score_rb.isChecked()) {
                    button.setText("评分最高");
                    HomeFragment.instance.listOrderSelect(4);
                }
                mPopWindow.dismiss();
            }
        });

        // 6.设置动画
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f);
        // Grows the option group vertically from zero height to full over 300 ms, pivoting on its
        // top edge by default.
        scale.setDuration(300);
        order_rg.startAnimation(scale);
        // 7.获取按钮在屏幕上的位置
        int[] location = new int[2];
        // Fills location with the button's top-left x and y on screen, used for both height and
        // offset.
        button.getLocationOnScreen(location);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 8.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        // Height covers the screen below the button: a 1920-pixel display and a 120-pixel button
        // whose top is at y 200 give 1920 - 120 - 200 = 1600.
        mPopWindow.setHeight(wm.getDefaultDisplay().getHeight() - button.getHeight() - (location[1]));
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        // While open the button shows the up icon and highlight color; the dismiss listener below
        // restores the down icon and normal text color however the menu closes.
        Tools.setButtonDrawable(context, button, R.drawable.menu_up_icon);
        button.setTextColor(re.getColor(R.color.top_right_title_color));
        mPopWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                Tools.setButtonDrawable(context, button, R.drawable.menu_down_icon);
                button.setTextColor(context.getResources().getColor(R.color.input_text_color));
            }
        });

        mPopWindow.setAnimationStyle(R.style.popup_menu);
        // 设置popWindow的显示和消失动画
        mPopWindow.showAsDropDown(button, (location[0] - (mPopWindow.getWidth() - button.getWidth()) / 2), Tools.dip2px(context, 1f));

    }

    /**
     * 弹出Pop
     */
    public void popChargeInfo(final Activity context, View view, final RSBean_PileStation info) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Bottom panel for one station; info is read before any check, so it must be non-null, and
        // its fields are shown directly.
        layout = inflater.inflate(R.layout.charge_info_menu, null);
        // 3.调用控件
        final TextView charge_name_tv = (TextView) layout.findViewById(R.id.charge_name_tv);
        final TextView fraction_tv = (TextView) layout.findViewById(R.id.fraction_tv);
        RatingBar star_rb = (RatingBar) layout.findViewById(R.id.star_rb);
        TextView cdf_tv = (TextView) layout.findViewById(R.id.cdf_tv);
        TextView fwf_tv = (TextView) layout.findViewById(R.id.fwf_tv);
        TextView tcf_tv = (TextView) layout.findViewById(R.id.tcf_tv);
        TextView payType_tv = (TextView) layout.findViewById(R.id.payType_tv);
        TextView kc_tv = (TextView) layout.findViewById(R.id.kc_tv);
        TextView mc_tv = (TextView) layout.findViewById(R.id.mc_tv);
        TextView comment_tv = (TextView) layout.findViewById(R.id.comment_tv);
        final LinearLayout comment_linear = (LinearLayout) layout.findViewById(R.id.comment_linear);
        final LinearLayout detail_linear = (LinearLayout) layout.findViewById(R.id.detail_linear);
        final Button navigation_btn = (Button) layout.findViewById(R.id.navigation_btn);
        // 4.控件赋值
        charge_name_tv.setText(info.getUnitName());
        // Fee descriptions are shown as given after fixed labels.
        cdf_tv.setText("电    费   " + info.getPowerFeeDes());
        fwf_tv.setText("服务费   " + info.getServiceFeeDes());
        tcf_tv.setText("停车费   " + info.getStopCarFeeDes());
        // Payment text is set only when isOpenCharge is 1; then "11", "10", "01" and "00" each
        // give their text, and any other payType leaves the layout's default text.
        if (info.getIsOpenCharge() == 1) {
            if ("11".equals(info.getPayType())) {
                payType_tv.setText("可使用APP支付、拍卡支付");
            } else if ("10".equals(info.getPayType())) {
                payType_tv.setText("可使用APP支付");
            } else if ("00".equals(info.getPayType())) {
                payType_tv.setText("");
            } else if ("01".equals(info.getPayType())) {
                payType_tv.setText("可使用拍卡支付");
            }
        } else {
            payType_tv.setText("暂未开放APP充电，敬请期待");
        }
        // Free and total counts for the two kinds of pile pass through Tools.strToInteger before
        // display.
        kc_tv.setText("空闲" + Tools.strToInteger(info.getQuickFreeCount()) + "/共" + Tools.strToInteger(info.getQuickTotalCount()) + "个");
        mc_tv.setText("空闲" + Tools.strToInteger(info.getSlowFreeCount()) + "/共" + Tools.strToInteger(info.getSlowTotalCount()) + "个");

        // A null or empty evaluateCount shows a count of 0.
        if (StringUtil.isNullOrEmpty(info.getEvaluateCount())) {
            comment_tv.setText("评论(0)");
        } else {
            comment_tv.setText("评论(" + info.getEvaluateCount() + ")");
        }
        // 显示距离
        if (!info.getLat().equals("") && !info.getLng().equals("")) {
            navigation_btn.setText(Tools.calculationDistance(new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()))));
        } else {
            navigation_btn.setText("距离出错");

        }
        // A missing score shows 5.0 and five stars; otherwise the formatted text and the parsed
        // float are used, so unitPoint must be numeric.
        if (StringUtil.isNullOrEmpty(info.getUnitPoint())) {
            fraction_tv.setText("5.0分");
            star_rb.setRating(5.0f);
        } else {
            fraction_tv.setText(Tools.decimalFormat(info.getUnitPoint()) + "分");
            star_rb.setRating(Float.parseFloat(info.getUnitPoint()));
        }
        // 5.实例化
        detail_linear.setTag(info.getUnitId());
        comment_linear.setTag(info.getUnitId());
        detail_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes first, then opens FeeDetailActivity with type 0 and slides it in from the
                // right on the passed activity.
                mPopWindow.dismiss();

                Intent intent = new Intent(context, FeeDetailActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("unitId", detail_linear.getTag().toString());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        });

        comment_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same target screen with type 1 for the comments row.
                mPopWindow.dismiss();
                Intent cIntent = new Intent(context, FeeDetailActivity.class);
                cIntent.putExtra("type", 1);
                cIntent.putExtra("unitId", comment_linear.getTag().toString());
                context.startActivity(cIntent);
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        });

        navigation_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The error text doubles as a flag: while it is shown, taps do nothing, so the
                // text here and the text set above must stay equal.
                if (null != info && !navigation_btn.getText().toString().equals("距离出错")) {
                    // Dismiss must come first, because popMapMenu replaces mPopWindow and a
                    // dismiss after it would close the new map menu instead.
                    mPopWindow.dismiss();
                    popMapMenu(context, view, Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()));
                }
            }
        });


        // 6.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        // Wraps its content, so only the panel's own height is covered at the bottom.
        mPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        // No-op listener; closing the panel triggers nothing else.
        mPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Uses its own animation style, unlike the other bottom menus.
        mPopWindow.setAnimationStyle(R.style.popup_charge_menu);
        // 设置popWindow的显示和消失动画
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);// 菜单显示位置

    }

    /**
     * 弹出Pop
     */
    @SuppressLint("NewApi")
    public void popFilterMenu(final Context context, final Button button) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Filter panel dropped under button; it restores saved choices, adds one check box per
        // pile type, and on confirm turns each pair of boxes into a filter code.
        layout = inflater.inflate(R.layout.filter_select, null);
        re = context.getResources();
        // 3.调用控件
        final RelativeLayout filter_relative = (RelativeLayout) layout.findViewById(R.id.filter_relative);
        final Button filter_confirm_btn = (Button) layout.findViewById(R.id.filter_confirm_btn);
        TextView filter_tv = (TextView) layout.findViewById(R.id.filter_tv);
        final CheckBox filter_gj_cb = (CheckBox) layout.findViewById(R.id.filter_gj_cb);
        final CheckBox filter_tsl_cb = (CheckBox) layout.findViewById(R.id.filter_tsl_cb);
        final CheckBox filter_gg_cb = (CheckBox) layout.findViewById(R.id.filter_gg_cb);
        final CheckBox filter_sz_cb = (CheckBox) layout.findViewById(R.id.filter_sz_cb);
        final CheckBox filter_save_cb = (CheckBox) layout.findViewById(R.id.filter_save_cb);
        final CheckBox filter_mc_cb = (CheckBox) layout.findViewById(R.id.filter_mc_cb);
        final CheckBox filter_kc_cb = (CheckBox) layout.findViewById(R.id.filter_kc_cb);
        final FlowLayout bloack_flow = (FlowLayout) layout.findViewById(R.id.bloack_flow);
        // 4.控件赋值
        //初始化调用记住我的功能
        fMmanageIds = "";
        // Saved flags are read only when isSave is true; the save helper clears the file when
        // saving is off, and missing keys read as false.
        if (getSharedPreference(context, "isSave")) {
            filter_save_cb.setChecked(true);
            if (getSharedPreference(context, "isKc")) {
                filter_kc_cb.setChecked(true);
            }
            if (getSharedPreference(context, "isMc")) {
                filter_mc_cb.setChecked(true);
            }
            if (getSharedPreference(context, "isGg")) {
                filter_gg_cb.setChecked(true);
            }
            if (getSharedPreference(context, "isSz")) {
                filter_sz_cb.setChecked(true);
            }
            if (getSharedPreference(context, "isGj")) {
                filter_gj_cb.setChecked(true);
            }
            if (getSharedPreference(context, "isTsl")) {
                filter_tsl_cb.setChecked(true);
            }
            fMmanageIds = getSharedPreferenceString(context, "fMmanageIds");

        }
        //加载充电桩类型数据
        for (int i = 0; i < SysApplication.dataList.size(); i++) {
            CheckBox tv = new CheckBox(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, Tools.dip2px(context, 40));
            tv.setLayoutParams(params);
            ColorStateList color = context.getResources().getColorStateList(R.drawable.filter_check_icon_color);
            tv.setTextColor(color);
            tv.setBackgroundResource(R.drawable.filter_check_icon_bg);
            // Replaces the check mark with a transparent drawable, leaving the background and text
            // color resources to show the checked state.
            tv.setButtonDrawable(R.color.transparent);
            tv.setText(SysApplication.dataList.get(i).getValue());
            bloack_flow.addView(tv);
            tv.setPadding(Tools.dip2px(context, 10), 0, Tools.dip2px(context, 10), 0);
            tv.setTag(SysApplication.dataList.get(i).getCode());
            // Restored codes are checked here, before the listener is attached, so restoring does
            // not append them to fMmanageIds a second time.
            if (fMmanageIds.indexOf(tv.getTag().toString()) != -1) {
                tv.setChecked(true);
            } else {
                tv.setChecked(false);
            }

            tv.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
                    if (isCheck) {
                        // Checking appends the code and a separator at the end: "A|" plus code B
                        // gives "A|B|".
                        fMmanageIds = fMmanageIds + tv.getTag().toString() + "|";
                    } else {
                        // The tag is quoted literally and followed by an escaped "|", so only
                        // "code|" is removed, and only where it starts the string or follows a
                        // "|", never inside a longer code ending with the same characters.
                        String rStr = "(?<=^|\\|)" + Pattern.quote(tv.getTag().toString()) + "\\|";
                        // Example: with "3|13|", unchecking code "3" removes only the first
                        // "3|" and leaves "13|".
                        fMmanageIds = fMmanageIds.replaceAll(rStr, "");
                    }
                }
            });
        }


        // 5.实例化
        filter_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes without saving or notifying the fragment; the in-memory fMmanageIds keeps
                // any toggles until the next open resets it.
                mPopWindow.dismiss();
            }
        });

        filter_confirm_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String chargeSpeed = "";
                String merchantType = "";
                String interfaceType = "";
                // Both or neither speed boxes mean "11"; mc alone gives "01" and kc alone gives
                // "10".
                if ((filter_mc_cb.isChecked() && filter_kc_cb.isChecked()) || (!filter_mc_cb.isChecked() && !filter_kc_cb.isChecked())) {
                    chargeSpeed = "11";
                } else if (filter_mc_cb.isChecked()) {
                    chargeSpeed = "01";
                } else if (filter_kc_cb.isChecked()) {
                    chargeSpeed = "10";
                }
                // Both or neither give an empty merchantType, gg alone "1" and sz alone "2";
                // interfaceType below maps gj alone to "1" and tsl alone to "2" the same way.
                if ((filter_gg_cb.isChecked() && filter_sz_cb.isChecked()) || (!filter_gg_cb.isChecked() && !filter_sz_cb.isChecked())) {
                    merchantType = "";
                } else if (filter_gg_cb.isChecked()) {
                    merchantType = "1";
                } else if (filter_sz_cb.isChecked()) {
                    merchantType = "2";
                }
                if ((filter_gj_cb.isChecked() && filter_tsl_cb.isChecked()) || (!filter_gj_cb.isChecked() && !filter_tsl_cb.isChecked())) {
                    interfaceType = "";
                } else if (filter_gj_cb.isChecked()) {
                    interfaceType = "1";
                } else if (filter_tsl_cb.isChecked()) {
                    interfaceType = "2";
                }
                // Stored before the fragment is told; the save box decides whether all choices are
                // written or the file is cleared.
                setSharedPreference(context, filter_kc_cb.isChecked(), filter_mc_cb.isChecked(), filter_save_cb.isChecked(),
                        fMmanageIds, filter_gg_cb.isChecked(),filter_sz_cb.isChecked(),filter_gj_cb.isChecked(),filter_tsl_cb.isChecked());
                // The fragment receives the three codes and the pipe-separated type list, and then
                // the panel closes.
                HomeFragment.instance.listFilterSelect(chargeSpeed, fMmanageIds, merchantType, interfaceType);
                mPopWindow.dismiss();
            }
        });

        // 6.设置动画
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f);
        scale.setDuration(300);
        // Same 300 ms vertical grow-in as the sort menu.
        filter_relative.startAnimation(scale);
        // 7.获取按钮在屏幕上的位置
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 8.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        // Same geometry as the sort menu: the window fills the screen from the button's bottom
        // edge down.
        mPopWindow.setHeight(wm.getDefaultDisplay().getHeight() - button.getHeight() - (location[1]));
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        // Up icon and highlight while open; the dismiss listener restores the down icon and normal
        // text color.
        Tools.setButtonDrawable(context, button, R.drawable.menu_up_icon);
        button.setTextColor(re.getColor(R.color.top_right_title_color));
        mPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Tools.setButtonDrawable(context, button, R.drawable.menu_down_icon);
                button.setTextColor(context.getResources().getColor(R.color.input_text_color));
            }
        });

        mPopWindow.setAnimationStyle(R.style.popup_menu);
        // 设置popWindow的显示和消失动画
        mPopWindow.showAsDropDown(button, (location[0] - (mPopWindow.getWidth() - button.getWidth()) / 2), Tools.dip2px(context, 1f));

    }

    /**
     * 弹出Pop
     */
    public void popSelectBank(final Context context, View view) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Centered payment chooser over MyAccountCharge.instance.bankList; the adapter and the
        // handlers share that list, so its select flags are changed in place.
        layout = inflater.inflate(R.layout.select_bank_menu, null);

        // 3.调用控件
        final ListView m_bank_list = (ListView) layout.findViewById(R.id.m_bank_list);
        ImageView m_close_iv = (ImageView) layout.findViewById(R.id.m_close_iv);
        Button m_confirm_btn = (Button) layout.findViewById(R.id.m_confirm_btn);
        // 4.控件赋值
        selectIndex = 0;
        final SelectBankAdapter adapter = new SelectBankAdapter(MyAccountCharge.instance.bankList, context);
        m_bank_list.setAdapter(adapter);
        // 5.实例化
        m_close_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closing keeps the list's select flags as they are.
                mPopWindow.dismiss();
            }
        });

        m_confirm_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectIndex == -1) {
                    // Shows a toast and keeps the chooser open instead of paying.
                    Tools.showToast(context, "请选择支付方式");
                } else {
                    // Closes, then hands the row index to MyAccountCharge.instance.toPay.
                    mPopWindow.dismiss();
                    // 调用支付方式
                    MyAccountCharge.instance.toPay(selectIndex);
                }
            }
        });

        m_bank_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Clears every flag before marking the tapped row, so at most one entry is marked;
                // notifyDataSetChanged redraws the rows.
                for (int i = 0; i < MyAccountCharge.instance.bankList.size(); i++) {
                    MyAccountCharge.instance.bankList.get(i).setSelect(false);
                }
                selectIndex = position;
                MyAccountCharge.instance.bankList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

        // 6.处理listView过长弹出框自适应溢出问题
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 60% of display height, e.g. 1920 pixels gives 1152; applied only when there are more
        // than 8 entries, otherwise the list keeps its layout height.
        int height = (int) (wm.getDefaultDisplay().getHeight() * 0.6);
        if (MyAccountCharge.instance.bankList.size() > 8) {
            android.view.ViewGroup.LayoutParams lp = m_bank_list.getLayoutParams();
            lp.height = height;
            m_bank_list.setLayoutParams(lp);
        }

        // 7.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        // The window spans the full display height and is centered, so the card sits over the
        // whole screen.
        mPopWindow.setHeight(wm.getDefaultDisplay().getHeight());
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 居中显示弹窗
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 弹出输入短信验证码Pop
     */
    public void popPayMenu(final int payType, final Context context, View view, String money, String title) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // SMS code dialog; payType selects which screen receives the code.
        layout = inflater.inflate(R.layout.pay_menu, null);
        // 3.调用控件
        ImageView m_close_iv = (ImageView) layout.findViewById(R.id.m_close_iv);
        Button m_confirm_btn = (Button) layout.findViewById(R.id.m_confirm_btn);
        final EditText m_msg_et = (EditText) layout.findViewById(R.id.m_msg_et);
        TextView m_money_tv = (TextView) layout.findViewById(R.id.m_money_tv);
        TextView m_title_tv = (TextView) layout.findViewById(R.id.m_title_tv);
        // 4.控件赋值
        m_money_tv.setText("￥" + money);
        m_title_tv.setText(title);
        // 5.实例化
        m_close_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closing sends nothing.
                mPopWindow.dismiss();
            }
        });

        m_confirm_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Exactly six characters are required; any other length shows a toast and keeps
                // the dialog open.
                if (m_msg_et.getText().toString().length() != 6) {
                    Tools.showToast(context, "请输入六位数的短信验证码");
                } else {
                    mPopWindow.dismiss();
                    // 提交短信验证码支付
                    if (payType == 0) {
                        // payType 0 sends the code to MyAccountCharge.instance with 6, payType 1
                        // to PayActivity.instance with 0; any other payType only closes the
                        // dialog.
                        MyAccountCharge.instance.submitPayServer(6, m_msg_et.getText().toString());
                    } else if (payType == 1) {
                        PayActivity.instance.submitPayServer(0, m_msg_et.getText().toString());
                    }
                }
            }
        });

        // 6.实例化一个ColorDrawable颜色为透明
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        // Full display height and centered, like the bank chooser.
        mPopWindow.setHeight(wm.getDefaultDisplay().getHeight());
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 居中显示弹窗
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出支付银行卡列表Pop
     */
    public void popPayBank(final Context context, View view) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same chooser as popSelectBank, but bound to PayActivity.instance.bankList and
        // PayActivity.instance.toPay.
        layout = inflater.inflate(R.layout.select_bank_menu, null);

        // 3.调用控件
        final ListView m_bank_list = (ListView) layout.findViewById(R.id.m_bank_list);
        ImageView m_close_iv = (ImageView) layout.findViewById(R.id.m_close_iv);
        Button m_confirm_btn = (Button) layout.findViewById(R.id.m_confirm_btn);
        // 4.控件赋值
        selectIndex = 0;
        final SelectBankAdapter adapter = new SelectBankAdapter(PayActivity.instance.bankList, context);
        m_bank_list.setAdapter(adapter);
        // 5.实例化
        m_close_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
            }
        });

        m_confirm_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectIndex == -1) {
                    Tools.showToast(context, "请选择支付方式");
                } else {
                    // Closes, then hands the row index to PayActivity.instance.toPay.
                    mPopWindow.dismiss();
                    // 调用支付方式
                    PayActivity.instance.toPay(selectIndex);
                }
            }
        });

        m_bank_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Clears every flag, marks the tapped row and redraws, so at most one entry is
                // marked.
                for (int i = 0; i < PayActivity.instance.bankList.size(); i++) {
                    PayActivity.instance.bankList.get(i).setSelect(false);
                }
                selectIndex = position;
                PayActivity.instance.bankList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

        // 6.处理listView过长弹出框自适应溢出问题
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = (int) (wm.getDefaultDisplay().getHeight() * 0.6);
        // Caps the list at 60% of display height only when there are more than 8 entries.
        if (PayActivity.instance.bankList.size() > 8) {
            android.view.ViewGroup.LayoutParams lp = m_bank_list.getLayoutParams();
            lp.height = height;
            m_bank_list.setLayoutParams(lp);
        }

        // 7.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(wm.getDefaultDisplay().getHeight());
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 居中显示弹窗
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * 弹出余额支付Pop
     */
    public void popBalancePayMenu(final Context context, View view, String money, String title) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Balance payment dialog; the password is typed on a grid keypad and submitted without a
        // confirm button.
        layout = inflater.inflate(R.layout.pay_balance_menu, null);
        // 3.调用控件
        ImageView m_close_iv = (ImageView) layout.findViewById(R.id.m_close_iv);
        PasswordInputView2 ed_paypwd = (PasswordInputView2) layout.findViewById(R.id.ed_paypwd);
        TextView m_money_tv = (TextView) layout.findViewById(R.id.m_money_tv);
        TextView m_title_tv = (TextView) layout.findViewById(R.id.m_title_tv);
        LineGridView pwd_gv = (LineGridView) layout.findViewById(R.id.pwd_gv);
        // PwdAdapter receives the password view, so keys on the grid feed ed_paypwd.
        pwd_gv.setAdapter(new PwdAdapter(context, ed_paypwd));
        // 4.控件赋值
        m_money_tv.setText("￥" + money);
        // Amount and title are shown as given.
        m_title_tv.setText(title);
        // 5.实例化
        m_close_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
            }
        });

        ed_paypwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Fires on every change that leaves exactly six characters while the session key
                // is set; deleting one digit and typing another submits again, and this handler
                // does not close the dialog.
                if (ed_paypwd.getText().toString().length() == 6 && null != SysApplication.user && null != SysApplication.user.getSessionKey()) {
                    PayActivity.instance.submitPayServer(1, ed_paypwd.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });


        // 6.实例化一个ColorDrawable颜色为透明
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        // Full display height and centered, like the other payment dialogs.
        mPopWindow.setHeight(wm.getDefaultDisplay().getHeight());
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 居中显示弹窗
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出示例图片Pop
     */
    public void popsamplePhoto(final Context context, View view) {
        // 2.设置布局
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Full-screen sample picture; a tap anywhere on sample_frame closes it.
        layout = inflater.inflate(R.layout.sample_menu, null);
        // 3.调用控件
        FrameLayout sample_frame = (FrameLayout) layout.findViewById(R.id.sample_frame);
        // 5.实例化
        sample_frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopWindow.dismiss();
            }
        });

        // 6.实例化一个ColorDrawable颜色为透明
        mPopWindow = new PopupWindow(layout);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
        // Fills the screen and takes focus; only the frame tap closes it from the layout.
        mPopWindow.setFocusable(true);// 是否获取焦点
        ColorDrawable dw = new ColorDrawable(0x00);
        mPopWindow.setBackgroundDrawable(dw);
        // 底部显示弹窗
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    //================================================记住我功能===========================================
    private void setSharedPreference(Context context, boolean isKc, boolean isMc, boolean isSave, String fMmanageIdsStr
            ,boolean isGg,boolean isSz,boolean isGj,boolean isTsl) {
        // Filter choices live in the private "filterSelect" file. isSave true writes all eight
        // values; false clears the file, which also drops isSave, so the next popFilterMenu
        // restores nothing.
        SharedPreferences sp = context.getSharedPreferences("filterSelect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (isSave) {
            editor.putBoolean("isKc", isKc);
            editor.putBoolean("isMc", isMc);
            // isSave is stored only on this branch, so it is true whenever it is present in the
            // file.
            editor.putBoolean("isSave", isSave);
            editor.putString("fMmanageIds", fMmanageIdsStr);
            editor.putBoolean("isGg", isGg);
            editor.putBoolean("isSz", isSz);
            editor.putBoolean("isGj", isGj);
            editor.putBoolean("isTsl", isTsl);
        } else {
            editor.clear();
        }
        // commit writes synchronously, so a panel reopened right after reads the new values.
        editor.commit();
    }

    private boolean getSharedPreference(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("filterSelect", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sp != null ? sp.getBoolean(key, false) : false;
    }

    private String getSharedPreferenceString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("filterSelect", Context.MODE_PRIVATE);
        // A missing key yields an empty string.
        return sp == null ? "" : sp.getString(key, "");
    }
}
