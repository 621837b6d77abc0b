/*
 * Takes a clue's contacts through the UI as the staff user, checking the server's suppliers table
 * through contact() after each save. On clue 1 a contact is added, opened, edited and then
 * deleted. Between steps the test goes back to the detail with backTo and reads its texts again.
 * On clue 3, 拨打 must ask in a dialog before a dial intent is started. openDetail, window and type
 * are package-visible so AddOrEditContactActivityTest can reuse them.
 */
package com.ralvito.supplier.crm.ui.activity;

import static com.ralvito.supplier.crm.AppTestSupport.awaitStarted;
import static com.ralvito.supplier.crm.AppTestSupport.backTo;
import static com.ralvito.supplier.crm.AppTestSupport.dialog;
import static com.ralvito.supplier.crm.AppTestSupport.open;
import static com.ralvito.supplier.crm.AppTestSupport.settle;
import static com.ralvito.supplier.crm.AppTestSupport.tap;
import static com.ralvito.supplier.crm.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ui.view.VisitItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * A clue's contacts, from the clue detail: added, opened, called, edited and deleted against the
 * stand-in back end.
 */
public class ContactDetailActivityTest extends BackEndTest {

    /**
     * The supplier id is passed as a string extra, the same form the list screens put on their
     * detail intents.
     */
    static Activity openDetail(String supplierId) throws Exception {
        return open(new Intent(AppTestSupport.app(), TrailDetailActivity.class).putExtra("supplierId", supplierId));
    }

    static View window(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Taps a form row, then types into the field it opens. */
    static void type(Activity form, int row, String text) {
        VisitItem item = form.findViewById(row);
        item.performClick();
        item.getEditTextView().setText(text);
    }

    /**
     * Walks every supplier. Only the supplier whose supplierId string equals the argument enters
     * the inner loop, because that test sits in the loop condition. Returns the first contact with
     * exactly this name, or null when there is none, which the delete step asserts.
     */
    static JsonObject contact(String supplierId, String name) {
        for (int i = 0; i < server.table("suppliers").size(); i++) {
            JsonObject s = server.table("suppliers").get(i).getAsJsonObject();
            for (int j = 0; s.get("supplierId").getAsString().equals(supplierId) && j < s.getAsJsonArray("contacts").size(); j++) {
                JsonObject c = s.getAsJsonArray("contacts").get(j).getAsJsonObject();
                if (c.get("contactName").getAsString().equals(name)) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void aContactIsAddedThenEditedThenDeletedFromTheClueDetail() throws Exception {
        AppTestSupport.login("staff", "staff123");
        Activity detail = openDetail("1");

        tap(window(detail), "+ 添加联系人");
        Activity form = open(awaitStarted());
        type(form, R.id.itemName, "赵敏");
        type(form, R.id.itemPhone, "13911110003");
        type(form, R.id.itemPosition, "采购主管");
        tap(window(form), "更多信息");
        type(form, R.id.itemWeChat, "zm_anxin");
        form.findViewById(R.id.itemSex).performClick();
        tap(dialog(), "女");
        tap(window(form), "保存");
        settle();
        assertTrue(form.isFinishing());
        JsonObject added = contact("1", "赵敏");
        // Choosing 女 in the sex dialog is stored as contactSex "2". WeChat comes from the 更多信息
        // section, which had to be expanded before that field could be typed into.
        assertEquals(Arrays.asList("13911110003", "采购主管", "zm_anxin", "2"), Arrays.asList(added.get("contactMobilePhone").getAsString(),
                added.get("contactPost").getAsString(), added.get("contactWechat").getAsString(), added.get("contactSex").getAsString()));

        backTo(detail);
        tap(window(detail), "赵敏");
        Activity contact = open(awaitStarted());
        assertTrue(texts(window(contact)).containsAll(Arrays.asList("赵敏", "13911110003", "职位", "采购主管", "微信号", "zm_anxin")));
        contact.findViewById(R.id.ivRightView).performClick();
        assertEquals(Arrays.asList("编辑", "删除", "取消"), texts(dialog()));
        tap(dialog(), "编辑");
        // Choosing 编辑 closes the contact screen before the edit form is opened from the next
        // started intent.
        assertTrue(contact.isFinishing());
        Activity edit = open(awaitStarted());
        type(edit, R.id.itemPosition, "采购经理");
        tap(window(edit), "保存");
        settle();
        assertTrue(edit.isFinishing());
        assertEquals("采购经理", contact("1", "赵敏").get("contactPost").getAsString());
        // Only the post was retyped, so an unchanged WeChat shows the edit sends the other fields
        // back as they were.
        assertEquals("zm_anxin", contact("1", "赵敏").get("contactWechat").getAsString());

        backTo(detail);
        List<String> texts = texts(window(detail));
        // The detail lists the post as the text right after the name, prefixed by "·" and two
        // spaces. Indexing from the name ties the check to that row.
        assertEquals("·  采购经理", texts.get(texts.indexOf("赵敏") + 1));
        tap(window(detail), "赵敏");
        contact = open(awaitStarted());
        contact.findViewById(R.id.ivRightView).performClick();
        tap(dialog(), "删除");
        assertTrue(texts(dialog()).contains("确定删除该联系人吗？"));
        tap(dialog(), "确定");
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
        assertNull(contact("1", "赵敏"));
        backTo(detail);
        assertFalse(texts(window(detail)).contains("赵敏"));
    }

    @Test
    public void callingAContactAsksFirstThenOpensTheDialer() throws Exception {
        AppTestSupport.login("staff", "staff123");
        Activity detail = openDetail("3");
        List<String> texts = texts(window(detail));
        // The four texts that follow the name: department and post, then number, then the call
        // button.
        assertEquals(Arrays.asList("黄伟明", "· 销售部 大客户经理", "13933330001", "拨打"),
                texts.subList(texts.indexOf("黄伟明"), texts.indexOf("黄伟明") + 4));

        tap(window(detail), "拨打");
        assertEquals(Arrays.asList("13933330001", "取消", "拨打"), texts(dialog()));
        // Nothing is started until the dialog's own 拨打 is tapped.
        assertNull(shadowOf(AppTestSupport.app()).peekNextStartedActivity());
        tap(dialog(), "拨打");
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals("tel:13933330001", dial.getDataString());
    }
}
