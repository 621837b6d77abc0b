/*
 * Tests the supplier list opened from the client tab for several users, checking both the rows
 * shown and the query that reached /app/clue/list/v1.1 through server.lastParams. addSigned copies
 * an existing supplier row to add a signed supplier with its own ids, owner and one record, so the
 * data must be seeded before the list loads or reloads. Which filter views appear, and which
 * request parameter each pick sets, differ for admin, manager, staff and other. The last test
 * posts EventTrailEdit on the default EventBus and settles, so the open list must be subscribed.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.EventTrailEdit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The supplier list (the signed clues) reached from the client tab: search, the role's filters,
 * a row to the detail, "new" to a new clue, and the reload on a clue's edit event.
 */
public class SupplierListActivityTest extends BackEndTest {

    private static Activity open(String user, String password) throws Exception {
        return AppTestSupport.openFromClientTab(user, password, R.id.clientSupplier);
    }

    /**
     * rows holds only the recycler's texts, while shown covers the whole window, including the
     * empty view and the filter labels.
     */
    private static List<String> rows(Activity list) {
        return AppTestSupport.texts(list.findViewById(R.id.recyclerView));
    }

    private static List<String> shown(Activity list) {
        return AppTestSupport.texts(list.getWindow().getDecorView());
    }

    /** A signed supplier of `owner` on the server, with one record. */
    private static void addSigned(int id, String name, String owner) {
        // deepCopy keeps the template at index 2 unchanged; clueId is the id plus 100, so 71 gives
        // 171, and categories is emptied.
        JsonObject s = server.table("suppliers").get(2).getAsJsonObject().deepCopy();
        s.addProperty("supplierId", id);
        s.addProperty("clueId", id + 100);
        s.addProperty("supplierName", name);
        s.addProperty("ownerId", owner);
        s.add("categories", new JsonArray());
        server.table("suppliers").add(s);
        JsonObject record = new JsonObject();
        record.addProperty("supplierId", id);
        record.addProperty("recordTitle", "签约");
        // createTime is the current time in epoch milliseconds.
        record.addProperty("createTime", System.currentTimeMillis());
        server.table("records").add(record);
    }

    @Test
    public void searchNarrowsTheSuppliersAndANoResultSearchShowsTheEmptyView() throws Exception {
        // Seeded before the list opens, so the first load already includes it.
        addSigned(71, "杭州优品家居有限公司", "1005");
        Activity list = open("admin", "admin123");
        assertTrue(rows(list).containsAll(Arrays.asList("广州明亮照明科技有限公司", "杭州优品家居有限公司")));

        AppTestSupport.search(list, "明亮");
        // The search box's text is sent as the keywords parameter.
        assertEquals("明亮", server.lastParams("/app/clue/list/v1.1").get("keywords"));
        assertTrue(rows(list).contains("广州明亮照明科技有限公司"));
        assertFalse(rows(list).contains("杭州优品家居有限公司"));

        AppTestSupport.search(list, "没有这家");
        // A search with no match leaves the recycler without any text and shows the search's empty
        // message.
        assertEquals(Arrays.asList(), rows(list));
        assertTrue(shown(list).contains("暂无相关供应商信息"));

        // clearing the box lists them all again
        ((EditText) list.findViewById(R.id.searchInputView)).setText("");
        // settle waits for the reload started by emptying the box.
        AppTestSupport.settle();
        assertTrue(rows(list).containsAll(Arrays.asList("广州明亮照明科技有限公司", "杭州优品家居有限公司")));
        assertFalse(shown(list).contains("暂无相关供应商信息"));
    }

    @Test
    public void theFiltersFollowTheUsersRole() throws Exception {
        // admin: company and category
        Activity list = open("admin", "admin123");
        assertTrue(shown(list).containsAll(Arrays.asList("所属公司", "经营品类")));
        // For admin the third filter exists but is not shown.
        assertFalse(list.findViewById(R.id.flFilterThree).isShown());
        AppTestSupport.pickFilter(list, R.id.flFilterOne, "东方商贸有限公司");
        // Picking a company sends its name as the company parameter; nothing matches, so the
        // filter's empty message appears, which differs from the search's.
        assertEquals("东方商贸有限公司", server.lastParams("/app/clue/list/v1.1").get("company"));
        assertTrue(shown(list).containsAll(Arrays.asList("东方商贸有限公司", "暂无供应商信息")));

        // manager: and whose suppliers, all at first
        list = open("manager", "manager123");
        assertTrue(shown(list).containsAll(Arrays.asList("所属公司", "经营品类", "全部供应商", "广州明亮照明科技有限公司")));
        // The manager's first load sends signStatus 1.
        assertEquals("1", server.lastParams("/app/clue/list/v1.1").get("signStatus"));
        AppTestSupport.pickFilter(list, R.id.flFilterThree, "我的供应商");
        // Picking the own-suppliers option of the third filter sends type 2.
        assertEquals("2", server.lastParams("/app/clue/list/v1.1").get("type"));
        assertTrue(shown(list).containsAll(Arrays.asList("我的供应商", "暂无供应商信息")));

        // staff: the category alone, in the first place
        list = open("staff", "staff123");
        assertTrue(shown(list).contains("经营品类"));
        assertFalse(shown(list).contains("所属公司"));
        AppTestSupport.pickFilter(list, R.id.flFilterOne, "灯具照明");
        Map<String, String> asked = server.lastParams("/app/clue/list/v1.1");
        // A category pick sends the category's id rather than its name: 4 for this pick and 1 for
        // the next.
        assertEquals("4", asked.get("category"));
        assertTrue(rows(list).contains("广州明亮照明科技有限公司"));
        AppTestSupport.pickFilter(list, R.id.flFilterOne, "地板");
        assertEquals("1", server.lastParams("/app/clue/list/v1.1").get("category"));
        assertTrue(shown(list).containsAll(Arrays.asList("地板", "暂无供应商信息")));

        // other: no filter
        list = open("other", "other123");
        // This role gets no category filter at all.
        assertFalse(shown(list).contains("经营品类"));
    }

    @Test
    public void aRowOpensTheDetailNewOpensANewClueAndAnEditEventReloads() throws Exception {
        Activity list = open("staff", "staff123");
        AppTestSupport.row(list.findViewById(R.id.recyclerView), "广州明亮照明科技有限公司").performClick();
        Intent detail = AppTestSupport.awaitStarted();
        assertEquals(TrailDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its supplier id as a string extra.
        assertEquals("3", detail.getStringExtra("supplierId"));
        // ivRightView is the list's new-clue button.
        list.findViewById(R.id.ivRightView).performClick();
        assertEquals(NewTrailActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());

        // This supplier is seeded after the list has loaded, so it shows up only if the list
        // reloads, which tells whether each event caused a reload.
        addSigned(72, "苏州雅居家具有限公司", "1003");
        // a deleted supplier that is not listed leaves the list as it is
        EventBus.getDefault().post(new EventTrailEdit("999", EventTrailEdit.TrailEditType.DELETE));
        AppTestSupport.settle();
        assertFalse(rows(list).contains("苏州雅居家具有限公司"));
        // an edited one reloads it
        EventBus.getDefault().post(new EventTrailEdit("3", EventTrailEdit.TrailEditType.EDIT));
        AppTestSupport.settle();
        // Both rows being present shows that the reload fetched the list again without dropping
        // the old rows.
        assertTrue(rows(list).containsAll(Arrays.asList("苏州雅居家具有限公司", "广州明亮照明科技有限公司")));
    }
}
