/*
 * Shows the account page for the user held in SysApplication.user (title, nickname or masked
 * member name, balance, allowance, points, bank card count, avatar) and turns taps into screen
 * launches. Every time the fragment resumes, and when its hidden state changes, it can ask
 * UserInfoBizHelper for fresh account data. The reply comes back to mHandler as message 6009,
 * which copies the fields into the shared user and redraws. An avatar change runs in order:
 * SelectPicActivity, then onActivityResult compresses and uploads the file, then message 6025
 * submits the new URL as a profile edit, then message 6026 reloads the image.
 */
package com.elritec.chargepile.controller.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.config.AppConfig;
import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.RSBean_MyInfo;
import com.elritec.chargepile.model.bean.User;
import com.elritec.chargepile.utils.BitmapHelper;
import com.elritec.chargepile.utils.BitmapUtils;
import com.elritec.chargepile.utils.DisplayImageOptionsUtil;
import com.elritec.chargepile.utils.PreferencesUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.Tools;
import com.elritec.chargepile.utils.commonbiz.MyInfoBizHelper;
import com.elritec.chargepile.utils.commonbiz.UserInfoBizHelper;
import com.elritec.chargepile.widget.BadgeView;
import com.elritec.chargepile.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 我的界面
 */
public class MyFragment extends Fragment implements View.OnClickListener
{

    /**
     * Root view inflated in onCreateView; initView looks up every widget from it, so it must be
     * set first.
     */
    private View view = null;

    private CircleImageView iv_myhead = null;
    private TextView top_title_tv;
    private TextView frag_balance_tv;// 钱，也就是余额
    private TextView frag_integral_tv;// 碳积分
    private TextView frag_prove_tv;
    private TextView frag_diamonds_tv;// 服务晶钻
    private TextView frag_status_tv;// 登录状态或昵称
    private ImageView frag_setting_iv;// 设置
    private ImageView frag_msg_iv;// 信息
    private Button frag_integral_btn;// 碳积分明细
    private Button frag_vehicle_btn;// 我的车辆
    private RelativeLayout frag_head_relative;// 头像
    private TextView frag_card_tv;// 我绑卡的数量
    private TextView frag_toBalance_tv;// 充值进去余额
    private TextView frag_cBalance_tv;// 可用余额
    private Button frag_order_btn;
    private TextView frag_collection_tv;// 我的收藏
    private TextView frag_phone_tv;

    private UserInfoBizHelper bizhelper = null;
    /**
     * Shared by onClick and its branches; it stays null for taps that only show a toast or dialog,
     * and then nothing is opened.
     */
    private Intent mIntent = null;// 统一intent
    private MyInfoBizHelper infobizHelper = null;
    /**
     * Written by message 6025 and read later by message 6026, so 6026 shows whatever URL the last
     * upload returned.
     */
    private String upurl = null;// 头像路径
    /**
     * Passed to each MyInfoReq call and cleared after the first 6009 reply, so only the first
     * request gets the first-load treatment.
     */
    private boolean isFirstLoad = true;// 是否为第一次加载菊花

