/*
 * Fakes an installed map app and opens a station's detail from the list. It checks that navigation
 * starts an intent for that app, with the station's coordinates as the destination in its URI.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;

public class J12NavigateTest extends StationJobBase {

    @Test
    public void detailNavigationOpensTheMapAppAtTheStation() throws Exception {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        Activity detail = openRow(openList(), "福田中心充电站");
        waitFor("detail", () -> screen(detail).contains("福华三路100号"));
        detail.findViewById(R.id.fDetail_dh_btn).performClick();
        popup().findViewById(R.id.map_baidu_btn).performClick();
        // Robolectric records started intents instead of launching them, so the next started
        // activity is the navigation request.
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertEquals("baidumap://map/direction?destination=latlng:22.5451,114.0601|name:终点&coord_type=bd09ll&mode=driving",
                nav.getDataString());
    }
}
