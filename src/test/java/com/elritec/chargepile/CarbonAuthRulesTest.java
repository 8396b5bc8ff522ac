/*
 * Tests of the carbon-account authentication screens, using a seeded rejected account and fresh
 * users from authUser. They check the rejection dialog's text and that it fits its view, and the
 * list of failed fields on each screen. They also check that the identity and vehicle forms report
 * only the first invalid field per tap, walked field by field with expect.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.IdCardUploadActivity;
import com.elritec.chargepile.controller.activity.my.ImgPreviewActivity;
import com.elritec.chargepile.controller.activity.my.MyCarAuthentActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CarbonAuthRulesTest extends AuthJobBase {

    /**
     * Seeded account whose identity, licence and hand-held photo records all come back rejected,
     * as the messages asserted below show.
     */
    private static final String REJECTED = "13800000002";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the whole message must fit the dialog
    public void rejectedAccountListsTheFieldsAndShowsTheCode() {
        Activity c = mine(mainAs(REJECTED), R.id.frag_integral_btn, CarbonIntegralDetailsActivity.class);
        settled();
        assertEquals("认证失败 | 以下信息项未通过：姓名、身份证正面照(重新扫描身份证正面获取)、车牌号、行驶证图片(重新扫描行驶证获取)、"
                + "手持照片审核未通过，请参考上传照片要求后，重新提交审核。\n\n请到“碳账户”公众号重新提交认证。 | 我知道了", dialog());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content);
        // The laid-out text height must not exceed the view's height minus its padding, meaning no
        // line is cut off.
        assertTrue(message.getLayout().getHeight() <= message.getHeight() - message.getTotalPaddingTop() - message.getTotalPaddingBottom());
        assertEquals("了解详情", text(c, R.id.bind_btn));
        // The dialog's image leads to a preview screen whose long press must offer a visible save
        // button.
        inDialog(R.id.code_iv);
        Activity code = follow(ImgPreviewActivity.class);
        code.findViewById(R.id.p_img).performLongClick();
        assertEquals(View.VISIBLE, popup().findViewById(R.id.info_save_btn).getVisibility());
    }

    @Test
    public void rejectedRecordsNameTheirFieldsAndTheHandHeldPhotoMustBeRetaken() {
        Activity id = idCard(REJECTED);
        assertEquals("以下信息项未通过：姓名、身份证正面照(重新扫描身份证正面获取) | 我知道了", dialog());
        inDialog(R.id.tv_cancle);
        id.findViewById(R.id.c_next_btn).performClick();
        id.findViewById(R.id.c_next_btn).performClick();
        Activity car = follow(MyCarAuthentActivity.class);
        settled();
        assertEquals("以下信息项未通过：车牌号、行驶证图片(重新扫描行驶证获取) | 我知道了", dialog());
        inDialog(R.id.tv_cancle);
        car.findViewById(R.id.car_next_btn).performClick();
        Activity up = follow(IdCardUploadActivity.class);
        assertEquals("照片审核未通过，请参考上传照片要求后，重新提交审核 | 我知道了", dialog());
        up.findViewById(R.id.u_next_btn).performClick();
        // Tapping next with no photo chosen is refused before any upload.
        assertEquals("请选择上传的图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityChecksStopAtTheFirstBadFieldOfTheShownSide() throws Exception {
        Activity id = idCard(authUser(true, false));
        // Each pair first types a bad value and expects its toast, then a good one with no toast,
        // so the next pair's failure is the first bad field left; a single space counts as empty.
        expect(id, R.id.c_next_btn, R.id.c_name_tv, " ", "请输入姓名");
        expect(id, R.id.c_next_btn, R.id.c_name_tv, "李四", null);
        expect(id, R.id.c_next_btn, R.id.c_birth_tv, "1990/1/5", "请输入正确的出生日期,如[1900-01-01]");
        expect(id, R.id.c_next_btn, R.id.c_birth_tv, "1990-1-5", null);
        expect(id, R.id.c_next_btn, R.id.c_cardNumber_tv, "44030419900105123", "请输入18位数的身份证号码");
        expect(id, R.id.c_next_btn, R.id.c_cardNumber_tv, "44030419900105123X", null);
        // With every front-side field valid, this tap moves on to the other side, whose fields are
        // checked next.
        id.findViewById(R.id.c_next_btn).performClick();
        expect(id, R.id.c_next_btn, R.id.c_qfjg_tv, "", "请输入签发机关");
        expect(id, R.id.c_next_btn, R.id.c_qfjg_tv, "深圳市公安局", null);
        expect(id, R.id.c_next_btn, R.id.c_yxq_tv, "长期", "请输入正确的身份证有效期,如[1900-01-01]");
        // The first back press returns to the front side instead of leaving; the second asks for
        // confirmation.
        id.findViewById(R.id.top_back_btn).performClick();
        assertEquals(View.VISIBLE, id.findViewById(R.id.c_cardZ_linear).getVisibility());
        id.findViewById(R.id.top_back_btn).performClick();
        assertEquals("您确定退出当前操作？ | 取消 | 确定", dialog());
    }

    @Test
    public void vehicleChecksStopAtTheFirstBadField() throws Exception {
        Activity car = vehicle(authUser(true, true));
        // The same bad-then-good pattern; dates take an unpadded year-month-day such as 2019-1-1,
        // but not a bare year or a year-month.
        expect(car, R.id.car_next_btn, R.id.car_address_tv, "", "请输入地址");
        expect(car, R.id.car_next_btn, R.id.car_address_tv, "深圳", null);
        expect(car, R.id.car_next_btn, R.id.car_date_tv, "2019", "请输入正确的发证日期,如[1900-01-01]");
        expect(car, R.id.car_next_btn, R.id.car_date_tv, "2019-1-1", null);
        expect(car, R.id.car_next_btn, R.id.car_engine_tv, "", "请输入发动机号");
        expect(car, R.id.car_next_btn, R.id.car_engine_tv, "E1", null);
        expect(car, R.id.car_next_btn, R.id.car_rDate_tv, "2019-01", "请输入正确的注册日期,如[1900-01-01]");
    }

    /** Types the value; with a message, taps the button and expects that toast. */
    private void expect(Activity a, int button, int field, String value, String toast) {
        ((EditText) a.findViewById(field)).setText(value);
        // With a null toast the value is only typed. Toasts are reset first, so one left from an
        // earlier step cannot satisfy the assertion.
        if (toast != null) {
            ShadowToast.reset();
            a.findViewById(button).performClick();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }
}
