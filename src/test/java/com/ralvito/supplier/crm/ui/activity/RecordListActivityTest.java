/*
 * Seeds 23 extra follow records for supplier 1 into the back end's "records" table. It then opens
 * that clue's detail and follows 更多 > to the record list. With the two seeded records the clue has
 * 25 in all. The first page shows 20, and scrolling to the end loads page 2, bringing the list to
 * 25.
 */
package com.ralvito.supplier.crm.ui.activity;

import static com.ralvito.supplier.crm.AppTestSupport.awaitStarted;
import static com.ralvito.supplier.crm.AppTestSupport.open;
import static com.ralvito.supplier.crm.AppTestSupport.settle;
import static com.ralvito.supplier.crm.AppTestSupport.tap;
import static com.ralvito.supplier.crm.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;

/** A clue's follow records, opened from its detail, twenty to a page. */
public class RecordListActivityTest extends BackEndTest {

    @Test
    public void theRecordsComeTwentyAtATimeAndTheNextPageLoadsAtTheEndOfTheList() throws Exception {
        // 23 more follow records for the clue, a minute apart, besides its two seeded ones
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 23; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("supplierId", 1);
            record.addProperty("recordTitle", "张伟添加了跟进记录");
            // createTime steps back one minute per record from now, so record 1 is the newest of
            // those added.
            record.addProperty("createTime", now - i * 60_000L);
            record.addProperty("content", "第" + i + "次电话跟进");
            server.table("records").add(record);
        }
        AppTestSupport.login("staff", "staff123");
        // supplierId goes in as the string "1", the clue whose records were seeded above.
        Activity detail = open(new Intent(AppTestSupport.app(), TrailDetailActivity.class).putExtra("supplierId", "1"));
        tap(detail.getWindow().getDecorView(), "更多 >");
        Activity records = open(awaitStarted());
        RecyclerView list = records.findViewById(R.id.rvList);
        assertEquals("联系记录", texts(records.getWindow().getDecorView()).get(0));
        // Only the first page, 20 of the 25 records, is loaded on opening.
        assertEquals(20, list.getAdapter().getItemCount());

        // the user scrolls down to the end of the first page
        list.scrollBy(0, 5000);
        settle();

        // The remaining 5 arrive after the second request, which asked for page "2", as checked
        // next.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("2", server.lastParams("/app/clue/detail/record/list").get("page"));
        list.scrollToPosition(24);
        // The last row, at position 24, shows text none of the added records carry, so the second
        // page reached a seeded record.
        assertTrue(texts(list).contains("从公海领取"));
    }
}
