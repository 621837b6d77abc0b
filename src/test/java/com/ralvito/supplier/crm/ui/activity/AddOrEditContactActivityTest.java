/*
 * Covers two checks made before anything is sent, run against the back end from BackEndTest. The
 * first test opens the add form from clue 1's detail and taps 保存 after each field is filled. The
 * messages must appear in order: missing name, missing phone, bad phone format twice, then missing
 * post. The form stays open and the add endpoint never receives parameters. The second test pads
 * supplier row 2's contacts to five before login, so the add button only shows a toast and starts
 * no screen.
 */
package com.ralvito.supplier.crm.ui.activity;

import static com.ralvito.supplier.crm.AppTestSupport.awaitStarted;
import static com.ralvito.supplier.crm.AppTestSupport.open;
import static com.ralvito.supplier.crm.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact form's own checks, before anything is sent, and the clue detail's limit of five
 * contacts.
 */
public class AddOrEditContactActivityTest extends BackEndTest {

    private static Activity openDetail(String supplierId) throws Exception {
        return open(new Intent(AppTestSupport.app(), TrailDetailActivity.class).putExtra("supplierId", supplierId));
    }

    /** Taps 保存 and returns the message shown; waits out the toolbar button's one tap a second. */
    private static String save(Activity form) throws InterruptedException {
        // Waits 1.1 s, just over the one-second limit on the toolbar button. Without it, a second
        // call made soon after the first would have its tap ignored, and the toast read would be
        // the old one.
        Thread.sleep(1100);
        tap(form.getWindow().getDecorView(), "保存");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormRefusesAMissingNameABadPhoneAndAMissingPostBeforeSending() throws Exception {
        AppTestSupport.login("staff", "staff123");
        Activity detail = openDetail("1");
        tap(detail.getWindow().getDecorView(), "+ 添加联系人");
        Activity form = open(awaitStarted());

        assertEquals("请输入姓名", save(form));
        ContactDetailActivityTest.type(form, R.id.itemName, "赵敏");
        assertEquals("请输入电话号", save(form));
        // A number starting with 2 fails the format check even though it has eleven digits.
        ContactDetailActivityTest.type(form, R.id.itemPhone, "23911110003");
        assertEquals("手机号格式不对", save(form));
        // Ten digits starting with 1 fails as well, so the check rejects a bad length as well as a
        // bad first digit.
        ContactDetailActivityTest.type(form, R.id.itemPhone, "1391111000");
        assertEquals("手机号格式不对", save(form));
        ContactDetailActivityTest.type(form, R.id.itemPhone, "13911110003");
        assertEquals("请输入职务", save(form));

        assertFalse(form.isFinishing());
        assertNull(server.lastParams("/app/clue/contact/add"));
    }

    @Test
    public void aClueWithFiveContactsTakesNoMore() throws Exception {
        JsonArray contacts = server.table("suppliers").get(2).getAsJsonObject().getAsJsonArray("contacts");
        // Copies the first contact until there are five, whatever count the table starts with. For
        // example, two starting contacts gain three copies with contactIds 301, 302 and 303.
        for (int i = 0; contacts.size() < 5; i++) {
            JsonObject c = contacts.get(0).getAsJsonObject().deepCopy();
            c.addProperty("contactId", 301 + i);
            contacts.add(c);
        }
        AppTestSupport.login("staff", "staff123");
        Activity detail = openDetail("3");

        tap(detail.getWindow().getDecorView(), "+ 添加联系人");
        assertEquals("最多只能添加5个联系人", ShadowToast.getTextOfLatestToast());
        // A null from awaitStarted means the tap opened no form; the toast is the only reaction.
        assertNull(awaitStarted());
    }
}
