/*
 * Opens the carbon-point explanation for a new user and saves its QR image through the popup. The
 * toast holds the saved path after its six-character prefix, and the file at that path must not be
 * empty.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralExplainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J59CarbonIntroTest extends JobTestBase {

    @Test
    public void introSavesTheQrCodeToTheGallery() throws Exception {
        Activity c = mine(mainAs(newUser()), R.id.frag_integral_btn, CarbonIntegralDetailsActivity.class);
        Button top = (Button) c.findViewById(R.id.top_control_btn);
        // The top button gets a drawable at index 2, the right-hand slot of getCompoundDrawables,
        // once the account status reply has been applied.
        waitFor("account status", () -> top.getCompoundDrawables()[2] != null);
        c.findViewById(R.id.bind_btn).performClick();
        Activity intro = follow(CarbonIntegralExplainActivity.class);
        // Clicking the image opens the popup with the save button.
        intro.findViewById(R.id.ep_iv).performClick();
        popup().findViewById(R.id.info_save_btn).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // 图片已保存至 is six characters long, so substring(6) is the file path the app wrote.
        assertTrue(toast, toast.startsWith("图片已保存至") && new File(toast.substring(6)).length() > 0);
    }
}
