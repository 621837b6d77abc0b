package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message action picker, started by its manifest entry over the message list after a long
 * press on a message: 删除 removes that message, 标记为已读 marks it read, both on the server.
 */
public class ChooseMsgHandleActivityTest extends BackEndTest {

    /** Logs in, opens the messages from the main screen and long-presses the message titled `title`. */
    private static void pressMessage(String user, String password, String title) throws Exception {
        MainActivity main = AppTestSupport.login(user, password);
        main.findViewById(R.id.imgMessage).performClick();
        Intent next = AppTestSupport.awaitStarted();
        Activity messages = AppTestSupport.open(next);
        View row = AppTestSupport.row((ViewGroup) messages.findViewById(R.id.messageList), title);
        row.findViewById(R.id.rootViewMsg).performLongClick();
        // the list's own picker opens too; the host's picker screen stands in for it
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static JsonElement notice(int messageId) {
        for (JsonElement notice : server.table("notices")) {
            if (notice.getAsJsonObject().get("messageId").getAsInt() == messageId) {
                return notice;
            }
        }
        return null;
    }

    @Test
    public void deleteRemovesThePressedMessage() throws Exception {
        pressMessage("admin", "admin123", "广州明亮照明科技有限公司已签约");
        ChooseMsgHandleActivity picker = AppTestSupport.startDeclared(ChooseMsgHandleActivity.class);

        picker.findViewById(R.id.del).performClick();
        AppTestSupport.settle();

        assertTrue(picker.isFinishing());
        assertNull(notice(8));
    }

    @Test
    public void markReadMarksThePressedMessage() throws Exception {
        pressMessage("staff", "staff123", "日程提醒：部门周会");
        ChooseMsgHandleActivity picker = AppTestSupport.startDeclared(ChooseMsgHandleActivity.class);

        picker.findViewById(R.id.sign).performClick();
        AppTestSupport.settle();

        assertTrue(picker.isFinishing());
        assertEquals(2, notice(3).getAsJsonObject().get("readingStatus").getAsInt());
        assertEquals(1, notice(1).getAsJsonObject().get("readingStatus").getAsInt());
    }
}
