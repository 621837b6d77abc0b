/*
 * Checks tab 1 of MainActivity as an admin: the texts in the tab's view, the hidden search bar of
 * the embedded clue list, which activity each entry starts, and the popup menu from imgMenu with
 * its two entries.
 */
package com.ralvito.supplier.crm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ui.activity.ClueListActivity;
import com.ralvito.supplier.crm.ui.activity.HighSeasListActivity;
import com.ralvito.supplier.crm.ui.activity.MainActivity;
import com.ralvito.supplier.crm.ui.activity.NewTrailActivity;
import com.ralvito.supplier.crm.ui.activity.NewVisitActivity;
import com.ralvito.supplier.crm.ui.activity.SupplierListActivity;
import com.ralvito.supplier.crm.ui.activity.VisitListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Tab 1 of the main screen (客户管理): its entries to the supplier, high-seas, visit and clue lists,
 * the embedded clue list, and the menu that starts a new clue or visit.
 */
public class ClientHomeFragmentTest extends BackEndTest {

    /**
     * Taps the view showing text under root and returns the class name of the activity it started,
     * so each entry is checked by its target.
     */
    private static String tapAndStarted(View root, String text) throws InterruptedException {
        AppTestSupport.tap(root, text);
        return AppTestSupport.awaitStarted().getComponent().getClassName();
    }

    @Test
    public void theEntriesOpenTheListsAndTheMenuStartsANewClueOrVisit() throws Exception {
        MainActivity main = AppTestSupport.login("admin", "admin123");
        AppTestSupport.tapTab(main, 1);
        // Fragment index 1 is the tab just tapped; its view is the root for the texts and taps
        // below.
        View tab = main.getFragments().get(1).getView();

        // the embedded clue list shows the clues the admin sees, without its search bar
        List<String> shown = AppTestSupport.texts(tab);
        assertTrue(shown.containsAll(Arrays.asList("客户管理", "供应商", "公海", "拜访", "线索", "更多",
                "深圳佳厨电器有限公司", "北京安信木业有限公司")));
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse(tab.findViewById(R.id.searchInputView).isShown());

        assertEquals(SupplierListActivity.class.getName(), tapAndStarted(tab, "供应商"));
        assertEquals(HighSeasListActivity.class.getName(), tapAndStarted(tab, "公海"));
        assertEquals(VisitListActivity.class.getName(), tapAndStarted(tab, "拜访"));
        assertEquals(ClueListActivity.class.getName(), tapAndStarted(tab, "更多"));

        main.findViewById(R.id.imgMenu).performClick();
        PopupWindow menu = shadowOf(AppTestSupport.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(Arrays.asList("新建拜访", "新建线索"), AppTestSupport.texts(menu.getContentView()));
        // Choosing an entry starts its screen and dismisses the popup.
        assertEquals(NewTrailActivity.class.getName(), tapAndStarted(menu.getContentView(), "新建线索"));
        assertFalse(menu.isShowing());

        // The menu is opened again for the second entry, because the first choice closed it.
        main.findViewById(R.id.imgMenu).performClick();
        menu = shadowOf(AppTestSupport.app()).getLatestPopupWindow();
        assertEquals(NewVisitActivity.class.getName(), tapAndStarted(menu.getContentView(), "新建拜访"));
    }
}
