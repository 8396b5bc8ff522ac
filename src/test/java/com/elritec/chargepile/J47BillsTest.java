/*
 * Covers the list of transaction records and the carbon-point record list, which are two modes of
 * the same records page. The first test seeds 20 top-ups and checks paging through the list footer
 * and the detail of the newest record. The second test reads the last two rows of an existing
 * account's carbon-point records. The rows and row helpers share one convention: adapter position
 * n is the nth data item, because the list carries one header.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.BalanceActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionDetailActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionRecordsActivity;
import com.elritec.chargepile.widget.XListView;

import java.util.List;

import org.junit.Test;

public class J47BillsTest extends WalletJobBase {

    @Test
    public void billsPageByTwentyAndOpenTheirDetail() throws Exception {
        walletUser(100);
        String last = null;
        // The amounts run from 100 to 2000 hundredths, that is 1.00 to 20.00. Added to the 1.00
        // seed they give 1.00 + 210.00 = 211.00, the balance the newest record must show.
        for (int i = 1; i <= 20; i++) last = topUp(i * 100);
        Activity b = mine(mainAs(phone), R.id.frag_toBalance_tv, BalanceActivity.class);
        b.findViewById(R.id.top_control_btn).performClick();
        Activity bills = follow(MyTransactionRecordsActivity.class);
        XListView list = (XListView) bills.findViewById(R.id.bill_list);
        // The first page holds exactly 20 records, although more exist.
        waitFor("page 1", () -> rows(list) == 20);
        // Clicking the footer requests the next page.
        list.mFooterView.performClick();
        // Page 2 adds only one row, so the backend holds 21 records in all.
        waitFor("page 2", () -> rows(list) == 21);
        // Row 21 is the oldest record. Its first and third texts are the type and the signed
        // amount.
        List<String> oldest = texts(row(list, 21));
        assertEquals("充值 +1.00", oldest.get(0) + " " + oldest.get(2));
        // Position 1 is the newest record, the 20.00 top-up whose order number topUp returned
        // last.
        list.performItemClick(row(list, 1), 1, 1);
        Activity d = follow(MyTransactionDetailActivity.class);
        assertEquals("入账 +20.00 " + last + " 211.00", text(d, R.id.md_type_tv) + " " + text(d, R.id.md_money_tv)
                + " " + text(d, R.id.md_order_tv) + " " + text(d, R.id.md_balance_tv));
    }

    @Test
    public void carbonPointRecordsOfAnOpenAccount() {
        Activity c = mine(mainAs("13800000001"), R.id.frag_integral_btn, CarbonIntegralDetailsActivity.class);
        // The top button reads 账单 only after the account status reply has arrived, and only then
        // does it lead to the records page.
        waitFor("account status", () -> "账单".contentEquals(((android.widget.Button) c.findViewById(R.id.top_control_btn)).getText()));
        c.findViewById(R.id.top_control_btn).performClick();
        Activity pts = follow(MyTransactionRecordsActivity.class);
        XListView list = (XListView) pts.findViewById(R.id.bill_list);
        waitFor("records", () -> rows(list) >= 2);
        assertEquals("碳积分", text(pts, R.id.top_title_tv));
        // rows(list) - 1 and rows(list) are the last two data items, so the expected pair is the
        // oldest two records, listed newest first.
        assertEquals("[充电减排获得碳积分, 2024-05-02 19:30:00, +35] [碳积分兑换, 2024-04-20 08:00:00, -15]",
                texts(row(list, rows(list) - 1)) + " " + texts(row(list, rows(list))));
    }

    /**
     * Counts data rows only, without the header and footer views that the adapter also reports.
     */
    private static int rows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The row view at list position n (1 = first item, after the header). */
    private static android.view.View row(ListView l, int n) {
        // n is passed unchanged as the adapter position, so this relies on the list having exactly
        // one header.
        return l.getAdapter().getView(n, null, l);
    }
}
