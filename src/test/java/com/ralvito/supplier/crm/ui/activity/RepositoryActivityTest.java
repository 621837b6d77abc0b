/*
 * Starts the knowledge-base screen through AppTestSupport.startDeclared, with no back end. The
 * first test clicks 交流 and builds the started communication screen from its intent to check its
 * list. The second test checks that back finishes the screen.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 知识库, started by its manifest entry: 交流 opens the communication list, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryActivityTest {

    @Test
    public void communicationOpensItsList() {
        RepositoryActivity repository = AppTestSupport.startDeclared(RepositoryActivity.class);

        repository.findViewById(R.id.communication).performClick();

        // Robolectric records the started intent without launching it, so the test builds
        // CommunicationActivity from it.
        Intent next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(CommunicationActivity.class.getName(), next.getComponent().getClassName());
        CommunicationActivity communication = Robolectric.buildActivity(CommunicationActivity.class, next).setup().get();
        RecyclerView list = communication.findViewById(R.id.communicationList);
        AppTestSupport.texts(list);
        // The list holds 20 items with no back end behind this test, and at least one row is laid
        // out as a child.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void backCloses() {
        RepositoryActivity repository = AppTestSupport.startDeclared(RepositoryActivity.class);

        repository.findViewById(R.id.back).performClick();

        assertTrue(repository.isFinishing());
    }
}
