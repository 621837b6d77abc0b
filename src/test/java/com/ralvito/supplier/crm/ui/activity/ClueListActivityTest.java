/*
 * Drives the clue list reached through 更多 on the client tab. Each test logs in as a different role
 * against the BackEndTest server. The tests assert both the texts shown and the parameters that
 * the list and status endpoints last received. The helpers read texts from the recycler view or
 * the whole window and find a row by supplier name. The tests cover keyword search and the empty
 * view, role-dependent filters and row statuses, the detail and add screens, converting a clue to
 * a supplier, and the list reloading after an EventTrailEdit is posted on the default EventBus.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.EventTrailEdit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The clue list ("更多" on the client tab): ClueListFragment with its search bar, the role's
 * filters, the rows' statuses, a row to the detail, transferring a clue to the suppliers, and the
 * reload on a clue's edit event.
 */
public class ClueListActivityTest extends BackEndTest {

    /**
     * Each call logs in again and opens a new screen. This is how a test switches user partway
     * through, as the role test does.
     */
    private static Activity open(String user, String password) throws Exception {
        return AppTestSupport.openFromClientTab(user, password, R.id.clientClueMore);
    }

    /**
     * Only the recycler's texts, so an empty result is an empty list even while the window shows a
     * placeholder.
     */
    private static List<String> rows(Activity list) {
        return AppTestSupport.texts(list.findViewById(R.id.recyclerView));
    }

    private static List<String> shown(Activity list) {
        return AppTestSupport.texts(list.getWindow().getDecorView());
    }

    private static View row(Activity list, String supplier) {
        return AppTestSupport.row(list.findViewById(R.id.recyclerView), supplier);
    }

    @Test
    public void searchNarrowsTheCluesAndANoResultSearchShowsTheEmptyView() throws Exception {
        Activity list = open("admin", "admin123");
        assertEquals("线索", shown(list).get(0));
        assertTrue(rows(list).containsAll(Arrays.asList("北京安信木业有限公司", "深圳佳厨电器有限公司")));

        AppTestSupport.search(list, "安信");
        // The search term reaches the server unchanged as "keywords"; the narrowing is checked in
        // the rows that come back.
        assertEquals("安信", server.lastParams("/app/clue/list/v1.1").get("keywords"));
        assertTrue(rows(list).contains("北京安信木业有限公司"));
        assertFalse(rows(list).contains("深圳佳厨电器有限公司"));

        AppTestSupport.search(list, "没有这条");
        // No match leaves the recycler with no text at all. The 暂无相关线索 placeholder is shown
        // elsewhere in the window.
        assertEquals(Arrays.asList(), rows(list));
        assertTrue(shown(list).contains("暂无相关线索"));

        ((EditText) list.findViewById(R.id.searchInputView)).setText("");
        AppTestSupport.settle();
        assertTrue(rows(list).containsAll(Arrays.asList("北京安信木业有限公司", "深圳佳厨电器有限公司")));
    }

