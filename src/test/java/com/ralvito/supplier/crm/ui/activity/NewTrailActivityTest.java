/*
 * Walks the new-clue form of NewTrailActivity through the app's own pickers and screens, then
 * checks the supplier row the server stored. open takes the next started intent, passes it through
 * a Parcel as Android would, and builds the activity from it. Each picker, contact screen and
 * remark screen is reached this way, and their choices return to the form with no result handling
 * in the test. View lookups go by visible text: find and texts walk the view tree, and row scrolls
 * the first RecyclerView until the text appears, then climbs to the list's direct child. The tests
 * cover a full create, an edit that loads the detail first, a contact deletion, the server's name
 * check and the form's required-field check.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ui.fragment.ClientHomeFragment;
import com.ralvito.supplier.crm.ui.view.VisitItem;
import com.ralvito.supplier.crm.ui.view.VisitItemTrail;
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/**
 * Creating a clue from the home menu with each of the form's pickers, editing one, and the form's
 * checks (the supplier-name check on the server, the required fields), against the stand-in back end.
 */
public class NewTrailActivityTest extends BackEndTest {

    @Test
    public void createsAClueFromTheHomeMenuWithEachPickerAndListsIt() throws Exception {
        MainActivity main = AppTestSupport.login("manager", "manager123");
        // the customer tab
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomNavigation)).getChildAt(0)).getChildAt(1).performClick();
        AppTestSupport.settle();
        // The home fragment is looked up by class in the fragment manager, not by tab index.
        ClientHomeFragment home = fragment(main, ClientHomeFragment.class);
        home.getView().findViewById(R.id.imgMenu).performClick();
        // The menu is a popup window, reached through the latest one Robolectric recorded.
        shadowOf(AppTestSupport.app()).getLatestPopupWindow().getContentView().findViewById(R.id.flNewTrail).performClick();
        // open also asserts that the started activity has this class, so a wrong menu entry fails
        // here, with the last toast in the message.
        NewTrailActivity form = open(NewTrailActivity.class);
        assertTrue(texts(form.getWindow().getDecorView()).contains("新建线索"));

        fillAllButTheCompany(form, "蓉城新材料有限公司");
        pick(form, R.id.itemBranchCompany, CompanySelectActivity.class, "华盛成都分公司");
        // opened again, the picker shows the company chosen
        form.findViewById(R.id.itemBranchCompany).performClick();
        CompanySelectActivity again = open(CompanySelectActivity.class);
        // isSelected on the row that row climbs to carries the picker's selection state.
        assertTrue(row(again.getWindow().getDecorView(), "华盛成都分公司").isSelected());
        assertFalse(row(again.getWindow().getDecorView(), "华盛供应链有限公司").isSelected());
        // Finishing without confirming must leave the form's company as it was, which the saved
        // row confirms below.
        again.finish();
        pick(form, R.id.itemEnterpriseScale, TrailSelectActivity.class, "20-99人");
        pick(form, R.id.itemBusinessModel, TrailSelectActivity.class, "工厂");
        pick(form, R.id.itemIntention, TrailSelectActivity.class, "50%");
        // a brand added on the way, picked with a listed one
        form.findViewById(R.id.itemMainBrand).performClick();
        BrandSelectActivity brands = open(BrandSelectActivity.class);
        // The picker's right button starts the add screen, and the added brand must then appear in
        // the picker's list.
        brands.findViewById(R.id.rightView).performClick();
        BrandAddActivity add = open(BrandAddActivity.class);
        ((EditText) add.findViewById(R.id.etBrand)).setText("蓉城");
        add.findViewById(R.id.rightView).performClick();
        AppTestSupport.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new brand is tapped first, yet the form shows and the server saves the listed brand
        // first, so the order follows the list rather than the taps.
        clickRow(brands.getWindow().getDecorView(), "蓉城");
        clickRow(brands.getWindow().getDecorView(), "圣象");
        brands.findViewById(R.id.btnDetermine).performClick();
        form.findViewById(R.id.itemSingleRemarks).performClick();
        AddMessageActivity remark = open(AddMessageActivity.class);
        ((EditText) remark.findViewById(R.id.etContent)).setText("展会上结识");
        remark.findViewById(R.id.rightView).performClick();
        List<String> shown = texts(form.getWindow().getDecorView());
        // Every value picked above must be on the form before saving. The address shows as
        // province/city/district.
        for (String text : new String[] {"四川省/成都市/武侯区", "王五", "地板", "圣象,蓉城", "华盛成都分公司", "20-99人", "工厂", "50%", "展会"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        form.findViewById(R.id.rightView).performClick();
        AppTestSupport.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject saved = supplier("蓉城新材料有限公司");
        assertEquals("1002", saved.get("ownerId").getAsString());
        assertEquals("华盛成都分公司", saved.get("company").getAsString());
        // The parts are joined with slashes into one string, so a single assertion shows every
        // part when it fails.
        assertEquals("51/5101/510107/武侯大道1号", saved.get("provinceCode").getAsString() + "/" + saved.get("cityCode").getAsString()
                + "/" + saved.get("districtCode").getAsString() + "/" + saved.get("contactAddress").getAsString());
        // The arrays are compared in their JSON form. The new brand's id is looked up by brandId
        // because the server assigns it.
        assertEquals("[\"1\"]/[\"2\",\"" + brandId("蓉城") + "\"]/[\"51\"]", saved.get("categories") + "/" + saved.get("brands") + "/" + saved.get("areas"));
        // These are the ids of the options picked in TrailSelectActivity, as the server stored
        // them.
        assertEquals("2/2/3/3", saved.get("scaleLevelId").getAsString() + "/" + saved.get("sourceId").getAsString() + "/"
                + saved.get("modelId").getAsString() + "/" + saved.get("intentionId").getAsString());
        assertEquals("展会上结识", saved.get("remark").getAsString());
        // The one contact added on the form is the first entry in the array.
        JsonObject contact = saved.getAsJsonArray("contacts").get(0).getAsJsonObject();
        assertEquals("王五/13900001111/经理", contact.get("contactName").getAsString() + "/"
                + contact.get("contactMobilePhone").getAsString() + "/" + contact.get("contactPost").getAsString());

        // the home's clue list heard EventTrailEdit and shows the clue, which opens its detail
        View row = clickRow(home.getView(), "蓉城新材料有限公司");
        assertNotNull(row);
        // Tapping the row starts the detail. It is built directly from that intent and must load
        // the clue's name.
        Intent detail = AppTestSupport.awaitStarted();
        assertEquals(TrailDetailActivity.class.getName(), detail.getComponent().getClassName());
        TrailDetailActivity shownDetail = Robolectric.buildActivity(TrailDetailActivity.class, detail).setup().get();
        AppTestSupport.settle();
        assertTrue(texts(shownDetail.getWindow().getDecorView()).contains("蓉城新材料有限公司"));
    }

    @Test
    public void editLoadsTheDetailFirstAndSavesTheChangedField() throws Exception {
        MainActivity main = AppTestSupport.login("manager", "manager123");
        // Companion.start opens the form in edit mode for supplier 1, without going through the
        // home menu.
        NewTrailActivity.Companion.start(main, true, "1");
        NewTrailActivity form = open(NewTrailActivity.class);
        // The detail request carries the supplier id before the form shows its fields.
        assertEquals("1", server.lastParams("/app/clue/detail/v1.1").get("supplierId"));
        List<String> shown = texts(form.getWindow().getDecorView());
        for (String text : new String[] {"编辑线索", "北京安信木业有限公司", "北京市/北京市/朝阳区", "建国路88号SOHO现代城A座1201", "王志强",
                "李娜", "地板,家具建材", "安信", "北京市,北京市", "工厂", "20-99人", "50%", "个人拓展", "张伟", "华盛供应链有限公司"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        // the company picker opens with no other company chosen (not the one at the source's
        // number), so confirming it as it is keeps the clue's company
        form.findViewById(R.id.itemBranchCompany).performClick();
        CompanySelectActivity companies = open(CompanySelectActivity.class);
        // Confirming the company picker without a tap must keep the clue's stored company, as
        // checked below.
        companies.findViewById(R.id.btnDetermine).performClick();
        pick(form, R.id.itemIntention, TrailSelectActivity.class, "80%");
        form.findViewById(R.id.rightView).performClick();
        AppTestSupport.settle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject saved = supplier("北京安信木业有限公司");
        assertEquals("1", saved.get("supplierId").getAsString());
        // Only the intention changes. The assertions after this one check that every other field
        // kept what the detail loaded.
        assertEquals("4", saved.get("intentionId").getAsString());
        assertEquals("华盛供应链有限公司", saved.get("company").getAsString());
        assertEquals("1/2/3", saved.get("sourceId").getAsString() + "/" + saved.get("scaleLevelId").getAsString() + "/"
                + saved.get("modelId").getAsString());
        assertEquals("[\"1\",\"2\"]/[\"1\"]/[\"11\",\"1101\"]", saved.get("categories") + "/" + saved.get("brands") + "/" + saved.get("areas"));
        assertEquals("110105/建国路88号SOHO现代城A座1201", saved.get("districtCode").getAsString() + "/" + saved.get("contactAddress").getAsString());
        // Both contacts stay, and the first keeps its server id.
        assertEquals(2, saved.getAsJsonArray("contacts").size());
        assertEquals("11", saved.getAsJsonArray("contacts").get(0).getAsJsonObject().get("contactId").getAsString());
    }

    @Test
    public void aContactDeletedOnTheFormLeavesTheNextRowOpeningItsOwnContact() throws Exception {
        MainActivity main = AppTestSupport.login("manager", "manager123");
        NewTrailActivity.Companion.start(main, true, "1");
        NewTrailActivity form = open(NewTrailActivity.class);
        contactRow(form, "王志强").performClick();
        ContactDetailActivity contact = open(ContactDetailActivity.class);
        contact.findViewById(R.id.ivRightView).performClick();
        // The contact screen's menu and its confirmation are two dialogs, tapped in turn.
        AppTestSupport.tap(AppTestSupport.dialog(), "删除");
        AppTestSupport.tap(AppTestSupport.dialog(), "确定");
        AppTestSupport.settle();
        assertFalse(texts(form.getWindow().getDecorView()).contains("王志强"));

        Thread.sleep(1000); // the row takes one tap a second
        contactRow(form, "李娜").performClick();
        ContactDetailActivity next = open(ContactDetailActivity.class);
        // Checking the opened screen's text catches a row that is still bound to the deleted
        // contact's place.
        assertTrue(texts(next.getWindow().getDecorView()).contains("李娜"));
    }

    private static View contactRow(NewTrailActivity form, String name) {
        View row = find(form.getWindow().getDecorView(), name);
        // Climbs from the name's TextView to the enclosing VisitItem. If the name is not shown,
        // find returns null and the climb throws.
        while (!(row instanceof VisitItem)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aTakenSupplierNameIsRefusedByTheNameCheck() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        NewTrailActivity.Companion.start(main, false, "");
        NewTrailActivity form = open(NewTrailActivity.class);
        // The table size is kept to prove that the refused saves add no supplier.
        int suppliers = server.table("suppliers").size();

        typeName(form, "北京安信木业有限公司");
        // The check is sent when typeName clears the field's focus, and the request carries the
        // typed name.
        assertEquals("北京安信木业有限公司", server.lastParams("/app/clue/check/name/v1.1").get("supplierName"));
        assertEquals("该供应商名称已存在", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rightView).performClick();
        // A save after a refused name is rejected with its own message, distinct from the check's
        // toast.
        assertEquals("供应商已存在", ShadowToast.getTextOfLatestToast());

        // a free name passes the check; the form then asks for the next field
        typeName(form, "北京安信木业二厂");
        Thread.sleep(1000); // the button takes one tap a second
        form.findViewById(R.id.rightView).performClick();
        assertEquals("请输选择省市区", ShadowToast.getTextOfLatestToast());
        assertEquals(suppliers, server.table("suppliers").size());
    }

    @Test
    public void aMissingRequiredFieldIsRefusedByTheFormsOwnCheck() throws Exception {
        MainActivity main = AppTestSupport.login("admin", "admin123");
        NewTrailActivity.Companion.start(main, false, "");
        NewTrailActivity form = open(NewTrailActivity.class);
        // The last params of the add path are kept, so an identity comparison can show that no new
        // add request was recorded.
        Object lastSave = server.lastParams("/app/clue/add/v1.1");

        form.findViewById(R.id.rightView).performClick();
        // The supplier name is the first field checked.
        assertEquals("请输入供应商名称", ShadowToast.getTextOfLatestToast());
        // an administrator or manager must name the branch company, the last check
        fillAllButTheCompany(form, "尚未选择分公司的线索");
        form.findViewById(R.id.rightView).performClick();
        AppTestSupport.settle();
        assertEquals("请选择所属分公司", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The same object means the server saw no add call at all.
        assertTrue(lastSave == server.lastParams("/app/clue/add/v1.1"));
        assertNull(supplier("尚未选择分公司的线索"));
    }

    /** Fills the name, address, a contact and the required pickers (category, main area, source). */
    private static void fillAllButTheCompany(NewTrailActivity form, String name) throws Exception {
        typeName(form, name);
        form.findViewById(R.id.tvAddress).performClick();
        AppTestSupport.settle();
        // The area picker is a dialog fragment under the tag "ta", opened by the address tap.
        DialogFragment areas = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ta");
        for (String area : new String[] {"四川省", "成都市", "武侯区"}) {
            clickRow(areas.getDialog().getWindow().getDecorView(), area);
        }
        ((EditText) form.findViewById(R.id.etDetailAddress)).setText("武侯大道1号");

        form.findViewById(R.id.tvAddNewContact).performClick();
        AddOrEditContactActivity contact = open(AddOrEditContactActivity.class);
        type(contact.findViewById(R.id.itemName), "王五");
        type(contact.findViewById(R.id.itemPhone), "13900001111");
        type(contact.findViewById(R.id.itemPosition), "经理");
        contact.findViewById(R.id.rightView).performClick();

        pick(form, R.id.itemManageCategory, CategorySelectActivity.class, "地板");
        form.findViewById(R.id.itemMainArea).performClick();
        SelectAreaActivity mainArea = open(SelectAreaActivity.class);
        View province = find(mainArea.getWindow().getDecorView(), "四川省");
        ((View) province.getParent()).findViewById(R.id.ivSelect).performClick();
        mainArea.findViewById(R.id.rightView).performClick();
        pick(form, R.id.itemSource, TrailSelectActivity.class, "展会");
    }

    private static void typeName(NewTrailActivity form, String name) throws Exception {
        VisitItemTrail item = form.findViewById(R.id.itemSupplierName);
        item.performClick();
        item.getEditTextView().requestFocus();
        item.getEditTextView().setText(name);
        // The supplier-name check answers through this LiveData of the form's view model. Its
        // current value is kept so the loop can notice a new one.
        LiveData<?> answer = ViewModelProviders.of(form).get(SupplierCrmViewModel.class).getSupplierCheckBean2();
        Object before = answer.getValue();
        // Losing focus sets off the name check that the loop below waits for.
        item.getEditTextView().clearFocus();
        // until the check's answer is in
        for (int i = 0; i < 100 && answer.getValue() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void type(View item, String text) {
        item.performClick();
        ((VisitItem) item).getEditTextView().setText(text);
    }

    /** Opens the picker of the form's row, taps the rows showing `texts` and confirms. */
    private static void pick(NewTrailActivity form, int rowId, Class<? extends SelectionActivity<?, ?>> type, String... texts)
            throws Exception {
        form.findViewById(rowId).performClick();
        Activity picker = open(type);
        for (String text : texts) {
            clickRow(picker.getWindow().getDecorView(), text);
        }
        // pick relies on every picker type it takes having a btnDetermine button.
        picker.findViewById(R.id.btnDetermine).performClick();
    }

    /**
     * Creates the activity the app started next, handing it the intent as Android does: written to
     * a parcel and read back, so the extras it gets are copies.
     */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent next = AppTestSupport.awaitStarted();
        // The failure message includes the last toast, such as a form's refusal, to explain why
        // nothing started.
        assertNotNull("nothing started, wanted " + type.getSimpleName() + "; toast " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        // The read position is reset to the start before the intent is rebuilt from the parcel.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Sets the extras class loader so that parcelable extras of the app's own classes can be
        // read back.
        delivered.setExtrasClassLoader(type.getClassLoader());
        T activity = Robolectric.buildActivity(type, delivered).setup().get();
        // Settling lets the requests the new screen starts on creation finish before the caller
        // looks at it.
        AppTestSupport.settle();
        return activity;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Throws instead of returning null, so a missing fragment fails at once.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the list row showing `text`, scrolling the list down to it. */
    private static View clickRow(View root, String text) throws Exception {
        View row = row(root, text);
        row.performClick();
        AppTestSupport.settle();
        return row;
    }

    /** The list row showing `text`, scrolling the list down to it. */
    private static View row(View root, String text) throws Exception {
        View row = find(root, text);
        RecyclerView list = findList(root);
        // Scrolls one position at a time across the whole adapter, settling each time, until the
        // text is bound. The loop does not run if there is no list or the text already shows.
        for (int i = 0; row == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.settle();
            row = find(root, text);
        }
        assertNotNull("no row " + text + " in " + texts(root), row);
        // Climbs to the RecyclerView's direct child, the view that clickRow clicks and whose
        // selected state the tests read.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static RecyclerView findList(View view) {
        // Depth-first, returning the first RecyclerView found, so on a screen with several lists
        // row only ever scrolls the first.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Only visible views match, and only on exactly equal text, so hidden views and partial
        // text never count.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so texts lists only what a user could see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped and the rest are trimmed, so surrounding spaces do not break
        // contains checks.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static JsonObject supplier(String name) {
        // Scans the server's suppliers table by exact name and returns null when the name is
        // absent, as the refused-save test checks.
        for (JsonElement s : server.table("suppliers")) {
            if (name.equals(s.getAsJsonObject().get("supplierName").getAsString())) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static String brandId(String name) {
        // Gives the id the server assigned to a brand with this name, for brands added during the
        // test.
        for (JsonElement b : server.table("brands")) {
            if (name.equals(b.getAsJsonObject().get("brandName").getAsString())) {
                return b.getAsJsonObject().get("brandId").getAsString();
            }
        }
        return null;
    }
}
