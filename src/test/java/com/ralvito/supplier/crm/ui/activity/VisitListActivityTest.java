/*
 * Tests VisitListActivity against the fake back end. Each test logs in as staff, manager or admin
 * and opens the list, then checks both the texts shown and the parameters of the last
 * /app/interview/list request. Filters are picked through AppTestSupport, and each pick is judged
 * by the request it sends and the rows that come back.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The visit list, opened from the client tab and as "my visits" from the mine tab: its filters by
 * time, status, whose visits and company, the search, and the rows and button that open the
 * other visit screens.
 */
public class VisitListActivityTest extends BackEndTest {

    /** Logs in and taps 拜访 on the client tab; the list has loaded when it shows `loaded`. */
    private static VisitListActivity open(String user, String password, String loaded) throws Exception {
        // Opens the list from the visit entry on the client tab; waiting for the loaded text means
        // the first response has been shown.
        VisitListActivity list = (VisitListActivity) AppTestSupport.openFromClientTab(user, password, R.id.clientVisit);
        assertTrue(shows(list, loaded));
        return list;
    }

    /**
     * Texts of all views in the window as AppTestSupport.texts returns them; tests read index 0 as
     * the title.
     */
    private static List<String> shown(VisitListActivity list) {
        return AppTestSupport.texts(list.getWindow().getDecorView());
    }

    /** Whether the list comes to show all of `texts`. */
    private static boolean shows(VisitListActivity list, String... texts) throws InterruptedException {
        return AppTestSupport.await(() -> shown(list).containsAll(Arrays.asList(texts)));
    }

    private static ViewGroup rows(VisitListActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    /**
     * Only the latest list request's parameters, so after a filter change a check must wait for
     * the new request.
     */
    private static Map<String, String> asked() {
        return server.lastParams("/app/interview/list");
    }

    @Test
    public void theClientTabListsThisWeeksVisitsWhoseRowOpensTheDetailsAndTheButtonANewVisit() throws Exception {
        VisitListActivity list = open("staff", "staff123", "北京安信木业有限公司");

        List<String> texts = shown(list);
        assertEquals("拜访", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("本周拜访", "全部状态", "建国路88号SOHO现代城A座1201")));
        assertFalse(texts.contains("东方家电贸易行"));
        // For staff the default time filter sends time 1 and no type.
        assertEquals("1", asked().get("time"));
        assertNull(asked().get("type"));

        // the newest first: today's visit 1 comes before an older one at the same supplier
        AppTestSupport.row(rows(list), "北京安信木业有限公司").performClick();
        Intent details = AppTestSupport.awaitStarted();
        assertEquals(VisitDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("interviewId"));

        // The title's right icon starts a new visit.
        list.findViewById(R.id.ivRightView).performClick();
        assertEquals(NewVisitActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void theTimeAndStatusFiltersAndTheSearchNarrowTheList() throws Exception {
        VisitListActivity list = open("staff", "staff123", "北京安信木业有限公司");

        AppTestSupport.pickFilter(list, R.id.flFilterOne, "本日拜访");
        // The today filter sends time 3 and leaves a single row.
        assertTrue(AppTestSupport.await(() -> "3".equals(asked().get("time")) && rows(list).getChildCount() == 1));
        assertTrue(shows(list, "本日拜访", "北京安信木业有限公司"));
        assertFalse(shown(list).contains("广州明亮照明科技有限公司"));

        AppTestSupport.pickFilter(list, R.id.flFilterTwo, "已完成");
        assertTrue(shows(list, "已完成", "暂无拜访"));
        assertEquals(0, rows(list).getChildCount());
        // tapping the chosen status again clears it: all statuses again
        AppTestSupport.pickFilter(list, R.id.flFilterTwo, "已完成");
        assertTrue(shows(list, "全部状态", "北京安信木业有限公司"));
        // A cleared status is sent as an empty string rather than left out.
        assertEquals("", asked().get("status"));

        AppTestSupport.search(list, "广州");
        assertTrue(shows(list, "暂无相关拜访"));
        assertEquals("广州", asked().get("keywords"));
        ((EditText) list.findViewById(R.id.searchInputView)).setText("");
        assertTrue(shows(list, "北京安信木业有限公司"));
    }

    @Test
    public void myVisitsFromTheMineTabHaveTheirTitleAndNoFilters() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        AppTestSupport.tapTab(main, 3);
        AppTestSupport.tap(main.findViewById(R.id.mineTop), "我的拜访");
        VisitListActivity list = (VisitListActivity) AppTestSupport.open(AppTestSupport.awaitStarted());

        assertTrue(AppTestSupport.await(() -> rows(list).getChildCount() > 0));
        List<String> texts = shown(list);
        assertEquals("我的拜访", texts.get(0));
        assertEquals(View.GONE, list.findViewById(R.id.llFilter).getVisibility());
        // From the mine tab the request carries type 2 and no time, and the filter bar is hidden.
        assertEquals("2", asked().get("type"));
        assertNull(asked().get("time"));
        // of any time: the all-day one next month too
        assertTrue(texts.stream().anyMatch(text -> text.endsWith(" 00:00-23:59")));
    }

    @Test
    public void aManagerFiltersByWhoseVisitsAndAnAdministratorByCompany() throws Exception {
        VisitListActivity list = open("manager", "manager123", "全部拜访");
        // A manager's default whose-visits choice sends type 1, and picking 他人拜访 sends type 3.
        assertEquals("1", asked().get("type"));
        AppTestSupport.pickFilter(list, R.id.flFilterThree, "他人拜访");
        assertTrue(shows(list, "他人拜访"));
        assertTrue(AppTestSupport.await(() -> "3".equals(asked().get("type"))));

        VisitListActivity admins = open("admin", "admin123", "所属公司");
        AppTestSupport.pickFilter(admins, R.id.flFilterThree, "华盛成都分公司");
        // The admin's company filter is sent by its name, and rows for people of other companies
        // drop out.
        assertTrue(AppTestSupport.await(() -> "华盛成都分公司".equals(asked().get("company"))));
        assertTrue(shows(admins, "华盛成都分公司"));
        // none of the other companies' people
        assertTrue(AppTestSupport.await(() -> !shown(admins).contains("张伟") && !shown(admins).contains("刘芳")));
    }
}