    @Test
    public void eachRoleSeesItsFiltersAndTheRowsTheirStatus() throws Exception {
        Activity list = open("admin", "admin123");
        assertTrue(shown(list).containsAll(Arrays.asList("所属公司", "经营品类")));
        // The admin sees every status. An invalid clue hides its 转供应商 button, while a valid one
        // shows its intent percentage and the button.
        assertTrue(AppTestSupport.texts(row(list, "深圳佳厨电器有限公司")).contains("待审核"));
        assertTrue(AppTestSupport.texts(row(list, "上海恒力五金制品厂")).contains("无效"));
        assertFalse(row(list, "上海恒力五金制品厂").findViewById(R.id.tvTransferSupplier).isShown());
        assertTrue(AppTestSupport.texts(row(list, "北京安信木业有限公司")).containsAll(Arrays.asList("意向指数：50%", "转供应商")));
        // The company filter is sent as "company" with the branch name, and the rows shrink to
        // that branch's clues.
        AppTestSupport.pickFilter(list, R.id.flFilterOne, "华盛成都分公司");
        assertEquals("华盛成都分公司", server.lastParams("/app/clue/list/v1.1").get("company"));
        assertTrue(rows(list).contains("成都蓝天卫浴有限公司"));
        assertFalse(rows(list).contains("北京安信木业有限公司"));

        list = open("manager", "manager123");
        assertTrue(shown(list).containsAll(Arrays.asList("所属公司", "经营品类", "全部线索")));
        Map<String, String> asked = server.lastParams("/app/clue/list/v1.1");
        // The manager's first request already carries type "1" with 全部线索 selected, and signStatus
        // "0". Choosing 我的线索 changes type to "2".
        assertEquals("1", asked.get("type"));
        assertEquals("0", asked.get("signStatus"));
        AppTestSupport.pickFilter(list, R.id.flFilterThree, "我的线索");
        assertEquals("2", server.lastParams("/app/clue/list/v1.1").get("type"));
        assertTrue(rows(list).contains("上海恒力五金制品厂"));
        assertFalse(rows(list).contains("深圳佳厨电器有限公司"));

        // staff: no filters; their reported clue reads as reported
        list = open("staff2", "staff123");
        // The staff user gets no filter bar, and their own reported clue reads 已上报 rather than
        // 待审核.
        assertFalse(list.findViewById(R.id.llFilter).isShown());
        assertTrue(AppTestSupport.texts(row(list, "深圳佳厨电器有限公司")).contains("已上报"));
    }

    @Test
    public void aRowOpensTheDetailAndTransferMakesTheClueASupplier() throws Exception {
        Activity list = open("other", "other123");
        row(list, "东方家电贸易行").performClick();
        Intent detail = AppTestSupport.awaitStarted();
        assertEquals(TrailDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives supplierId "9" as a string extra, while the transfer below sends
        // clueId "109". The two ids differ, so each must be taken from the right field.
        assertEquals("9", detail.getStringExtra("supplierId"));
        list.findViewById(R.id.ivRightView).performClick();
        assertEquals(NewTrailActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());

        row(list, "东方家电贸易行").findViewById(R.id.tvTransferSupplier).performClick();
        // The confirm dialog's texts come in this order: title, question, cancel, confirm.
        assertEquals(Arrays.asList("转为供应商", "确定将该线索转为供应商吗？", "取消", "确定"), AppTestSupport.texts(AppTestSupport.dialog()));
        AppTestSupport.tap(AppTestSupport.dialog(), "确定");
        AppTestSupport.settle();
        // The change-status call must carry the clue's id and type "1". The supplier row then
        // holds clueStatus 1, and the only row left the list, so 暂无线索 shows.
        Map<String, String> asked = server.lastParams("/app/clue/change/status");
        assertEquals("109", asked.get("clueId"));
        assertEquals("1", asked.get("type"));
        assertEquals(1, server.table("suppliers").get(8).getAsJsonObject().get("clueStatus").getAsInt());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(list).contains("暂无线索"));

        // a clue added elsewhere shows once its event arrives
        JsonObject added = server.table("suppliers").get(8).getAsJsonObject().deepCopy();
        added.addProperty("supplierId", 75);
        added.addProperty("clueId", 175);
        added.addProperty("supplierName", "东方电器维修部");
        added.addProperty("clueStatus", 3);
        server.table("suppliers").add(added);
        // The event carries the new supplier id as a string with type NEW; after settle the list
        // has reloaded and shows the added name.
        EventBus.getDefault().post(new EventTrailEdit("75", EventTrailEdit.TrailEditType.NEW));
        AppTestSupport.settle();
        assertTrue(rows(list).contains("东方电器维修部"));

        // The converted clue must now be listed under the client tab's suppliers entry for the
        // same user.
        Activity suppliers = AppTestSupport.openFromClientTab("other", "other123", R.id.clientSupplier);
        assertTrue(AppTestSupport.texts(suppliers.findViewById(R.id.recyclerView)).contains("东方家电贸易行"));
    }
}
