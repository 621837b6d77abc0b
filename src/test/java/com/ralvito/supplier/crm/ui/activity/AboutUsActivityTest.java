package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * About us, as the Mine tab opens it with the app's version, and the two screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheVersionDetailsAndTheCopyright() {
        Intent intent = new Intent(AppTestSupport.app(), AboutUsActivity.class).putExtra("version", "1.0.5");
        // setup() runs create, start and resume, so the views exist and are filled before their
        // texts are read.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        List<String> texts = AppTestSupport.texts(about.getWindow().getDecorView());
        assertTrue(texts.contains("关于我们"));
        assertTrue(texts.contains("版本号 1.0.5"));

        about.findViewById(R.id.aboutUs).performClick();
        Intent details = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(AboutDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity detailsScreen = Robolectric.buildActivity(AboutDetailsActivity.class, details).setup().get();
        assertTrue(AppTestSupport.texts(detailsScreen.getWindow().getDecorView()).contains("示例科技CRM1.0.5"));

        about.findViewById(R.id.copyright).performClick();
        Intent copyright = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), copyright.getComponent().getClassName());
        Activity copyrightScreen = Robolectric.buildActivity(CopyrightActivity.class, copyright).setup().get();
        assertTrue(AppTestSupport.texts(copyrightScreen.getWindow().getDecorView()).contains("版权信息"));
        LinearLayout root = copyrightScreen.findViewById(R.id.rootLinear);
        // The page is found as the last child of rootLinear. The layout must keep the WebView in
        // that position for this cast to hold.
        WebView page = (WebView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(copyrightScreen.getString(R.string.bz), shadowOf(page).getLastLoadedUrl());
    }
}
