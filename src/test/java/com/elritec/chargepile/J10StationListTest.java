/*
 * Checks the station list: its default order, the text of one row, sorting by price, a filter for
 * private points, and how search behaves with the filter and with no match.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class J10StationListTest extends StationJobBase {

    @Test
    public void searchSortFilterAndEmpty() {
        ListView list = openList();
        assertEquals("[福田中心充电站, 会展中心地下充电站, 香蜜湖社区充电站, 车公庙专用充电点]", names(list));
        // Pins the fourth row's full text, including its counts of free and total quick and slow
        // ports.
        assertEquals("车公庙专用充电点 3.2km 5.0分 快充： 空闲1/共1个 慢充： 空闲0/共0个 暂未开放APP充电，敬请期待", rows(list).get(3));
        main.findViewById(R.id.order_linear).performClick();
        popup().findViewById(R.id.order_price_rb).performClick();
        waitFor("cheapest first", () -> names(list).equals("[香蜜湖社区充电站, 会展中心地下充电站, 福田中心充电站, 车公庙专用充电点]"));
        main.findViewById(R.id.filter_linear).performClick();
        View filter = popup();
        filter.findViewById(R.id.filter_sz_cb).performClick();
        filter.findViewById(R.id.filter_confirm_btn).performClick();
        waitFor("private only", () -> names(list).equals("[车公庙专用充电点]"));
        search("会展");
        // Searching after filtering shows the match even though it is not private, so a search
        // resets the filter.
        waitFor("search clears the filter", () -> names(list).equals("[会展中心地下充电站]"));
        search("没有这个站");
        waitToast("没有找到符合条件的充电站！");
        assertEquals(View.VISIBLE, main.findViewById(R.id.plv_empty_linear).getVisibility());
    }

    private void search(String text) {
        EditText search = main.findViewById(R.id.list_search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Keeps each row's text up to its first space, which works because the station names contain
     * no spaces. For example, "车公庙专用充电点 3.2km 5.0分 ..." gives "车公庙专用充电点".
     */
    private static String names(ListView list) {
        List<String> rows = rows(list);
        return rows.stream().map(r -> r.split(" ")[0]).collect(Collectors.toList()).toString();
    }
}
