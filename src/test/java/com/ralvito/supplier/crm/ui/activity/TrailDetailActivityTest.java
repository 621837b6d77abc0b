/*
 * Exercises the clue detail screen and its menus under Robolectric, reading expectations from and
 * checking results in the server's suppliers and records tables. The helpers build screens from
 * intents through AppTestSupport.open. Most tests follow one order: log in as a role, open the
 * detail by supplierId, tap a menu entry or button, confirm in the latest dialog, settle so the
 * request completes, then check the toast, whether the screen finished and the changed row. Which
 * entries appear depends on role and clue status, and several tests reopen the detail to see the
 * state the server now returns.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralvito.supplier.crm.AppTestSupport.awaitStarted;
import static com.ralvito.supplier.crm.AppTestSupport.dialog;
import static com.ralvito.supplier.crm.AppTestSupport.open;
import static com.ralvito.supplier.crm.AppTestSupport.settle;
import static com.ralvito.supplier.crm.AppTestSupport.tap;
import static com.ralvito.supplier.crm.AppTestSupport.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.VisitingObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The clue detail: opened from the supplier list or a deep link, its two tabs, and the operations
 * its menus offer (report, set invalid, delete, follow-up note, distribute, claim, visit, edit),
 * against the stand-in back end.
 */
public class TrailDetailActivityTest extends BackEndTest {

    /**
     * Builds the detail directly from an intent that carries supplierId as a string, without
     * passing through the list.
     */
    static TrailDetailActivity openDetail(String supplierId) throws Exception {
        return (TrailDetailActivity) open(new Intent(AppTestSupport.app(), TrailDetailActivity.class)
                .putExtra("supplierId", supplierId));
    }

