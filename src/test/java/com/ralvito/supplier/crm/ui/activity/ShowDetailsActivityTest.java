/*
 * Checks the showcase flow under Robolectric: MineShowActivity's entry views start
 * ShowDetailsActivity with an int type extra, and that screen asks the server's /app/picture/list
 * endpoint for pictures of that type. Expected rows come from filtering the server's pictures
 * table. openEntry logs in, taps an entry, builds the detail screen from the intent it started and
 * settles so the requests finish. Tests that change the pictures table restore it in a finally
 * block, so it holds its first rows even when an assertion fails. NATIVE graphics mode makes
 * drawing produce real pixels, which the colour check reads.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The showcase: MineShowActivity's three entries, each opening the pictures of its type from the
 * server, with the pictures loaded by Glide.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowDetailsActivityTest extends BackEndTest {

    /** Logs in, opens the showcase and taps the entry with this id; returns the screen it opens. */
    private static ShowDetailsActivity openEntry(int entry) throws Exception {
        AppTestSupport.login("staff", "staff123");
        MineShowActivity show = Robolectric.buildActivity(MineShowActivity.class).setup().get();
        show.findViewById(entry).performClick();
        // getNextStartedActivity takes the intent off the application's queue, so each call sees a
        // started activity only once.
        Intent details = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        ShowDetailsActivity activity = Robolectric.buildActivity(ShowDetailsActivity.class, details).setup().get();
        // settle lets the list request and the adapter updates run before the caller inspects the
        // screen.
        AppTestSupport.settle();
        return activity;
    }

    /**
     * Keeps the rows of the pictures table whose type matches, in table order; the test compares
     * them with adapter positions, so the screen must keep that order.
     */
    private static List<JsonObject> picturesOfType(int type) {
        List<JsonObject> pictures = new ArrayList<>();
        for (JsonElement picture : server.table("pictures")) {
            if (picture.getAsJsonObject().get("type").getAsInt() == type) {
                pictures.add(picture.getAsJsonObject());
            }
        }
        return pictures;
    }

    /** The colour in the middle of what the image view shows, once Glide has set it (or 10 s). */
    private static int shownColour(ImageView image) throws InterruptedException {
        AppTestSupport.await(() -> image.getDrawable() != null);
        Drawable drawable = image.getDrawable();
        // Draws the drawable at its intrinsic size into an ARGB bitmap so its pixels can be read;
        // if the await timed out, getDrawable is still null and this line throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        // Masking with 0xFFFFFF drops the alpha byte and leaves RGB, so an opaque 0xFF2E8B57
        // becomes 0x2E8B57.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    public void theEntriesOpenTheirTypesAndATypeListsItsPicturesFromTheServer() throws Exception {
        // No login is needed here, because only the started intents are checked, not what the
        // detail loads.
        MineShowActivity show = Robolectric.buildActivity(MineShowActivity.class).setup().get();
        List<Integer> types = new ArrayList<>();
        // Each click queues one intent, which is read at once, so the loop pairs entries with
        // types in order: storageCentre gives 1, dominator 2 and goods 3.
        for (int entry : new int[]{R.id.storageCentre, R.id.dominator, R.id.goods}) {
            show.findViewById(entry).performClick();
            Intent started = shadowOf(AppTestSupport.app()).getNextStartedActivity();
            assertEquals(ShowDetailsActivity.class.getName(), started.getComponent().getClassName());
            // A missing extra would read as the default 0 and fail the list comparison.
            types.add(started.getIntExtra("type", 0));
        }
        assertEquals(Arrays.asList(1, 2, 3), types);

        ShowDetailsActivity details = openEntry(R.id.dominator);
        RecyclerView list = details.findViewById(R.id.showList);
        AppTestSupport.texts(details.getWindow().getDecorView());
        List<JsonObject> expected = picturesOfType(2);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // lastParams holds the query of the latest request to that endpoint, so the type sent must
        // be 2.
        assertEquals("2", server.lastParams("/app/picture/list").get("type"));
        for (int i = 0; i < expected.size(); i++) {
            // findViewByPosition finds only rows that have been laid out, so the loop needs every
            // expected row to be on screen.
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(expected.get(i).get("name").getAsString(), ((TextView) row.findViewById(R.id.showTitle)).getText().toString());
        }
        // supervisor-1.png, as Glide loaded it from the server
        assertEquals(0x2E8B57, shownColour(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.image)));
        // msgView is the empty view and stays hidden while there are rows.
        assertEquals(View.GONE, details.findViewById(R.id.msgView).getVisibility());
    }

    @Test
    public void aTypeWithoutPicturesShowsTheEmptyView() throws Exception {
        // Removes every type 3 picture so the goods entry gets an empty list; the same objects are
        // added back in finally.
        List<JsonObject> goods = picturesOfType(3);
        for (JsonObject picture : goods) {
            server.table("pictures").remove(picture);
        }
        try {
            ShowDetailsActivity details = openEntry(R.id.goods);

            assertEquals(0, ((RecyclerView) details.findViewById(R.id.showList)).getAdapter().getItemCount());
            View empty = details.findViewById(R.id.msgView);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertTrue(AppTestSupport.texts(empty).contains("展示列表为空"));
        } finally {
            for (JsonObject picture : goods) {
                server.table("pictures").add(picture);
            }
        }
    }

    @Test
    public void theListPagesByTheRequestsPageAndPageSize() throws Exception {
        List<JsonObject> added = new ArrayList<>();
        // Adds ten type 1 pictures to those already stored, which brings the total to the twelve
        // checked below.
        for (int i = 0; i < 10; i++) {
            JsonObject picture = new JsonObject();
            picture.addProperty("id", 100 + i);
            picture.addProperty("type", 1);
            picture.addProperty("name", "仓库" + i);
            picture.addProperty("file", "warehouse-1.png");
            added.add(picture);
            server.table("pictures").add(picture);
        }
        try {
            ShowDetailsActivity details = openEntry(R.id.storageCentre);

            // 12 pictures of type 1: the first page holds 10, the list then asks for page 2
            assertEquals(12, ((RecyclerView) details.findViewById(R.id.showList)).getAdapter().getItemCount());
            // Both values come from the latest request, so pageSize 10 is what was sent together
            // with page 2.
            assertEquals("2", server.lastParams("/app/picture/list").get("page"));
            assertEquals("10", server.lastParams("/app/picture/list").get("pageSize"));
        } finally {
            for (JsonObject picture : added) {
                // Removes the added objects so the table is back to its first rows even after a
                // failed assertion.
                server.table("pictures").remove(picture);
            }
        }
    }
}
