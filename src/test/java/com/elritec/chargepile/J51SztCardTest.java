/*
 * Binds and then unbinds the card on the balance page for a wallet user. Binding goes through a
 * number field. The balance page then relabels its link and reopens the same activity in unbind
 * mode, showing the bound number. The backend flag isBindSZT must end at 0.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.controller.activity.my.BalanceActivity;
import com.elritec.chargepile.controller.activity.my.BindSztActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class J51SztCardTest extends WalletJobBase {

    @Test
    public void bindThenUnbindTheCard() throws Exception {
        Activity b = mine(mainAs(walletUser(100)), R.id.frag_toBalance_tv, BalanceActivity.class);
        // The link label depends on the balance reply, so the test waits for it, shown as ￥1.00
        // for the 100 seed.
        waitFor("balance reply", () -> text(b, R.id.available_b_tv).equals("￥1.00"));
        b.findViewById(R.id.b_bind_tv).performClick();
        Activity bind = follow(BindSztActivity.class);
        ((EditText) bind.findViewById(R.id.bind_number_et)).setText("310012345");
        bind.findViewById(R.id.bind_btn).performClick();
        // A successful bind finishes the binding page by itself.
        waitFor("bound", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Returning to the balance page must refresh its label from bound state.
        back(b, bind);
        assertEquals("我的深圳通卡", text(b, R.id.b_bind_tv));

        b.findViewById(R.id.b_bind_tv).performClick();
        Activity mine = follow(BindSztActivity.class);
        // In bound mode the same activity shows the bound number and turns its button into 解绑.
        assertEquals("我的深圳通卡 310012345 解绑", text(mine, R.id.top_title_tv) + " "
                + text(mine, R.id.bind_number_et) + " " + text(mine, R.id.bind_btn));
        mine.findViewById(R.id.bind_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定解绑深圳通?", texts(ask.getWindow().getDecorView()).get(0));
        // The tv_cancle button is the one that confirms the unbind here.
        inDialog(R.id.tv_cancle);
        waitFor("unbound", mine::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // With megType 1, BM20003 also carries the binding flag, which is 0 once the card is
        // unbound.
        assertEquals("0", JSON.parseObject(post("{\"serviceNo\":\"BM20003\",\"megType\":\"1\",\"sessionKey\":\"" + key + "\"}"))
                .getJSONObject("bizResponse").getString("isBindSZT"));
    }
}
