/*
 * Tests the high-seas supplier list reached from the client tab, against the BackEndTest server.
 * Each test checks the visible rows and the parameters last sent to the supplier list endpoint.
 * addUnclaimed copies table row 5, gives it new ids, a company and one category, and appends it
 * before the screen loads, so a test can add suppliers of its own. The tests cover the company and
 * category filters, search with its empty views, claims that are cancelled, refused by the server
 * or accepted, and later pages loading while scrolling.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The high seas (suppliers nobody follows) reached from the client tab: filters, search, paging,
 * and claiming a supplier, which makes it the user's clue.
 */
public class HighSeasListActivityTest extends BackEndTest {

    private static Activity open(String user, String password) throws Exception {
        return AppTestSupport.openFromClientTab(user, password, R.id.clientHighSeas);
    }

    private static List<String> rows(Activity list) {
        return AppTestSupport.texts(list.findViewById(R.id.recyclerView));
    }

    private static List<String> shown(Activity list) {
        return AppTestSupport.texts(list.getWindow().getDecorView());
    }

    /** A supplier on the high seas, of 东方商贸 selling 五金工具 (no other test filters for these). */
    private static JsonObject addUnclaimed(int id, String name) {
        JsonObject s = server.table("suppliers").get(5).getAsJsonObject().deepCopy();
        s.addProperty("supplierId", id);
        s.addProperty("clueId", id + 100);
        s.addProperty("supplierName", name);
        s.addProperty("company", "东方商贸有限公司");
        JsonArray categories = new JsonArray();
        categories.add(6);
        s.add("categories", categories);
        server.table("suppliers").add(s);
        return s;
    }

    @Test
    public void theFiltersAndTheSearchNarrowTheHighSeas() throws Exception {
        Activity list = open("staff", "staff123");
        assertTrue(rows(list).containsAll(Arrays.asList("绵阳森林家居有限公司", "北京美居建材有限公司", "经营品类: 地板，家具建材")));

        AppTestSupport.pickFilter(list, R.id.flFilterOne, "华盛成都分公司");
        assertEquals("华盛成都分公司", server.lastParams("/app/supplier/list/v1.1").get("company"));
        // With the branch filter on, exactly one row remains. Its texts are, in order: the claim
        // button, the name and the categories line.
        assertEquals(Arrays.asList("认领", "绵阳森林家居有限公司", "经营品类: 家具建材"), rows(list));
        assertTrue(shown(list).contains("华盛成都分公司"));
        // the same company again clears the filter
        AppTestSupport.pickFilter(list, R.id.flFilterOne, "华盛成都分公司");
        assertTrue(shown(list).contains("所属公司"));
        assertTrue(rows(list).containsAll(Arrays.asList("绵阳森林家居有限公司", "北京美居建材有限公司")));

        AppTestSupport.pickFilter(list, R.id.flFilterTwo, "地板");
        // The category filter sends an id rather than its name; 地板 is sent as "1".
        assertEquals("1", server.lastParams("/app/supplier/list/v1.1").get("category"));
        assertEquals(Arrays.asList("认领", "北京美居建材有限公司", "经营品类: 地板，家具建材"), rows(list));
        AppTestSupport.pickFilter(list, R.id.flFilterTwo, "灯具照明");
        // A category with no unclaimed suppliers shows the high seas' own empty text, unlike the
        // search's 暂无相关线索.
        assertTrue(shown(list).contains("公海暂无线索"));

        AppTestSupport.search(list, "没有这家");
        assertEquals("没有这家", server.lastParams("/app/supplier/list/v1.1").get("keywords"));
        assertTrue(shown(list).contains("暂无相关线索"));
    }

    @Test
    public void aClaimedSupplierLeavesTheHighSeasAndBecomesTheUsersClue() throws Exception {
        JsonObject taken = addUnclaimed(81, "南京新材料有限公司");
        Activity list = open("staff", "staff123");
        RecyclerView rows = list.findViewById(R.id.recyclerView);

        // cancelled: nothing is asked
        AppTestSupport.row(rows, "广州雅致卫浴有限公司").findViewById(R.id.btnClaim).performClick();
        assertEquals(Arrays.asList("认领", "确定认领该供应商吗？", "取消", "确定"), AppTestSupport.texts(AppTestSupport.dialog()));
        AppTestSupport.tap(AppTestSupport.dialog(), "取消");
        AppTestSupport.settle();
        // A cancelled claim sends nothing, so the claim endpoint still has no recorded parameters.
        assertNull(server.lastParams("/app/supplier/claim"));

        // someone else took it meanwhile: the server's answer is shown and nothing opens
        taken.addProperty("ownerId", "1005");
        AppTestSupport.row(rows, "南京新材料有限公司").findViewById(R.id.btnClaim).performClick();
        AppTestSupport.tap(AppTestSupport.dialog(), "确定");
        AppTestSupport.settle();
        assertEquals("该供应商已被领取", ShadowToast.getTextOfLatestToast());
        assertEquals("1005", taken.get("ownerId").getAsString());
        assertNull(shadowOf(AppTestSupport.app()).getNextStartedActivity());

        AppTestSupport.row(rows, "广州雅致卫浴有限公司").findViewById(R.id.btnClaim).performClick();
        AppTestSupport.tap(AppTestSupport.dialog(), "确定");
        Intent detail = AppTestSupport.awaitStarted();
        AppTestSupport.settle();
        assertEquals("8", server.lastParams("/app/supplier/claim").get("supplierId"));
        // The accepted claim writes the claiming user's id into the supplier row. The detail opens
        // with the same supplierId that was sent.
        assertEquals("1003", server.table("suppliers").get(7).getAsJsonObject().get("ownerId").getAsString());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TrailDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("supplierId"));
        // The claimed row leaves the list without the screen being reopened, while the other
        // unclaimed rows stay.
        assertFalse(rows(list).contains("广州雅致卫浴有限公司"));
        assertTrue(rows(list).contains("绵阳森林家居有限公司"));

        // The claimed supplier now appears among the staff user's clues, next to one they already
        // had.
        Activity clues = AppTestSupport.openFromClientTab("staff", "staff123", R.id.clientClueMore);
        assertTrue(rows(clues).containsAll(Arrays.asList("广州雅致卫浴有限公司", "北京安信木业有限公司")));
    }

    @Test
    public void theNextPageLoadsAsTheListScrolls() throws Exception {
        // Twelve extra suppliers, with ids 90 to 101, so the high seas hold more than one page of
        // ten.
        for (int i = 0; i < 12; i++) {
            addUnclaimed(90 + i, "公海五金" + i + "厂");
        }
        Activity list = open("admin", "admin123");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first load asks for page "1" and shows ten rows.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("1", server.lastParams("/app/supplier/list/v1.1").get("page"));

        // Each round scrolls to the current last row so the list asks for the next page, then
        // settles. Three rounds cover up to four pages of ten.
        for (int i = 0; i < 3; i++) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            rows(list);
            AppTestSupport.settle();
        }
        // Counts suppliers whose ownerId is empty, so the expected total follows the table as it
        // is. The adapter must end with exactly that many rows: every page loaded, with no row
        // loaded twice.
        int unclaimed = 0;
        for (int i = 0; i < server.table("suppliers").size(); i++) {
            unclaimed += server.table("suppliers").get(i).getAsJsonObject().get("ownerId").getAsString().isEmpty() ? 1 : 0;
        }
        assertEquals(unclaimed, rows.getAdapter().getItemCount());
        assertTrue(rows(list).contains("公海五金11厂"));
    }
}
