/*
 * Shows a read-only view of one evaluation the user left for a charging order. initView fills the
 * header from intent extras (unit name, stake code, address), then passes the order number to
 * EvaluationBizHelper along with mHandler. The helper's reply comes back as message 6008 carrying
 * an RSBean_MyEvaluation. The handler turns that reply into the star rating, a satisfaction label,
 * the evaluation time and the comment text. The back button is the only user action.
 */
package com.elritec.chargepile.controller.activity.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elritec.chargepile.R;
import com.elritec.chargepile.controller.core.BaseActivity;
import com.elritec.chargepile.model.bean.BaseResult;
import com.elritec.chargepile.model.bean.RSBean_MyEvaluation;
import com.elritec.chargepile.utils.HttpResponUtils;
import com.elritec.chargepile.utils.StringUtil;
import com.elritec.chargepile.utils.commonbiz.EvaluationBizHelper;

public class ShowMyEvaluationActivity extends BaseActivity {
    //top
    private ImageButton top_back_btn = null;
    private TextView top_title_tv = null;
    private Button top_control_btn = null;
    private RatingBar evacharge_star = null;
    private TextView tv_pilename = null,add_address_tv = null,level_tv = null,
     tv_createtime = null,tv_remark = null;
    /**
     * Holds the order number read from the "chargeOrderNo" extra in initView; it is the only key
     * passed to the evaluation request.
     */
    private String m_chargeOrderNo = "";

    //业务逻辑
    private EvaluationBizHelper bizHelper;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_evaluation);
        this.m_chargeOrderNo = this.getIntent().getStringExtra("chargeOrderNo");
        top_back_btn = (ImageButton) findViewById(R.id.top_back_btn);
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        top_control_btn = (Button) findViewById(R.id.top_control_btn);
        evacharge_star = (RatingBar) findViewById(R.id.evashow_charge_star);
        tv_pilename = (TextView) findViewById(R.id.tv_pilename);
        add_address_tv = (TextView) findViewById(R.id.add_address_tv);
        level_tv = (TextView) findViewById(R.id.level_tv);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        tv_remark = (TextView) findViewById(R.id.tv_remark);

        // Disabling the RatingBar makes it display-only, so the stars show the stored value and
        // cannot be changed by touch.
        evacharge_star.setEnabled(false);
        top_control_btn.setVisibility(View.GONE);
        top_title_tv.setText(getString(R.string.mycharge_myevaluation_title));

        // String concatenation turns a missing extra into the text "null" rather than throwing.
        tv_pilename.setText(this.getIntent().getStringExtra("unitName")+
                " (充电口编号: "+this.getIntent().getStringExtra("stakeCode")+")");
        add_address_tv.setText(this.getIntent().getStringExtra("unitAddress"));

        // mHandler is a field initializer, so it already exists here even though it is declared
        // further down; the helper posts its result to it, and the request is sent last, after
        // every view the reply fills has been looked up.
        bizHelper = new EvaluationBizHelper(ShowMyEvaluationActivity.this,mHandler);
        bizHelper.ShowEvaluationReq(this.m_chargeOrderNo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                ExitActivity();
                break;
        }
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        top_back_btn.setOnClickListener(this);
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * which lets it update views directly; any other message code, or a 6008 whose obj is not an
     * RSBean_MyEvaluation, is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 6008://成功响应
                    if(msg.obj instanceof RSBean_MyEvaluation){
                        RSBean_MyEvaluation getbean = (RSBean_MyEvaluation) msg.obj;
                        if(!StringUtil.isNullOrEmpty(getbean.getChargeStar())){
                            // The star string is parsed as an integer; for example "3" gives
                            // rating 3 and the label 比较满意，价格便宜, while 1, 0 or any value outside
                            // 2–5 falls to the last branch and shows 不满意.
                            int point = Integer.parseInt(getbean.getChargeStar());
                            evacharge_star.setRating(point);
                            if(point==5){
                                level_tv.setText("非常满意，无可挑剔");
                            }else if(point==4){
                                level_tv.setText("很满意，充电速度块");
                            }else if(point==3){
                                level_tv.setText("比较满意，价格便宜");
                            }else if(point==2){
                                level_tv.setText("一般满意");
                            }else{
                                level_tv.setText("不满意");
                            }
                            // The reason list is parsed as String entries by DetailResp; any
                            // exception is printed and the time and comment below are still
                            // filled.
                            try {
                                BaseResult base = HttpResponUtils.DetailResp(ShowMyEvaluationActivity.this,getbean.getChargeReasonList(),
                                        String.class,"chargeReasonList");
                                if (base != null)
                                {//数据回来是字符串的时候 需要这样独立开
                                    base.getEntity();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Time and comment are set even when the star string is empty; in that
                        // case the rating keeps its layout default and the label is left
                        // untouched.
                        tv_createtime.setText("评价时间："+getbean.getCreateDate());
                        tv_remark.setText(getbean.getComment());
                    }
                    break;
            }
        }
    };
}
