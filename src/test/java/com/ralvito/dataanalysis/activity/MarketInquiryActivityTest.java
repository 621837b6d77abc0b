/*
 * Robolectric tests that start the entry activity through AppTestSupport.startDeclared and pop
 * each intent it sends from the shadow application. Clicking the four shortcuts in array order
 * must give an index extra equal to each one's position, 0 for searchGoods up to 3 for goodsInfo.
 * For each kind the add test checks that the popup lists all three titles in order, that picking
 * one closes it, and that the form built from the started intent shows only that kind's title.
 */
package com.ralvito.dataanalysis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.ralvito.dataanalysis.R;
import com.ralvito.supplier.crm.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * 市场调研, the data-analysis entry, started by its manifest entry: the shortcuts open the search on
 * their tab, and the add menu opens the entry form of the kind picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketInquiryActivityTest {

    @Test
    public void theShortcutsOpenTheSearchOnTheirTab() {
        Application app = AppTestSupport.app();
        MarketInquiryActivity market = AppTestSupport.startDeclared(MarketInquiryActivity.class);
        int[] shortcuts = {R.id.searchGoods, R.id.marketInfo, R.id.sellerInfo, R.id.goodsInfo};

        for (int index = 0; index < shortcuts.length; index++) {
            market.findViewById(shortcuts[index]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(index, next.getIntExtra("index", -1));
        }
    }

    @Test
    public void theAddMenuOpensTheEntryFormOfEachKind() {
        Application app = AppTestSupport.app();
        int[] items = {R.id.pop_addMarketInfo, R.id.pop_addSelloInfo, R.id.pop_addGoodsInfo};
        String[] titles = {"商场信息录入", "商家信息录入", "商品信息录入"};

        for (int type = 0; type < items.length; type++) {
            // A fresh activity per kind, since picking an item closes the menu.
            MarketInquiryActivity market = AppTestSupport.startDeclared(MarketInquiryActivity.class);
            market.findViewById(R.id.addImg).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu.isShowing());
            assertEquals(Arrays.asList(titles), AppTestSupport.texts(menu.getWindow().getDecorView()));

            menu.findViewById(items[type]).performClick();

            assertFalse(menu.isShowing());
            Intent next = shadowOf(app).getNextStartedActivity();
            // The type extra is the item's position, so pop_addSelloInfo gives 1.
            assertEquals(type, next.getIntExtra("type", -1));
            AddInfoActivity form = Robolectric.buildActivity(AddInfoActivity.class, next).setup().get();
            // The form reads that type, so type 1 must show only the second title.
            assertEquals(Arrays.asList(titles[type]), AppTestSupport.texts(form.getWindow().getDecorView()));
        }
    }
}
