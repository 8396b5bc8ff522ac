/*
 * Loads the stored identity record of an authenticated user and changes its address. Two next
 * clicks move first to the card-photo section and then to the confirmation dialog. The dialog's
 * tv_cancle button submits the record and opens car authentication, which receives the name. The
 * backend record BM0034 must then hold the edited address.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.MyCarAuthentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J62IdentityAuthTest extends AuthJobBase {

    @Test
    public void storedRecordLoadsAndAnEditedOneIsResubmitted() throws Exception {
        Activity id = idCard(authUser(true, false));
        assertEquals("李四", text(id, R.id.c_name_tv));
        assertEquals("男", text(id, R.id.c_sex_tv));
        ((EditText) id.findViewById(R.id.c_address_tv)).setText("深圳市福田区2号");
        // The first next click shows the card-photo section, without a dialog.
        id.findViewById(R.id.c_next_btn).performClick();
        assertEquals(View.VISIBLE, id.findViewById(R.id.c_cardF_linear).getVisibility());
        id.findViewById(R.id.c_next_btn).performClick();
        // The second click asks for confirmation. dialog joins the dialog's texts with " | ".
        assertEquals("请认真核对信息，以免影响认证通过! | 修改 | 确定", dialog());
        inDialog(R.id.tv_cancle);
        Activity car = follow(MyCarAuthentActivity.class);
        // The submission reply is awaited before its toast and stored record are checked.
        settled();
        assertEquals("身份认证提交成功", ShadowToast.getTextOfLatestToast());
        // The name from the stored record is passed on to car authentication as an intent extra.
        assertEquals("李四", car.getIntent().getStringExtra("name"));
        assertEquals("深圳市福田区2号", record("BM0034").getString("address"));
    }
}
