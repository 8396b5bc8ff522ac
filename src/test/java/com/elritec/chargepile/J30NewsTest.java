/*
 * Opens the news list from the discovery tab and checks one row's text. It also checks that a
 * short first page leaves the footer empty. A row click must then open the article screen with
 * that item's title and page from the fake server.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.discovery.InformationActivity;
import com.elritec.chargepile.controller.activity.discovery.InformationDetailActivity;
import com.elritec.chargepile.widget.XListView;

import org.junit.Test;

public class J30NewsTest extends JobTestBase {

    @Test
    public void newsListShowsItemsAndARowOpensTheArticle() {
        Activity main = mainAs("13800000001");
        main.findViewById(R.id.rb_discovery).performClick();
        waitFor("the discovery tab", () -> main.findViewById(R.id.find_new_tv) != null);
        main.findViewById(R.id.find_new_tv).performClick();
        Activity news = follow(InformationActivity.class);
        ListView list = (ListView) news.findViewById(R.id.news_list);
        // The adapter count includes the XListView header and footer, so 4 means two news items.
        // Child 1 is the first item because child 0 is the header.
        waitFor("the news", () -> list.getAdapter().getCount() == 4); // header + 2 + footer
        assertEquals("[2024-05-01 09:00:00, 福田新增快充站, 福田中心充电站新增两台60kW直流快充桩。, 查看全文]",
                texts(list.getChildAt(1)).toString());
        assertEquals("[]", texts(((XListView) list).mFooterView).toString()); // a short page is the last
        // Position 2 with id 1 is the second item, whose title and page the detail screen must
        // show.
        list.performItemClick(list.getChildAt(2), 2, 1);
        Activity detail = follow(InformationDetailActivity.class);
        assertEquals("夜间充电优惠", ((TextView) detail.findViewById(R.id.top_title_tv)).getText().toString());
        String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/page/news2", url);
    }
}