    static View window(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    static List<String> shown(Activity screen) {
        return texts(window(screen));
    }

    /**
     * Scans the suppliers table comparing ids as strings and returns null when the id is absent,
     * which the delete test checks.
     */
    static JsonObject supplier(String supplierId) {
        for (int i = 0; i < server.table("suppliers").size(); i++) {
            JsonObject s = server.table("suppliers").get(i).getAsJsonObject();
            if (s.get("supplierId").getAsString().equals(supplierId)) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void theSupplierListOpensTheDetailWithItsBasicInfoAndVisitsTabs() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        // Switches to the client tab by tapping its label in the bottom navigation.
        tap(main.findViewById(R.id.bottomNavigation), "客户");
        main.findViewById(R.id.clientSupplier).performClick();
        Activity list = open(awaitStarted());
        tap(window(list), "广州明亮照明科技有限公司");
        Intent started = awaitStarted();
        assertEquals("3", started.getStringExtra("supplierId"));
        Activity detail = open(started);

        List<String> texts = shown(detail);
        // The message argument prints the whole text list when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("编辑", "广州明亮照明科技有限公司", "已签约",
                "广东省广州市天河区天河北路233号中信广场28楼", "基本信息", "跟进动态", "灯具照明", "欧普", "500人以上",
                "跟进人", "张伟", "黄伟明", "13933330001", "已签约，年度框架协议")));
        // the follow records, their time to the minute
        int record = texts.indexOf("张伟将线索转为供应商");
        // Texts come in view order, so a record's time and content follow its title; the time is
        // expected as the date 30 days ago, a space and 09:10.
        assertEquals(LocalDate.now().minusDays(30) + " 09:10", texts.get(record + 1));
        assertEquals("签订年度框架协议", texts.get(record + 2));

        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        texts = texts(detail.findViewById(R.id.rvList));
        // Each visit row gives five texts, so the second visit's heading is at index 5 and its
        // time slot at index 8.
        assertEquals(Arrays.asList("张伟创建了拜访", "李秀英创建了拜访"),
                Arrays.asList(texts.get(0), texts.get(5)));
        // The three dash-separated fields of the ISO date are captured and joined again with the
        // year, month and day characters, keeping the zero padding.
        assertEquals(LocalDate.now().plusDays(1).toString().replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日")
                + " 14:00-16:00", texts.get(8));
        // Selecting the visits tab hides the basic-info content.
        assertFalse(shown(detail).contains("灯具照明"));
    }

    @Test
    public void aDeepLinkOpensTheDetailAndAnUnknownSupplierShowsTheServersMessage() throws Exception {
        AppTestSupport.login("staff", "staff123");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("suppliercrm://crm.app/clue/detail?supplierId=1"));
        // Resolving the intent proves that the manifest maps this URI to TrailDetailActivity.
        ResolveInfo target = AppTestSupport.app().getPackageManager().resolveActivity(link, 0);
        assertEquals(TrailDetailActivity.class.getName(), target.activityInfo.name);

        // The resolved class is set on the link so the activity is built from that same URI.
        Activity detail = open(link.setClassName(AppTestSupport.app(), target.activityInfo.name));
        assertTrue(shown(detail).containsAll(Arrays.asList("北京安信木业有限公司", "王志强", "李娜")));
        // a visit with both contacts names them apart
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        // The names of a visit's two contacts are joined by 、.
        assertTrue(texts(detail.findViewById(R.id.rvList)).contains("王志强、李娜"));

        // A copy of the link with only the data changed to an unknown id; the server's error text
        // ends up in eeView.
        Activity unknown = open(new Intent(link).setData(Uri.parse("suppliercrm://crm.app/clue/detail?supplierId=99")));
        assertTrue(texts(unknown.findViewById(R.id.eeView)).contains("供应商不存在: 99"));
    }

    @Test
    public void aReportAsksForAReasonAndTheReopenedDetailShowsItReported() throws Exception {
        AppTestSupport.login("staff", "staff123");
        TrailDetailActivity detail = openDetail("1");

        detail.findViewById(R.id.ivGetMore).performClick();
        // dialog() reads the latest dialog; for staff on clue 1 the top-right menu has exactly
        // these three entries, in order.
        assertEquals(Arrays.asList("编辑", "上报", "取消"), texts(dialog()));
        tap(dialog(), "上报");
        assertTrue(texts(dialog()).contains("确定上报该线索吗？"));
        tap(dialog(), "确认");
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming an empty reason is refused with a toast.
        reason.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.etContent)).setText("意向明确，申请签约");
        // Without the sleep the second click falls within the same second and is dropped, so the
        // report would never be sent.
        Thread.sleep(1100); // the button takes one tap a second
        reason.findViewById(R.id.btnConfirm).performClick();
        settle();

        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // A report stores clueStatus 4, which the reopened detail shows as reported together with
        // the reason.
        assertEquals(4, supplier("1").get("clueStatus").getAsInt());
        // A report leaves the detail open, while set-invalid, delete and claim finish it.
        assertFalse(detail.isFinishing());
        List<String> reopened = shown(openDetail("1"));
        assertTrue(reopened.contains("已上报"));
        assertTrue(reopened.contains("上报原因：意向明确，申请签约"));
    }

    @Test
    public void aManagerSetsAClueInvalidWhichThenOffersOnlyDeleteAndDeletesIt() throws Exception {
        AppTestSupport.login("manager", "manager123");
        TrailDetailActivity detail = openDetail("4");
        assertTrue(shown(detail).contains("待审核"));

        detail.findViewById(R.id.ivGetMore).performClick();
        // For a manager on a clue awaiting review, the menu adds set-invalid and delete.
        assertEquals(Arrays.asList("编辑", "设为无效", "删除", "取消"), texts(dialog()));
        tap(dialog(), "设为无效");
        settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Setting a clue invalid stores clueStatus 2.
        assertEquals(2, supplier("4").get("clueStatus").getAsInt());

        TrailDetailActivity invalid = openDetail("4");
        assertTrue(shown(invalid).contains("无效"));
        // An invalid clue can no longer be distributed.
        assertFalse(invalid.findViewById(R.id.tvDistribute).isEnabled());
        invalid.findViewById(R.id.tvMoreOperation).performClick();
        assertEquals(Arrays.asList("删除", "取消"), texts(dialog()));
        // Both the bottom operation button and the top-right menu offer only delete; the first
        // dialog is dismissed so dialog() then reads the second one.
        ShadowDialog.getLatestDialog().dismiss();
        invalid.findViewById(R.id.ivGetMore).performClick();
        assertEquals(Arrays.asList("删除", "取消"), texts(dialog()));
        tap(dialog(), "删除");
        assertTrue(texts(dialog()).contains("确定删除该线索吗？"));
        tap(dialog(), "确认");
        settle();

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(invalid.isFinishing());
        // Deleting removes the row, so the lookup returns null.
        assertNull(supplier("4"));
    }

    @Test
    public void aFollowUpNoteIsSavedAndListedFirstInTheRecords() throws Exception {
        AppTestSupport.login("staff", "staff123");
        TrailDetailActivity detail = openDetail("3");

        tap(window(detail), "更多操作");
        // For staff on the signed clue 3 the operation menu offers a visit and a follow-up note.
        assertEquals(Arrays.asList("去拜访", "添加跟进", "取消"), texts(dialog()));
        tap(dialog(), "添加跟进");
        Activity note = open(awaitStarted());
        assertTrue(shown(note).contains("填写跟进内容"));
        ((EditText) note.findViewById(R.id.etContent)).setText("电话沟通了明年的返利政策");
        tap(window(note), "完成");
        // settle lets the save request return before the toast and the finish are checked.
        settle();

        assertEquals("新增跟进成功", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());
        tap(window(detail), "更多 >");
        Activity records = open(awaitStarted());
        List<String> texts = texts(records.findViewById(R.id.rvList));
        // Each record row gives heading, time and content, so the newest note's content is at
        // index 2.
        assertEquals(Arrays.asList("张伟添加了跟进记录", "电话沟通了明年的返利政策"), Arrays.asList(texts.get(0), texts.get(2)));
        assertTrue(texts.contains("张伟将线索转为供应商"));
    }

    @Test
    public void anEmptyFollowUpNoteIsRefusedBeforeAnyRequest() throws Exception {
        AppTestSupport.login("staff", "staff123");
        TrailDetailActivity detail = openDetail("1");
        // The record count taken before the attempt must be unchanged afterwards, which shows that
        // no request added a record.
        int records = server.table("records").size();

        tap(window(detail), "更多操作");
        tap(dialog(), "添加跟进");
        Activity note = open(awaitStarted());
        ((EditText) note.findViewById(R.id.etContent)).setText("   ");
        tap(window(note), "完成");
        settle();

        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
        assertEquals(records, server.table("records").size());
    }

    @Test
    public void aManagerDistributesTheClueAndTheDetailShowsTheNewFollower() throws Exception {
        AppTestSupport.login("manager", "manager123");
        TrailDetailActivity detail = openDetail("2");
        // adding contacts is the follower's, distributing the manager's
        assertFalse(shown(detail).contains("+ 添加联系人"));

        tap(window(detail), "分配跟进人");
        Activity select = open(awaitStarted());
        // the company's managers and staff, with the clues each follows
        List<String> people = texts(select.findViewById(R.id.cj));
        assertEquals(Arrays.asList("李秀英", "张伟", "陈静"),
                people.stream().map(row -> row.replaceFirst("\\(\\d+\\)$", "")).collect(Collectors.toList()));
        // Confirming with nobody selected is refused with a toast.
        select.findViewById(R.id.btnDetermine).performClick();
        assertEquals("请选择跟进人", ShadowToast.getTextOfLatestToast());
        // Picks the third person, whose id 1005 becomes the clue's owner.
        tap(window(select), people.get(2));
        select.findViewById(R.id.btnDetermine).performClick();
        settle();

        assertTrue(select.isFinishing());
        assertEquals("1005", supplier("2").get("ownerId").getAsString());
        List<String> texts = shown(detail);
        // The detail underneath refreshes: the text after the follower label is the new name, and
        // a distribution record appears.
        assertEquals("陈静", texts.get(texts.indexOf("跟进人") + 1));
        assertTrue(texts.contains("李秀英将线索分配给陈静"));
    }

    @Test
    public void aSupplierOnTheHighSeasOffersOnlyTheClaimWhichMakesItTheUsersClue() throws Exception {
        AppTestSupport.login("staff", "staff123");
        TrailDetailActivity detail = openDetail("7");
        // A supplier on the high seas hides the tabs and the operation button, leaving only the
        // claim.
        assertEquals(View.GONE, detail.findViewById(R.id.clTab).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvMoreOperation).getVisibility());

        tap(window(detail), "认领线索");
        assertTrue(texts(dialog()).containsAll(Arrays.asList("认领", "确定认领该供应商吗？")));
        tap(dialog(), "确认");
        settle();

        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Claiming sets the owner to the logged-in staff user's id, 1003.
        assertEquals("1003", supplier("7").get("ownerId").getAsString());
    }

    @Test
    public void theMenusOpenANewVisitForTheClueAndItsEditScreen() throws Exception {
        AppTestSupport.login("staff", "staff123");
        TrailDetailActivity detail = openDetail("1");

        tap(window(detail), "更多操作");
        tap(dialog(), "去拜访");
        Intent visit = awaitStarted();
        assertEquals(NewVisitActivity.class.getName(), visit.getComponent().getClassName());
        // The visit screen receives a Parcelable VisitingObject holding the supplier id, clue id
        // 101 and the name.
        VisitingObject visiting = visit.getParcelableExtra("visitingObject");
        assertEquals(Arrays.asList(1, 101, "北京安信木业有限公司"),
                Arrays.asList(visiting.getSupplierId(), visiting.getClueId(), visiting.getSupplierName()));

        detail.findViewById(R.id.ivGetMore).performClick();
        tap(dialog(), "编辑");
        Intent edit = awaitStarted();
        assertEquals(NewTrailActivity.class.getName(), edit.getComponent().getClassName());
        // Editing reuses NewTrailActivity with isEdit true and the supplier id, and the detail
        // finishes.
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals("1", edit.getStringExtra("supplierId"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theVisitsTabPreviewsAVisitsPhotoAndOpensTheVisit() throws Exception {
        AppTestSupport.login("staff", "staff123");
        TrailDetailActivity detail = openDetail("1");
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        RecyclerView visits = detail.findViewById(R.id.rvList);
        // getChildAt counts laid-out children, not adapter positions, so child 1 is the second
        // visible row, a finished visit with a photo.
        View done = visits.getChildAt(1);
        assertEquals(Arrays.asList("张伟完成了拜访", LocalDate.now().minusDays(2) + " 11:40", "确认了第三季度订单意向"),
                texts(done));

        // Tapping the photo opens a preview dialog whose image view holds a drawable once the load
        // has settled.
        done.findViewById(R.id.image).performClick();
        settle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(((ImageView) preview.findViewById(R.id.imageView)).getDrawable());

        preview.dismiss();
        // Tapping the row itself opens the visit's details with interviewId 3.
        done.performClick();
        Intent visit = awaitStarted();
        assertEquals(VisitDetailsActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("3", visit.getStringExtra("interviewId"));
    }
}