    /**
     * Created lazily on the first logged-in isNewNotice call and reused afterwards.
     */
    private BadgeView nBadgeView = null;// 通知图标


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // Receives replies from both biz helpers, because initView hands each of them this
        // handler.
        @Override
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {

                case 6009://返回账户信息
                    // If the payload is not a User, the screen is still redrawn from the existing
                    // shared data and the reload flag is still cleared.
                    if (msg.obj instanceof User)
                    {
                        User getinfo = (User) msg.obj;
                        // Fields are copied one by one into the existing shared user rather than
                        // replacing it, so values not listed here (app type, member name, company
                        // short name) keep what loadheadinfo reads.
                        SysApplication.user.setBalance(getinfo.getBalance());
                        SysApplication.user.setAllowanceAmt(getinfo
                                .getAllowanceAmt());
                        SysApplication.user.setSpendedCPoint(getinfo
                                .getSpendedCPoint());
                        SysApplication.user.setCardListSize(getinfo
                                .getCardListSize());
                        SysApplication.user.setHeadUrl(getinfo.getHeadUrl());
                        SysApplication.user.setNickname(getinfo.getNickname());
                        SysApplication.user.setBankcardListSize(getinfo
                                .getBankcardListSize());
                        SysApplication.user.setAudiStatus(getinfo
                                .getAudiStatus());
                        SysApplication.user.setCpointStatus(getinfo
                                .getCpointStatus());
                        SysApplication.user.setIsSetPayPwd(getinfo
                                .getIsSetPayPwd());
                        SysApplication.user.setCPoint(getinfo
                                .getCPoint());
                    }
                    loadheadinfo();
                    isFirstLoad = false;
                    // Clearing this stops onResume and onHiddenChanged from requesting again until
                    // loadInfo sets it back to true.
                    SysApplication.allowReloadmyinfo = false;
                    break;
                case 6025:// 上传头像
                    if (msg.obj instanceof String)
                    {
                        upurl = (String) msg.obj;
                        RSBean_MyInfo item = new RSBean_MyInfo();
                        // An empty URL leaves the head URL unset on the request item, but the edit
                        // request is still sent.
                        if (!(StringUtil.isNullOrEmpty(upurl)))
                        {
                            item.setHeadUrl(upurl);
                        }
                        infobizHelper.editmyInfoReq(item, true);
                    }
                    break;
                case 6026:// 修改个人资料
                    // Loads upurl rather than SysApplication.user's head URL, because the shared
                    // user is only updated by a later 6009 reply.
                    BitmapUtils.loadpic(upurl, iv_myhead, DisplayImageOptionsUtil.getdefaultFaceOptions());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.frag_myblock, container, false);
        // 初始化图片加载
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext()).build();
        // Builds a default ImageLoader configuration from the application context each time the
        // view is created, before any avatar is drawn.
        ImageLoader.getInstance().init(config);
        // initView must run before initListener, because initListener calls setOnClickListener on
        // the fields initView assigns.
        initView();
        initListener();
        return view;
    }

    @Override
    public void onClick(View v)
    {
        // The head area and help phone work without login; every other tap goes to the login
        // screen when logged out. For example, a logged-out tap on frag_card_tv takes the else
        // branch and opens LoginActivity.
        if (SysApplication.isLogin || v.getId() == R.id.frag_head_relative
                || v.getId() == (R.id.frag_phone_tv))
        {// 如果登陆了操作
            // Without this reset, a tap that sets no intent (diamonds toast, help phone, avatar
            // picker) would reopen the screen from the previous tap.
            mIntent = null; // 每次点击都重置mIntent

            switch (v.getId())
            {
                case R.id.frag_setting_iv:// 设置
                    mIntent = new Intent(getActivity(), SettingActivity.class);
                    break;
                case R.id.frag_msg_iv:// 通知消息
                    // Clears the new-notice flag before opening, so the next isNewNotice call
                    // hides the badge.
                    PreferencesUtils.putBoolean(getActivity(), Constr.PREFERENCE_NEW_NOTICE,
                            false);// 是否有新的通知消息

                    mIntent = new Intent(getActivity(),
                            MessageNotificationActivity.class);
                    break;

                case R.id.frag_head_relative:// 头像进来编辑资料
                    // This case is reachable while logged out, so it decides between the profile
                    // screen and login itself.
                    if (SysApplication.isLogin)
                    {
                        mIntent = new Intent(getActivity(), MyInfoActivity.class);
                    }
                    else
                    {
                        mIntent = new Intent(getActivity(), LoginActivity.class);
                    }
                    break;
                case R.id.iv_myhead:// 换头像，结果由 onActivityResult 上传
                    // Uses request code 0, but onActivityResult checks only resultCode.
                    startActivityForResult(new Intent(getActivity(), SelectPicActivity.class), 0);
                    break;

                case R.id.frag_integral_btn:// 碳积分明细
                    mIntent = new Intent(getActivity(),
                            CarbonIntegralDetailsActivity.class);
                    break;

                case R.id.frag_order_btn:
                    mIntent = new Intent(getActivity(), MyChargeActivity.class);
                    break;

                case R.id.frag_vehicle_btn:// 我的车辆
                    mIntent = new Intent(getActivity(), MyCarActivity.class);
                    break;
                case R.id.frag_toBalance_tv:// 余额充值
                    mIntent = new Intent(getActivity(), BalanceActivity.class);
                    break;
                case R.id.frag_diamonds_tv:// 服务晶钻
                    Tools.showToast(getActivity(), "功能开发中，敬请期待");// 提示功能开发中
                    break;
                case R.id.frag_card_tv:// 我的银行卡
                    mIntent = new Intent(getActivity(),
                            BankCardRecordActivity.class);
                    break;
                case R.id.frag_collection_tv:// 我的收藏
                    mIntent = new Intent(getActivity(),
                            CollectionActivity.class);
                    break;
                case R.id.frag_phone_tv:// 帮助电话
                    // The help line needs no login, so it is allowed through the check above.
                    Tools.showDialDialog(getActivity(), AppConfig.HELPER_PHONE);
                    break;
                // frag_status_tv is registered as a listener but has no case here, so for a
                // logged-in user its tap opens nothing.
                default:
                    break;
            }
            if (mIntent != null)
            {
                openActivity(mIntent);
            }
        }
        else
        {// 没有登陆时点击动作全部跳到登录界面
            mIntent = null;
            mIntent = new Intent(getActivity(), LoginActivity.class);
            openActivity(mIntent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView()
    {

        frag_setting_iv = (ImageView) view.findViewById(R.id.frag_setting_iv);// 设置
        frag_msg_iv = (ImageView) view.findViewById(R.id.frag_msg_iv);// 通知消息

        frag_head_relative = (RelativeLayout) view
                .findViewById(R.id.frag_head_relative);// 头像和名字
        iv_myhead = (CircleImageView) view.findViewById(R.id.iv_myhead);
        top_title_tv = (TextView) view.findViewById(R.id.top_title_tv);
        frag_balance_tv = (TextView) view.findViewById(R.id.frag_balance_tv);// 余额
        frag_integral_tv = (TextView) view.findViewById(R.id.frag_integral_tv);// 碳积分
        frag_cBalance_tv = (TextView) view.findViewById(R.id.frag_cBalance_tv);// 可用余额
        frag_status_tv = (TextView) view.findViewById(R.id.frag_status_tv);// 登录状态
        frag_phone_tv = (TextView) view.findViewById(R.id.frag_phone_tv);// 帮助电话
        frag_integral_btn = (Button) view.findViewById(R.id.frag_integral_btn);// 碳积分明细
        frag_card_tv = (TextView) view.findViewById(R.id.frag_card_tv);// 我的银行卡
        frag_toBalance_tv = (TextView) view.findViewById(R.id.frag_toBalance_tv);// 充值
        frag_diamonds_tv = (TextView) view.findViewById(R.id.frag_diamonds_tv);// 服务晶钻
        frag_collection_tv = (TextView) view
                .findViewById(R.id.frag_collection_tv);// 我的收藏
        frag_order_btn = (Button) view.findViewById(R.id.frag_order_btn);//我的订单
        frag_vehicle_btn = (Button) view.findViewById(R.id.frag_vehicle_btn);// 我的车辆
        frag_prove_tv = (TextView) view.findViewById(R.id.frag_prove_tv);
        // Both helpers get mHandler, which is how messages 6009, 6025 and 6026 arrive in
        // dispatchMessage.
        infobizHelper = new MyInfoBizHelper(getActivity(), mHandler, false);
        bizhelper = new UserInfoBizHelper(getActivity(), mHandler);
    }

    private void initListener()
    {
        frag_setting_iv.setOnClickListener(this);
        frag_msg_iv.setOnClickListener(this);
        frag_status_tv.setOnClickListener(this);
        frag_head_relative.setOnClickListener(this);
        iv_myhead.setOnClickListener(this);
        frag_order_btn.setOnClickListener(this);
        frag_card_tv.setOnClickListener(this);
        frag_toBalance_tv.setOnClickListener(this);
        frag_diamonds_tv.setOnClickListener(this);
        frag_collection_tv.setOnClickListener(this);
        frag_vehicle_btn.setOnClickListener(this);
        frag_phone_tv.setOnClickListener(this);
        frag_integral_btn.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 10 and 11 lead to an upload; any other code, including a cancelled
        // picker, is ignored.
        if (resultCode == 11 || resultCode == 10)
        { // 相机和图片模块返回
            String path = data.getStringExtra("picPath");
            if (!(StringUtil.isNullOrEmpty(path)))
            {
                // The chosen image is compressed into a file first; the URL from the upload
                // returns later as message 6025.
                File uploadfile = BitmapHelper.compressImageFromFile(path);
                infobizHelper.uploadHeadReq(uploadfile);
            }
        }
    }

    /**
     * Draws the cached shared data at once, then requests fresh data, and re-arms the reload flag
     * so later resumes or visibility changes refresh again.
     */
    private void loadInfo()
    {
        if (SysApplication.isLogin)
        {
            loadheadinfo();
            bizhelper.MyInfoReq(isFirstLoad);
            SysApplication.allowReloadmyinfo = true;
        }
        else
        {
            defaultinfo();
        }

    }

    /**
     * Placeholder values for a logged-out user: zero balance, points and card count.
     */
    private void defaultinfo()
    {
        // 默认的信息
        frag_status_tv.setText("未登录");
        frag_balance_tv.setText("余额:￥0.00");
        frag_cBalance_tv.setText("￥0.00");
        frag_integral_tv.setText("0");
        frag_card_tv.setText("银行卡(0)");
    }

    /**
     * Reads only from SysApplication.user, so it shows whatever the last 6009 reply, or earlier
     * state, left there.
     */
    private void loadheadinfo()
    {
        // 载入用户数据
        frag_status_tv.setText("已登录");
        
		// App type "3" with a non-blank company short name shows that name as the title. For
		// example, a short name of "  " trims to empty and the title falls back to "我的".
		if("3".equals(SysApplication.user.getAppType()) && SysApplication.user.getCorpShortName() != null && !StringUtil.isNullOrEmpty(SysApplication.user.getCorpShortName().trim())){
			top_title_tv.setText(SysApplication.user.getCorpShortName());
		}else{
			top_title_tv.setText("我的");
		}
        
        // Without a nickname, the member name keeps its first three characters and everything from
        // index 7 on, so "12345678901" becomes "123****8901".
        if(StringUtil.isNullOrEmpty(SysApplication.user.getNickname())){
    	   String str =  SysApplication.user.getMemberName();
    	   // 隐藏中间四位
    	   frag_status_tv.setText(str.substring(0, 3) + "****" + str.substring(7));
        }else {
        	frag_status_tv.setText(SysApplication.user.getNickname());
        }
        // An empty count leaves the card label as it was, so it keeps any earlier text.
        if (!(StringUtil.isNullOrEmpty(SysApplication.user
                .getBankcardListSize())))
        {
            frag_card_tv.setText("银行卡(" + SysApplication.user
                    .getBankcardListSize() + ")");
        }
        // The label shows the spent points, and it is updated only when getCPoint is non-empty.
        if (!(StringUtil.isNullOrEmpty(SysApplication.user.getCPoint())))
        {
            frag_integral_tv.setText(SysApplication.user.getSpendedCPoint());
        }
        if (!(StringUtil.isNullOrEmpty(SysApplication.user
                .getAllowanceAmt())))
        {
            frag_cBalance_tv.setText("￥" + StringUtil.formatMoney(SysApplication.user
                    .getAllowanceAmt()));
        }
        // The balance is always rewritten and formatted with formatMoney, unlike the guarded
        // fields above.
        frag_balance_tv.setText("余额:￥" + StringUtil.formatMoney(SysApplication.user
                .getBalance()));
        // 设置头像
        BitmapUtils.loadpic(SysApplication.user.getHeadUrl(), iv_myhead, DisplayImageOptionsUtil.getdefaultFaceOptions());
        // 绑卡
        String pCard = SysApplication.user.getCardListSize();
        if (pCard == null || "".equals(pCard.trim())
                || "null".equals(pCard.trim()))
        {
            // 没有车卡
        }

        // Only a status of exactly "3" shows the proof label; any other value, null included,
        // hides it.
        if ("3".equals(SysApplication.user.getCpointStatus()))
        {// 碳积分认证状态
            frag_prove_tv.setVisibility(View.VISIBLE);
        }
        else
        {
            frag_prove_tv.setVisibility(View.GONE);
        }
    }

    // 通知
    public void isNewNotice()
    {
        // When logged out, the badge is neither created nor changed.
        if (SysApplication.isLogin)
        {
            if (nBadgeView == null)
            {
                nBadgeView = new BadgeView(getActivity(), frag_msg_iv);
            }
            if (PreferencesUtils.getBoolean(getActivity(),
                    Constr.PREFERENCE_NEW_NOTICE))
            {
                nBadgeView.show();
            }
            else
            {
                nBadgeView.hide();
            }
        }
    }

    /**
     * Starts the screen first, then applies the slide-in animation to that transition.
     */
    public void openActivity(Intent mIntent)
    {
        startActivity(mIntent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Runs on both hide and show, since the hidden argument is not checked, so a request can go
     * out even as the fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (SysApplication.isLogin && SysApplication.allowReloadmyinfo)
        {
            bizhelper.MyInfoReq(isFirstLoad);
        }
        isNewNotice();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This request runs only if a previous loadInfo left the flag set; loadInfo below then
        // issues its own request whenever the user is logged in.
        if (SysApplication.isLogin && SysApplication.allowReloadmyinfo)
        {
            bizhelper.MyInfoReq(isFirstLoad);
        }
        // 加载数据
        loadInfo();
        isNewNotice();
    }

    @Override
    public void onDestroy()
    {
        // Clears the flag so a later fragment instance does not refresh on resume before its own
        // loadInfo runs.
        SysApplication.allowReloadmyinfo = false;
        super.onDestroy();

    }
}
