/*
 * Exercises the refusals between a scanned pile and a running charge: busy, broken and closed
 * ports, a missing or unsuitable car, an unset or zero charging mode, a wrong pay password or SMS
 * code, too little balance, an expired pay countdown, and revoking or stopping an order the
 * backend has already moved on. Orders are set up straight through backend calls where the screen
 * path is not under test. Each refusal is checked by its toast, dialog or button text, usually
 * with the screen staying open.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.controller.activity.my.MyAccountCharge;
import com.elritec.chargepile.controller.activity.my.MyCarActivity;
import com.elritec.chargepile.controller.activity.scan.ChargingActivity;
import com.elritec.chargepile.controller.activity.scan.ChargingEndActivity;
import com.elritec.chargepile.controller.activity.scan.ChargingModeActivity;
import com.elritec.chargepile.controller.activity.scan.InsertChargingGunActivity;
import com.elritec.chargepile.controller.activity.scan.PayActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.CharginModeBean;

import org.junit.Test;

public class ChargeRulesTest extends ChargeJobBase {

    @Test
    public void busyBrokenAndClosedPortsRefuseToCharge() throws Exception {
        Activity main = mainAsNewUser();
        // Paying for an order at P0001001 first makes that port busy when the same user scans it.
        paidOrder("P0001001");
        click(port(main, "P0001001"), R.id.btn_commit);
        waitToast("该充电口正在使用中，请您换一个充电");
        click(port(main, "P0002003"), R.id.btn_commit);
        waitToast("该充电口暂时无法使用，请您换一个充电");
        Activity closed = port(main, "P0003001");
        assertFalse(closed.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("暂未开放APP充电，敬请期待", text(closed, R.id.btn_commit));
    }

    @Test
    public void portWithoutACarAsksForOneAndRefusesOneItCannotCharge() throws Exception {
        Activity port = port(mainAsNewUser(), "P0001002");
        assertEquals("提示 | 请先添加您要充电的车辆 | 取消 | 添加", dialog());
        // Adds a car at the backend while the dialog is up; the plate ends with the member name
        // from its seventh character, so 13800000001 gives 粤W00001.
        call("BC0001", "brandId", "01", "carTypeId", "0102", "carNo", "粤W" + SysApplication.user.getMemberName().substring(6));
        // The dialog's tv_cancle button is the one that leads to the car list here.
        inDialog(R.id.tv_cancle);
        Activity cars = follow(MyCarActivity.class);
        ListView list = (ListView) cars.findViewById(R.id.myCar_list);
        waitFor("the added car", () -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1);
        // Returning to the port screen with the chosen car makes it check the car against the
        // port.
        back(port, cars);
        waitFor("the car checked", () -> dialog().equals("提示 | 充电口不支持当前所选车辆充电 | 取消 | 修改"));
    }

    @Test
    public void modeMustBeChosenWithAPositiveValue() throws Exception {
        mainAsNewUser();
        Activity mode = open(new Intent(app, ChargingModeActivity.class).putExtra("stakeCode", "P0002001").putExtra("carId", ""));
        waitShown(mode, R.id.cb_commit);
        CheckBox auto = (CheckBox) mode.findViewById(R.id.cb_commit);
        // Two clicks leave the auto option unticked, so no charging mode is chosen.
        auto.performClick();
        auto.performClick();
        click(mode, R.id.tv_next);
        waitToast("请选择充电方式");
        EditText hours = (EditText) mode.findViewById(R.id.ed_input_t);
        hours.requestFocus();
        // Hours of 0 get past the no-mode check and are refused for not being positive.
        hours.setText("0");
        click(mode, R.id.tv_next);
        waitToast("请输入大于0的数值");
    }

    @Test
    public void wrongPayPasswordShowsTheBackendsText() throws Exception {
        PayActivity pay = pay(mainAsNewUser(), "P0002002");
        click(pay, R.id.pay_confirm_btn);
        waitToast("请选择支付方式");
        click(pay, R.id.balance_relative);
        click(pay, R.id.pay_confirm_btn);
        // The pay password is typed into the popup's key grid; 654321 is not the 123456 every
        // fresh user has.
        keys(popup().findViewById(R.id.pwd_gv), "654321");
        waitToast("支付密码错误");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void tooLittleBalanceOffersATopUp() throws Exception {
        // 1000 fen is ￥10, too little for the charge, so the screen shows the top-up link at once.
        PayActivity pay = pay(mainAsNewUser(1000), "P0002002");
        assertTrue(pay.findViewById(R.id.pay_bBalance_tv).isShown());
        click(pay, R.id.balance_relative);
        click(pay, R.id.pay_confirm_btn);
        waitToast("余额不足，请充值后再进行支付");
        click(pay, R.id.pay_bBalance_tv);
        follow(MyAccountCharge.class);
    }

    @Test
    public void smsCodeMustHaveSixDigitsAndMatch() throws Exception {
        PayActivity pay = pay(mainAsNewUser(), "P0002002");
        waitFor("cards", () -> !pay.bankList.isEmpty());
        click(pay, R.id.bank_relative);
        click(pay, R.id.pay_confirm_btn);
        popup().findViewById(R.id.m_confirm_btn).performClick();
        waitToast("短信已发送，请注意查收");
        EditText code = (EditText) popup().findViewById(R.id.m_msg_et);
        code.setText("12345");
        popup().findViewById(R.id.m_confirm_btn).performClick();
        waitToast("请输入六位数的短信验证码");
        // Picks a code whose first digit differs from the one sent, so it can never match: a sent
        // 912345 gets 000000, anything else gets 999999.
        code.setText(server.lastSmsCode(phone).startsWith("9") ? "000000" : "999999");
        popup().findViewById(R.id.m_confirm_btn).performClick();
        waitToast("短信验证码错误");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void cancellingThePaymentAsksAndCancelsTheOrder() throws Exception {
        PayActivity pay = pay(mainAsNewUser(), "P0002002");
        click(pay, R.id.pay_cancel_btn);
        inDialog(R.id.tv_cancle);
        waitToast("订单取消成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void expiredCountdownRefusesPayment() throws Exception {
        mainAsNewUser();
        CharginModeBean bean = JSON.parseObject(call("BO0015", "stakeNo", "P0002002").getString("bizResponse"), CharginModeBean.class);
        // The order's confirm timeout is cut to 1 before the pay screen gets the bean, so its
        // countdown ends within the test's wait.
        bean.setConfirmTimeOut("1");
        Activity pay = open(new Intent(app, PayActivity.class).putExtra("cmBean", bean));
        waitFor("countdown end", () -> text(pay, R.id.pay_cancel_btn).equals("订单已取消"));
        click(pay, R.id.balance_relative);
        click(pay, R.id.pay_confirm_btn);
        waitToast("很抱歉，订单已取消");
    }

    @Test
    public void revokingTheOrderWhileWaitingForTheGun() throws Exception {
        Activity main = mainAsNewUser();
        String no = paidOrder("P0002002");
        Activity gun = fromOrders(main, InsertChargingGunActivity.class);
        click(gun, R.id.insert_chargin_clace);
        waitToast("撤销成功");
        assertTrue(gun.isFinishing());
        // Revoking must not lead to the charge-end screen on a later 5 s poll of the gun screen;
        // the backend then holds status 12.
        noLaterStartOf(ChargingEndActivity.class);
        waitStatus(no, "12");
    }

    @Test
    public void stoppingAChargeThatAlreadyEndedFails() throws Exception {
        mainAsNewUser();
        String no = charging("P0001003");
        Activity c = open(new Intent(app, ChargingActivity.class).putExtra("chargeOrderNo", no).putExtra("isSupportAppOver", "1"));
        waitShown(c, R.id.c_stop_btn);
        // The order is ended at the backend after the stop button shows, so the screen's own stop
        // request finds it already over.
        call("BO0010", "chargeOrderNo", no);
        click(c, R.id.c_stop_btn);
        inDialog(R.id.tv_cancle);
        waitToast("结束充电失败，请重新操作");
    }
}
