/*
 * Shows one supplier clue and lets the user act on it: the id comes from a data URI query or an
 * intent extra, a view model loads the clue detail, and two tabs swap between a basic-info
 * fragment and a follow-up fragment. onCreate runs setupTabs, which also obtains the view model,
 * before bindListeners and observeViewModel, which both need it. Taps produce label strings that
 * handleAction matches against string resources to open other screens, show lazily built dialogs,
 * or request a status change. The operationType field carries the chosen change code to the
 * observer that handles its result, and bean holds the last loaded detail.
 */
package com.ralvito.supplier.crm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import com.util.StatusBarUtils;
import com.d.a.view.ViewExtKt;
import com.google.android.material.tabs.TabLayout;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.bean.EventAddMessageBean;
import com.ralvito.supplier.crm.bean.EventTrailEdit;
import com.ralvito.supplier.crm.bean.MockBase;
import com.ralvito.supplier.crm.bean.MockTrailInfo;
import com.ralvito.supplier.crm.bean.TrailDetailBean;
import com.ralvito.supplier.crm.bean.VisitingObject;
import com.ralvito.supplier.crm.ui.fragment.TrailDetailFragment;
import com.ralvito.supplier.crm.ui.fragment.TrailInterviewFragment;
import com.ralvito.supplier.crm.ui.view.ConfirmDialog;
import com.ralvito.supplier.crm.ui.view.ErrorOrEmptyView;
import com.ralvito.supplier.crm.ui.view.InputDialog;
import com.ralvito.supplier.crm.ui.view.OperationDialog2;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.ToastUtils;
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线索详情页面
 */
public final class TrailDetailActivity extends BaseProgressActivity {
    /**
     * Maps a view id to the View found for it, created on first use by findCachedView; a lookup
     * that returned null is stored as null and therefore searched again on the next call.
     */
    private HashMap viewCache;

    /**
     * Shared launcher instance that other screens call to open this page; the null argument only
     * selects the public constructor below.
     */
    public static final Launcher Companion = new Launcher(null);

    /**
     * 打开页面的静态工具
     */
    public static final class Launcher {

        /**
         * Private so the only instance is the one created for the Companion field.
         */
        private Launcher() {
        }

        /**
         * The marker argument is ignored; this constructor exists so the Companion field can be
         * created from outside the nested class.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both arguments are checked first, so a null context or id throws before any intent is
         * built. The id is stored under the key "supplierId", the same key readSupplierId falls
         * back to when the intent carries no data URI.
         */
        public final void start(Context context, String supplierId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(supplierId, "supplierId");
            Intent intent = new Intent(context, TrailDetailActivity.class);
            intent.putExtra("supplierId", supplierId);
            context.startActivity(intent);
        }
    }

    /**
     * Assigned in setupTabs; every read goes through a check that throws if it is still null, so
     * observeViewModel and all dialog and event callbacks depend on setupTabs having run first.
     */
    private SupplierCrmViewModel viewModel;
    /**
     * Each dialog delegate builds its dialog on the first getter call and returns that same
     * instance afterwards, so its confirm callback is created once per activity instance.
     */
    private final Lazy confirmDialog$delegate;
    private final Lazy deleteDialog$delegate;
    private final Lazy reportDialog$delegate;
    private final Lazy claimDialog$delegate;
    /**
     * The fragment delegates are resolved by setupTabs; whichever instance the first resolution
     * returns is the one every later tab switch hides or shows.
     */
    private final Lazy basicFragment$delegate;
    private final Lazy followFragment$delegate;
    /**
     * Null until the first successful detail load in observeViewModel; the dialog callbacks throw
     * if they run while it is still null, and the more-operation buttons show a toast instead.
     */
    private TrailDetailBean bean;
    /**
     * Starts empty and is replaced in readSupplierId; setupTabs reads it before resolving the
     * fragments, so they are created with the real id rather than the empty one.
     */
    private String supplierId = "";
    /**
     * Holds the status-change code "1" to "4" chosen by the user; it must be set before
     * changeTrailStatus is called because the result observer switches on it to choose the toast,
     * the posted event and whether to close. The empty start value matches none of those cases.
     */
    private String operationType = "";

    public TrailDetailActivity() {
        // The dialog returns the text of the button pressed; only when it equals R.string.c2 is
        // status code "1" requested with an empty remark, any other text just closes it.
        confirmDialog$delegate = LazyKt.lazy(new Function0() {
            public ConfirmDialog create() {
                // cancel and confirm buttons get the default texts, both buttons shown
                return new ConfirmDialog(TrailDetailActivity.this, 0, R.string.bu, R.string.b6, R.string.c2, false, new Function1() {
                    public final void handle(String it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(it, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.c2))) {
                            // Set before the request so the status observer sees "1" when the
                            // result arrives.
                            TrailDetailActivity.access$setOperationType$p(TrailDetailActivity.this, "1");
                            SupplierCrmViewModel viewModel = TrailDetailActivity.access$getViewModel$p(TrailDetailActivity.this);
                            TrailDetailBean bean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                            if (bean == null) {
                                Intrinsics.throwNpe();
                            }
                            // The request uses the clue id from the loaded bean, not the supplier
                            // id used for claiming.
                            viewModel.changeTrailStatus(bean.getClueId(),
                                    TrailDetailActivity.access$getOperationType$p(TrailDetailActivity.this), "");
                        }
                    }

                    public Object invoke(Object value) {
                        this.handle((String) value);
                        return Unit.INSTANCE;
                    }
                });
            }

            public Object invoke() {
                return this.create();
            }
        });
        // Same flow as the confirm dialog, but with prompt text R.string.d2 and status code "3";
        // on success the observer posts a DELETE event and closes the page.
        deleteDialog$delegate = LazyKt.lazy(new Function0() {
            public ConfirmDialog create() {
                return new ConfirmDialog(TrailDetailActivity.this, 0, R.string.d2, R.string.b6, R.string.c2, false, new Function1() {
                    public final void handle(String it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(it, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.c2))) {
                            // Code "3" is read back by the status observer, which posts a DELETE
                            // edit event for the supplier id.
                            TrailDetailActivity.access$setOperationType$p(TrailDetailActivity.this, "3");
                            SupplierCrmViewModel viewModel = TrailDetailActivity.access$getViewModel$p(TrailDetailActivity.this);
                            TrailDetailBean bean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                            if (bean == null) {
                                Intrinsics.throwNpe();
                            }
                            viewModel.changeTrailStatus(bean.getClueId(),
                                    TrailDetailActivity.access$getOperationType$p(TrailDetailActivity.this), "");
                        }
                    }

                    public Object invoke(Object value) {
                        this.handle((String) value);
                        return Unit.INSTANCE;
                    }
                });
            }

            public Object invoke() {
                return this.create();
            }
        });
        // Confirming here does not send anything yet: it stores code "4" and opens an input dialog
        // whose submitted text becomes the remark of the status change.
        reportDialog$delegate = LazyKt.lazy(new Function0() {
            public ConfirmDialog create() {
                return new ConfirmDialog(TrailDetailActivity.this, 0, R.string.d3, R.string.b6, R.string.c2, false, new Function1() {
                    public final void handle(String it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(it, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.c2))) {
                            // Stored before the input dialog opens, so the value is already "4"
                            // when the text is submitted.
                            TrailDetailActivity.access$setOperationType$p(TrailDetailActivity.this, "4");
                            new InputDialog(TrailDetailActivity.this, R.string.e4, R.string.ek, new Function1() {
                                public final void handle(String it) {
                                    Intrinsics.checkParameterIsNotNull(it, "it");
                                    SupplierCrmViewModel viewModel = TrailDetailActivity.access$getViewModel$p(TrailDetailActivity.this);
                                    TrailDetailBean bean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                                    if (bean == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    // Of the status-change calls on this page, this is the only
                                    // one passing user-entered text as the third argument; the
                                    // others pass an empty string.
                                    viewModel.changeTrailStatus(bean.getClueId(),
                                            TrailDetailActivity.access$getOperationType$p(TrailDetailActivity.this), it);
                                }

                                public Object invoke(Object value) {
                                    this.handle((String) value);
                                    return Unit.INSTANCE;
                                }
                            }).show();
                        }
                    }

                    public Object invoke(Object value) {
                        this.handle((String) value);
                        return Unit.INSTANCE;
                    }
                });
            }

            public Object invoke() {
                return this.create();
            }
        });
        // Unlike the other three dialogs this one passes a non-zero first argument (R.string.ba)
        // and, on confirm, calls claimClue with the supplier id instead of a status change.
        claimDialog$delegate = LazyKt.lazy(new Function0() {
            public ConfirmDialog create() {
                return new ConfirmDialog(TrailDetailActivity.this, R.string.ba, R.string.ap, R.string.b6, R.string.c2, false, new Function1() {
                    public final void handle(String it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(it, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.c2))) {
                            // the progress dialog options are left at their defaults
                            TrailDetailActivity.this.showProgressDialog(null, true, false, false);
                            SupplierCrmViewModel viewModel = TrailDetailActivity.access$getViewModel$p(TrailDetailActivity.this);
                            TrailDetailBean bean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                            if (bean == null) {
                                Intrinsics.throwNpe();
                            }
                            viewModel.claimClue(bean.getSupplierId());
                        }
                    }

                    public Object invoke(Object value) {
                        this.handle((String) value);
                        return Unit.INSTANCE;
                    }
                });
            }

            public Object invoke() {
                return this.create();
            }
        });
        // A fragment already registered under the tag "basic", as after the activity is recreated,
        // is reused so a second copy is not added; otherwise a new one is built for the current
        // supplier id.
        basicFragment$delegate = LazyKt.lazy(new Function0() {
            public TrailDetailFragment create() {
                Fragment restored = TrailDetailActivity.this.getSupportFragmentManager().findFragmentByTag("basic");
                if (restored instanceof TrailDetailFragment) {
                    return (TrailDetailFragment) restored;
                }
                return TrailDetailFragment.Companion.newInstance(TrailDetailActivity.this.getSupplierId());
            }

            public Object invoke() {
                return this.create();
            }
        });
        // Same reuse rule with the tag "follow"; the tags here must match the ones used when
        // setupTabs adds the fragments.
        followFragment$delegate = LazyKt.lazy(new Function0() {
            public TrailInterviewFragment create() {
                Fragment restored = TrailDetailActivity.this.getSupportFragmentManager().findFragmentByTag("follow");
                if (restored instanceof TrailInterviewFragment) {
                    return (TrailInterviewFragment) restored;
                }
                return TrailInterviewFragment.factory.newInstance(TrailDetailActivity.this.getSupplierId());
            }

            public Object invoke() {
                return this.create();
            }
        });
    }

    /**
     * Returns the lazily created confirm dialog; the first call builds it with its callback.
     */
    private ConfirmDialog getConfirmDialog() {
        Lazy lazyDialog = confirmDialog$delegate;
        KProperty property = propertyRefs[0];
        return (ConfirmDialog) lazyDialog.getValue();
    }

    /**
     * 线索删除
     */
    private ConfirmDialog getDeleteDialog() {
        // First call builds the delete dialog; later calls return the same instance.
        Lazy lazyDialog = deleteDialog$delegate;
        KProperty property = propertyRefs[1];
        return (ConfirmDialog) lazyDialog.getValue();
    }

    /**
     * 线索上报
     */
    private ConfirmDialog getReportDialog() {
        // First call builds the report dialog, whose confirm step chains into the input dialog.
        Lazy lazyDialog = reportDialog$delegate;
        KProperty property = propertyRefs[2];
        return (ConfirmDialog) lazyDialog.getValue();
    }

    /**
     * 线索领取
     */
    private ConfirmDialog getClaimDialog() {
        // First call builds the claim dialog; later calls reuse it.
        Lazy lazyDialog = claimDialog$delegate;
        KProperty property = propertyRefs[3];
        return (ConfirmDialog) lazyDialog.getValue();
    }

    /**
     * First called from setupTabs, so the fragment is created or restored when the tabs are set
     * up.
     */
    private TrailDetailFragment getBasicFragment() {
        Lazy lazyFragment = basicFragment$delegate;
        KProperty property = propertyRefs[4];
        return (TrailDetailFragment) lazyFragment.getValue();
    }

    /**
     * Resolved together with the basic fragment in setupTabs and then only hidden or shown.
     */
    private TrailInterviewFragment getFollowFragment() {
        Lazy lazyFragment = followFragment$delegate;
        KProperty property = propertyRefs[5];
        return (TrailInterviewFragment) lazyFragment.getValue();
    }

    /**
     * Six property references, in the index order used by the getters: 0 confirm, 1 delete, 2
     * report, 3 claim, 4 basic fragment, 5 follow fragment.
     */
    static final KProperty[] propertyRefs;

    static {
        // Each reference records the owning class, the property name and the getter signature
        // string.
        KProperty propertyReference1Impl0 = Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(TrailDetailActivity.class),
                "confirmDialog",
                "getConfirmDialog()Lcom/ralvito/supplier/crm/ui/view/ConfirmDialog;"
        ));
        KProperty propertyReference1Impl1 = Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(TrailDetailActivity.class),
                "deleteDialog",
                "getDeleteDialog()Lcom/ralvito/supplier/crm/ui/view/ConfirmDialog;"
        ));
        KProperty propertyReference1Impl2 = Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(TrailDetailActivity.class),
                "reportDialog",
                "getReportDialog()Lcom/ralvito/supplier/crm/ui/view/ConfirmDialog;"
        ));
        KProperty propertyReference1Impl3 = Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(TrailDetailActivity.class),
                "claimDialog",
                "getClaimDialog()Lcom/ralvito/supplier/crm/ui/view/ConfirmDialog;"
        ));
        KProperty propertyReference1Impl4 = Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(TrailDetailActivity.class),
                "basicFragment",
                "getBasicFragment()Lcom/ralvito/supplier/crm/ui/fragment/TrailDetailBasicFragment;"
        ));
        KProperty propertyReference1Impl5 = Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(TrailDetailActivity.class),
                "followFragment",
                "getFollowFragment()Lcom/ralvito/supplier/crm/ui/fragment/TrailDetailInterviewFragment;"
        ));

        // Array order must stay aligned with the indexes read in the six getters above.
        propertyRefs = new KProperty[]{
                (KProperty) propertyReference1Impl0,
                (KProperty) propertyReference1Impl1,
                (KProperty) propertyReference1Impl2,
                (KProperty) propertyReference1Impl3,
                (KProperty) propertyReference1Impl4,
                (KProperty) propertyReference1Impl5
        };
    }

    /**
     * Fills the header from one loaded clue and then sets the status badge and the action control;
     * it is only called from the detail observer after bean has been stored.
     */
    private final void bindDetail(TrailDetailBean bean) {
        TextView tvAddress = (TextView) findCachedView(ViewIds.tvAddress);
        Intrinsics.checkExpressionValueIsNotNull(tvAddress, "tvAddress");
        // The parts are joined with no separators, so province "A", city "B", district "C" and
        // address "D" show as "ABCD".
        tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getContactAddressNotNull());

        TextView tvCompany = (TextView) findCachedView(ViewIds.tvCompany);
        Intrinsics.checkExpressionValueIsNotNull(tvCompany, "tvCompany");
        tvCompany.setText(bean.getSupplierName());

        // Resets the action control to the icon first; the branches below switch it back to a text
        // label where needed.
        showRefreshIcon();

        // getClueStatus must be non-null when the clue is received, since a switch on a null
        // String throws; statuses other than "1" to "4" leave the badge unchanged and keep the
        // icon.
        if (bean.getReceiveStatus()) {
            switch (bean.getClueStatus()) {
                case "1": {
                    // Status "1" turns the action control into a text label with R.string.e3,
                    // which handleAction treats as the edit action when tapped.
                    showStatusLabel(R.string.e3);

                    TextView tvStatus = (TextView) findCachedView(ViewIds.tvStatus);
                    Intrinsics.checkExpressionValueIsNotNull(tvStatus, "tvStatus");

                    Drawable drawable = tvStatus.getBackground();
                    Intrinsics.checkExpressionValueIsNotNull(drawable, "tvStatus.background");
                    // The badge background is a level-based drawable; each status picks a
                    // different level, 2 here, 3 for "2" and 4 for unreceived clues.
                    drawable.setLevel(2);

                    TextView tvStatus2 = (TextView) findCachedView(ViewIds.tvStatus);
                    Intrinsics.checkExpressionValueIsNotNull(tvStatus2, "tvStatus");

                    tvStatus2.setText("\u5df2\u7b7e\u7ea6");
                    break;
                }
                case "2": {
                    TextView tvStatus = (TextView) findCachedView(ViewIds.tvStatus);
                    Intrinsics.checkExpressionValueIsNotNull(tvStatus, "tvStatus");

                    Drawable drawable = tvStatus.getBackground();
                    Intrinsics.checkExpressionValueIsNotNull(drawable, "tvStatus.background");
                    drawable.setLevel(3);

                    TextView tvDistribute = (TextView) findCachedView(ViewIds.tvDistribute);
                    Intrinsics.checkExpressionValueIsNotNull(tvDistribute, "tvDistribute");
                    // For status "2" the tvDistribute view is disabled.
                    tvDistribute.setEnabled(false);

                    TextView tvStatus2 = (TextView) findCachedView(ViewIds.tvStatus);
                    Intrinsics.checkExpressionValueIsNotNull(tvStatus2, "tvStatus");

                    tvStatus2.setText("\u65e0\u6548");
                    break;
                }
                case "3": {
                    TextView tvStatus = (TextView) findCachedView(ViewIds.tvStatus);
                    // Status "3" replaces the badge background with color 0 instead of changing a
                    // drawable level.
                    tvStatus.setBackgroundColor(0);

                    TextView tvStatus2 = (TextView) findCachedView(ViewIds.tvStatus);
                    Intrinsics.checkExpressionValueIsNotNull(tvStatus2, "tvStatus");

                    String intention = bean.getIntention();
                    // A null or empty intention gives an empty badge; otherwise the value is
                    // appended to a fixed prefix.
                    boolean intentionAvailable = intention != null && intention.length() != 0;
                    String text = ((intentionAvailable) ? ("\u610f\u5411\u6307\u6570" + bean.getIntention()) : "");
                    tvStatus2.setText(text);
                    break;
                }
                case "4": {
                    TextView tvStatus = (TextView) findCachedView(ViewIds.tvStatus);
                    tvStatus.setEnabled(true);

                    TextView tvStatus2 = (TextView) findCachedView(ViewIds.tvStatus);
                    Intrinsics.checkExpressionValueIsNotNull(tvStatus2, "tvStatus");

                    // Status "4" shows one fixed text for roles "1" and "2" and another for every
                    // other role, including an unknown one.
                    String role = AndroidUtils.getAppComponent(this).getUserRole();
                    switch (role) {
                        case "1":
                        case "2": {
                            tvStatus2.setText("\u5f85\u5ba1\u6838");
                            break;
                        }
                        default: {
                            tvStatus2.setText("\u5df2\u4e0a\u62a5");
                        }
                    }
                    break;
                }
            }
        } else {
            // An unreceived clue shows the R.string.e0 label, which handleAction maps to the claim
            // dialog, and hides both the more-operation button and the tab strip.
            showStatusLabel(R.string.e0);

            TextView tvMoreOperation = (TextView) findCachedView(ViewIds.tvMoreOperation);
            Intrinsics.checkExpressionValueIsNotNull(tvMoreOperation, "tvMoreOperation");
            ViewExtKt.hide(tvMoreOperation);

            ConstraintLayout clTab = (ConstraintLayout) findCachedView(ViewIds.clTab);
            Intrinsics.checkExpressionValueIsNotNull(clTab, "clTab");
            ViewExtKt.hide(clTab);

            TextView tvStatus = (TextView) findCachedView(ViewIds.tvStatus);
            Intrinsics.checkExpressionValueIsNotNull(tvStatus, "tvStatus");

            Drawable drawable = tvStatus.getBackground();
            Intrinsics.checkExpressionValueIsNotNull(drawable, "tvStatus.background");
            drawable.setLevel(4);
        }
    }

    /**
     * Maps an action label, from a dialog or from the text of tvGetMore, to its effect by
     * comparing it with string resources in a fixed order: dy, dx, dz, e1, e2, e4, e3, e0. A label
     * matching none returns without effect. Branches that refuse set a message and fall through to
     * the single toast at the end; every other branch returns first. bean must already be loaded,
     * since the status checks read it directly.
     */
    private final void handleAction(String action) {
        String messageToShow;

        if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.dy))) {
            // A clue with status "2" is refused here and in the dx, dz, e2 and e3 branches; the
            // e1, e4 and e0 branches open their dialogs without this check.
            if (Intrinsics.areEqual(bean.getClueStatus(), "2")) {
                messageToShow = "\u5df2\u662f\u65e0\u6548\u7ebf\u7d22";
            } else {
                // Both ids are parsed as decimal integers; a value such as "1024" becomes 1024,
                // while "12a" throws and the catch below ends the method silently.
                try {
                    VisitingObject supplier = new VisitingObject();
                    Integer supplierIdInt = null;
                    supplierIdInt = Integer.parseInt(bean.getSupplierId());
                    if (supplierIdInt == null) {
                        Intrinsics.throwNpe();
                    }

                    int supplierIdInt2 = supplierIdInt.intValue();
                    supplier.setSupplierId(supplierIdInt2);
                    supplier.setSupplierName(bean.getSupplierName());

                    String clueIdStr = bean.getClueId();
                    if (clueIdStr == null) {
                        Intrinsics.throwNpe();
                    }

                    int clueId = Integer.parseInt(clueIdStr);
                    supplier.setClueId(clueId);

                    // The visit screen receives the supplier id, name and clue id packed into one
                    // VisitingObject.
                    NewVisitActivity.Companion.start(this, supplier);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
        } else if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.dx))) {
            if (Intrinsics.areEqual(bean.getClueStatus(), "2")) {
                messageToShow = "\u5df2\u662f\u65e0\u6548\u7ebf\u7d22";
            } else {
                AddMessageActivity.Companion companion = AddMessageActivity.Companion;
                Context context = this;
                String title = getString(R.string.aj);
                String hint = getString(R.string.aj);
                String type = "2";
                // Opens the message screen with type "2"; onEvent handles only EventAddMessageBean
                // instances whose type is "2" and turns them into a follow-up record.
                companion.start(context, type, title, hint, "");
                return;
            }
        } else {
            ConfirmDialog dialog;
            if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.dz))) {
                if (Intrinsics.areEqual(bean.getClueStatus(), "2")) {
                    messageToShow = "\u5df2\u662f\u65e0\u6548\u7ebf\u7d22";
                } else {
                    // Shows the confirm dialog, which on confirmation requests status code "1".
                    dialog = getConfirmDialog();
                    dialog.show();
                    return;
                }
            } else {
                if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.e1))) {
                    // Shows the delete dialog, which requests status code "3".
                    dialog = getDeleteDialog();
                    dialog.show();
                    return;
                } else {
                    if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.e2))) {
                        if (Intrinsics.areEqual(bean.getClueStatus(), "2")) {
                            messageToShow = "\u5df2\u662f\u65e0\u6548\u7ebf\u7d22";
                        } else {
                            // Code "2" is requested at once, without a confirmation dialog, and
                            // with an empty remark; the field must be set first because the
                            // observer reads it.
                            operationType = "2";
                            SupplierCrmViewModel viewModel = this.viewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                            }

                            String id = bean.getClueId();
                            String operationType = this.operationType;
                            String str = "";
                            viewModel.changeTrailStatus(id, operationType, str);
                            return;
                        }
                    } else {
                        if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.e4))) {
                            // Shows the report dialog, which asks for text before requesting code
                            // "4".
                            dialog = getReportDialog();
                            dialog.show();
                            return;
                        } else {
                            if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.e3))) {
                                if (Intrinsics.areEqual(bean.getClueStatus(), "2")) {
                                    messageToShow = "\u65e0\u6548\u7ebf\u7d22\u4e0d\u80fd\u7f16\u8f91";
                                } else {
                                    // The edit screen is opened with true and the supplier id, and
                                    // this page closes so it is not left behind the edit screen.
                                    NewTrailActivity.Companion.start(this, true, supplierId);
                                    finish();
                                    return;
                                }
                            } else {
                                if (Intrinsics.areEqual(action, AndroidUtils.getStringRes(this, R.string.e0))) {
                                    // Shows the claim dialog, which calls claimClue with the
                                    // supplier id.
                                    dialog = getClaimDialog();
                                    dialog.show();
                                    return;
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached from the refusing branches, so messageToShow is always assigned here.
        ToastUtils.showToast(this, messageToShow);
    }

    /**
     * Switches the action control from the icon to a text label: the icon is hidden and tvGetMore
     * shows the given string, which becomes the action passed to handleAction when tapped.
     */
    private final void showStatusLabel(int label) {
        ImageView ivGetMore = (ImageView) findCachedView(ViewIds.ivGetMore);
        Intrinsics.checkExpressionValueIsNotNull(ivGetMore, "ivGetMore");
        ViewExtKt.hide(ivGetMore);

        TextView tvGetMore = (TextView) findCachedView(ViewIds.tvGetMore);
        Intrinsics.checkExpressionValueIsNotNull(tvGetMore, "tvGetMore");
        ViewExtKt.setVisibleOrGone(tvGetMore, true);

        TextView tvGetMore2 = (TextView) findCachedView(ViewIds.tvGetMore);
        Intrinsics.checkExpressionValueIsNotNull(tvGetMore2, "tvGetMore");
        tvGetMore2.setText(AndroidUtils.getStringRes(this, label));
    }

    /**
     * A data URI wins over the extra: for a URI with the query supplierId=42 the id is "42" even
     * if an extra is also present. If the chosen source has no value the not-null check throws.
     */
    private final void readSupplierId(Intent intent) {
        String supplierId;

        Uri url = intent.getData();
        if (url != null) {
            supplierId = url.getQueryParameter("supplierId");
            Intrinsics.checkExpressionValueIsNotNull(supplierId, "url.getQueryParameter(\"supplierId\")");
        } else {
            supplierId = intent.getStringExtra("supplierId");
            Intrinsics.checkExpressionValueIsNotNull(supplierId, "intent.getStringExtra(\"supplierId\")");
        }

        this.supplierId = supplierId;
    }

    /**
     * Reads the id and obtains the view model before anything else, then builds two tabs at
     * positions 0 and 1 and puts both fragments into one container, showing only the basic one.
     */
    private final void setupTabs() {
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        readSupplierId(intent);

        // The provider returns the same view model across configuration changes, so LiveData
        // values already loaded survive a recreation.
        ViewModel viewModelInstance = ViewModelProviders.of(this).get(SupplierCrmViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModelInstance, "ViewModelProviders.of(th\u2026ailViewModel::class.java)");
        viewModel = (SupplierCrmViewModel) viewModelInstance;

        TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
        TabLayout.Tab tab = ((TabLayout) findCachedView(ViewIds.tabLayout)).newTab().setText("\u57fa\u672c\u4fe1\u606f");
        tabLayout.addTab(tab);
        tabLayout = (TabLayout) findCachedView(ViewIds.tabLayout);
        tab = ((TabLayout) findCachedView(ViewIds.tabLayout)).newTab().setText("\u8ddf\u8fdb\u52a8\u6001");
        tabLayout.addTab(tab);

        ((TabLayout) findCachedView(ViewIds.tabLayout)).addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Integer position;
                if (tab != null) {
                    position = tab.getPosition();
                } else {
                    position = null;
                }

                FragmentTransaction transaction;
                // Position 0 shows the basic fragment and position 1 the follow fragment; a null
                // tab or any other position changes nothing.
                if (position != null && position.intValue() == 0) {
                    transaction = TrailDetailActivity.this.getSupportFragmentManager()
                            .beginTransaction()
                            .hide(getFollowFragment());
                    transaction.show(getBasicFragment()).commit();
                } else {
                    if (position != null && position.intValue() == 1) {
                        transaction = TrailDetailActivity.this.getSupportFragmentManager()
                                .beginTransaction()
                                .hide(getBasicFragment());
                        transaction.show(getFollowFragment()).commit();
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager already holds both tagged fragments, so they are
        // added only when "basic" is absent; hiding and showing still run so the basic tab is
        // visible in both cases.
        if (fragmentManager.findFragmentByTag("basic") == null) {
            transaction.add(R.id.ee, this.getBasicFragment(), "basic").add(R.id.ee, this.getFollowFragment(), "follow");
        }
        transaction.hide(this.getFollowFragment());
        transaction.show(this.getBasicFragment()).commit();
    }

    /**
     * Wires the back button, the two action controls, the more-operation button and the retry
     * action of the error view; must run after setContentView because every view comes from
     * findCachedView.
     */
    private final void bindListeners() {
        ImageView ivBack = (ImageView) this.findCachedView(ViewIds.ivBack);
        ViewExtKt.setOnClickAction(ivBack, new Function1() {
            public void handle(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                TrailDetailActivity.this.finish();
            }

            public Object invoke(Object value) {
                this.handle((View) value);
                return Unit.INSTANCE;
            }
        });
        ImageView ivGetMore = (ImageView) this.findCachedView(ViewIds.ivGetMore);
        ViewExtKt.setOnClickAction(ivGetMore, new Function1() {
            public void handle(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The icon can be tapped before any detail has loaded, so a missing bean shows a
                // toast instead of a dialog.
                if (TrailDetailActivity.access$getBean$p(TrailDetailActivity.this) == null) {
                    ToastUtils.showToast(TrailDetailActivity.this, "\u6ca1\u6709\u7ebf\u7d22\u6570\u636e");
                } else {
                    String role = AndroidUtils.getAppComponent(TrailDetailActivity.this).getUserRole();
                    String roleScene;
                    // Roles "1" and "2" use scene "2", every other role scene "1"; status "2" then
                    // overrides both with scene "7", so role "3" with status "2" gives "7".
                    switch (role) {
                        case "1":
                        case "2": {
                            roleScene = "2";
                            break;
                        }
                        default: {
                            roleScene = "1";
                        }
                    }

                    String scene = roleScene;
                    TrailDetailBean currentBean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                    if (currentBean == null) {
                        Intrinsics.throwNpe();
                    }

                    String clueStatus = currentBean.getClueStatus();
                    scene = clueStatus.equals("2") ? "7" : scene;
                    // The dialog returns the chosen action label, which goes through the same
                    // handleAction used by the text label.
                    OperationDialog2 dialog = new OperationDialog2((Context) TrailDetailActivity.this, scene, new Function1() {
                        public final void handle(String it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            TrailDetailActivity.access$handleAction(TrailDetailActivity.this, it);
                        }

                        public Object invoke(Object value) {
                            this.handle((String) value);
                            return Unit.INSTANCE;
                        }
                    });
                    dialog.show();
                }
            }

            public Object invoke(Object value) {
                this.handle((View) value);
                return Unit.INSTANCE;
            }
        });
        TextView tvGetMore = (TextView) this.findCachedView(ViewIds.tvGetMore);
        ViewExtKt.setOnClickAction(tvGetMore, new Function1() {
            public void handle(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                TrailDetailActivity activity = TrailDetailActivity.this;
                TextView tvGetMoreView = (TextView) TrailDetailActivity.this.findCachedView(ViewIds.tvGetMore);
                Intrinsics.checkExpressionValueIsNotNull(tvGetMoreView, "tvGetMore");
                // The visible label text itself is the action, so it must equal one of the strings
                // handleAction compares with, such as R.string.e3 or R.string.e0 set in
                // bindDetail.
                String action = ViewExtKt.getTrimmedText(tvGetMoreView);
                TrailDetailActivity.access$handleAction(activity, action);
            }

            public Object invoke(Object value) {
                this.handle((View) value);
                return Unit.INSTANCE;
            }
        });
        TextView tvMoreOperation = (TextView) this.findCachedView(ViewIds.tvMoreOperation);
        ViewExtKt.setOnClickAction(tvMoreOperation, new Function1() {
            public void handle(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (TrailDetailActivity.access$getBean$p(TrailDetailActivity.this) == null) {
                    ToastUtils.showToast(TrailDetailActivity.this, "\u6ca1\u6709\u7ebf\u7d22\u6570\u636e");
                } else {
                    String userId = AndroidUtils.getAppComponent(TrailDetailActivity.this).getUserId();
                    TrailDetailBean currentBean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                    if (currentBean == null) {
                        Intrinsics.throwNpe();
                    }

                    // Scene "3" when the signed-in user is the clue's follow person, otherwise
                    // "6"; status "1" then forces "9" and status "2" forces "7", so a follow
                    // person on a status "1" clue gets "9".
                    String scene = Intrinsics.areEqual(userId, currentBean.getBasicInfo().getFollowPersonId()) ? "3" : "6";
                    TrailDetailBean statusBean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                    if (statusBean == null) {
                        Intrinsics.throwNpe();
                    }

                    switch (statusBean.getClueStatus()) {
                        case "1": {
                            scene = "9";
                            break;
                        }
                        case "2": {
                            scene = "7";
                        }
                    }

                    OperationDialog2 dialog = new OperationDialog2((Context) TrailDetailActivity.this, scene, new Function1() {
                        public final void handle(String it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            TrailDetailActivity.access$handleAction(TrailDetailActivity.this, it);
                        }

                        public Object invoke(Object value) {
                            this.handle((String) value);
                            return Unit.INSTANCE;
                        }
                    });
                    dialog.show();
                }
            }

            public Object invoke(Object value) {
                this.handle((View) value);
                return Unit.INSTANCE;
            }
        });
        ((ErrorOrEmptyView) this.findCachedView(ViewIds.eeView)).setOnRefreshListener(new Function0() {
            // Retrying reloads the detail for the current supplier id; the result arrives through
            // the detail observer below.
            public void refresh() {
                TrailDetailActivity.access$getViewModel$p(TrailDetailActivity.this).fetchTrailDetail(TrailDetailActivity.this.getSupplierId());
            }

            public Object invoke() {
                this.refresh();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Subscribes to four view-model streams for the activity's lifecycle: clue detail, status
     * change, follow-up creation and claim. Each handler first dismisses the progress dialog, then
     * treats a non-null result with error code 0 as success. On failure a null or empty message
     * shows the generic R.string.cq toast, otherwise the server message.
     */
    private final void observeViewModel() {
        SupplierCrmViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }

        LiveData<MockTrailInfo> trailDetailData = viewModel.getTrailDetailBean2();
        LifecycleOwner owner = (LifecycleOwner) this;
        trailDetailData.observe(owner, new Observer<MockTrailInfo>() {
            @Override
            public final void onChanged(MockTrailInfo it) {
                TrailDetailActivity.this.dismissProgressDialog();
                // Success also needs non-null data; bean is stored before bindDetail so later taps
                // see the same clue that was drawn.
                if (it != null && it.getErrCode() == 0 && it.getData() != null) {
                    ((ErrorOrEmptyView) TrailDetailActivity.this.findCachedView(ViewIds.eeView)).stopRefreshingAndHide();
                    TrailDetailActivity.access$setBean$p(TrailDetailActivity.this, it.getData());
                    TrailDetailActivity activity = TrailDetailActivity.this;
                    TrailDetailBean data = it.getData();
                    Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
                    TrailDetailActivity.access$bindDetail(activity, data);
                } else {
                    CharSequence message;
                    if (it != null) {
                        message = it.getMessage();
                    } else {
                        message = null;
                    }

                    boolean isEmptyMessage = message == null || message.length() == 0;
                    if (isEmptyMessage) {
                        ToastUtils.showToast(TrailDetailActivity.this, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.cq));
                    } else {
                        // Only the detail stream shows its error inside the error view; the other
                        // three streams use toasts.
                        ErrorOrEmptyView errorView = (ErrorOrEmptyView) TrailDetailActivity.this.findCachedView(ViewIds.eeView);
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");

                        errorView.showError(it.getMessage());
                    }
                }

            }
        });
        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }

        viewModel.getChangeTrailStatusBean2().observe(owner, new Observer<MockBase>() {
            @Override
            public final void onChanged(MockBase it) {
                TrailDetailActivity.this.dismissProgressDialog();
                if (it != null && it.getErrCode() == 0) {
                    EventBus eventBus;
                    EventTrailEdit edit;
                    // Codes "1", "2" and "3" post a SUPPLIER, EDIT or DELETE edit event for the
                    // supplier id and close the page; code "4" posts EDIT and keeps the page open.
                    // Any other value, such as the initial empty string, shows nothing.
                    switch (TrailDetailActivity.access$getOperationType$p(TrailDetailActivity.this)) {
                        case "1":
                            ToastUtils.showToast(TrailDetailActivity.this, "\u64cd\u4f5c\u6210\u529f");
                            eventBus = EventBus.getDefault();
                            edit = new EventTrailEdit(TrailDetailActivity.this.getSupplierId(), EventTrailEdit.TrailEditType.SUPPLIER);
                            eventBus.post(edit);
                            TrailDetailActivity.this.finish();
                            break;
                        case "2":
                            ToastUtils.showToast(TrailDetailActivity.this, "\u8bbe\u7f6e\u6210\u529f");
                            EventBus.getDefault().post(new EventTrailEdit(TrailDetailActivity.this.getSupplierId(), EventTrailEdit.TrailEditType.EDIT));
                            TrailDetailActivity.this.finish();
                            break;
                        case "3":
                            ToastUtils.showToast(TrailDetailActivity.this, "\u5220\u9664\u6210\u529f");
                            eventBus = EventBus.getDefault();
                            edit = new EventTrailEdit(TrailDetailActivity.this.getSupplierId(), EventTrailEdit.TrailEditType.DELETE);
                            eventBus.post(edit);
                            TrailDetailActivity.this.finish();
                            break;
                        case "4":
                            ToastUtils.showToast(TrailDetailActivity.this, "\u4e0a\u62a5\u6210\u529f");
                            EventBus.getDefault().post(new EventTrailEdit(TrailDetailActivity.this.getSupplierId(), EventTrailEdit.TrailEditType.EDIT));
                    }

                } else {
                    CharSequence message;
                    if (it != null) {
                        message = it.getMessage();
                    } else {
                        message = null;
                    }

                    boolean isEmptyMessage = message == null || message.length() == 0;
                    if (isEmptyMessage) {
                        ToastUtils.showToast(TrailDetailActivity.this, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.cq));
                    } else {
                        ToastUtils.showToast(TrailDetailActivity.this, it.getMessage());
                    }

                }
            }
        });
        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }

        viewModel.getTrailFollowBean2().observe(owner, new Observer<MockBase>() {
            @Override
            public final void onChanged(MockBase it) {
                TrailDetailActivity.this.dismissProgressDialog();
                if (it != null && it.getErrCode() == 0) {
                    // A new follow-up only shows a toast; no event is posted and the page stays
                    // open.
                    ToastUtils.showToast(TrailDetailActivity.this, "\u65b0\u589e\u8ddf\u8fdb\u6210\u529f");
                } else {
                    CharSequence message;
                    if (it != null) {
                        message = it.getMessage();
                    } else {
                        message = null;
                    }

                    boolean isEmptyMessage = message == null || message.length() == 0;
                    if (isEmptyMessage) {
                        ToastUtils.showToast(TrailDetailActivity.this, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.cq));
                    } else {
                        ToastUtils.showToast(TrailDetailActivity.this, it.getMessage());
                    }

                }
            }
        });
        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }

        viewModel.getClaimClueLiveData3().observe(owner, new Observer<MockBase>() {
            @Override
            public final void onChanged(MockBase it) {
                TrailDetailActivity.this.dismissProgressDialog();
                if (it != null && it.getErrCode() == 0) {
                    ToastUtils.showToast(TrailDetailActivity.this, "\u8ba4\u9886\u6210\u529f");
                    EventBus eventBus = EventBus.getDefault();
                    TrailDetailBean currentBean = TrailDetailActivity.access$getBean$p(TrailDetailActivity.this);
                    if (currentBean == null) {
                        Intrinsics.throwNpe();
                    }

                    // The event carries the supplier id from the loaded bean rather than the id
                    // read from the intent, and the page closes after posting it.
                    eventBus.post(new EventTrailEdit(currentBean.getSupplierId(), EventTrailEdit.TrailEditType.CLAIM));
                    TrailDetailActivity.this.finish();
                } else {
                    CharSequence message;
                    if (it != null) {
                        message = it.getMessage();
                    } else {
                        message = null;
                    }

                    boolean isEmptyMessage = message == null || message.length() == 0;
                    if (isEmptyMessage) {
                        ToastUtils.showToast(TrailDetailActivity.this, AndroidUtils.getStringRes(TrailDetailActivity.this, R.string.cq));
                    } else {
                        ToastUtils.showToast(TrailDetailActivity.this, it.getMessage());
                    }

                }
            }
        });
    }

    /**
     * Opposite of showStatusLabel: hides the text label and shows the icon with drawable
     * R.drawable.fh, whose tap opens the role-based operation dialog.
     */
    private final void showRefreshIcon() {
        TextView tvGetMore = (TextView) findCachedView(ViewIds.tvGetMore);
        Intrinsics.checkExpressionValueIsNotNull(tvGetMore, "tvGetMore");
        ViewExtKt.hide(tvGetMore);

        ImageView ivGetMore = (ImageView) findCachedView(ViewIds.ivGetMore);
        Intrinsics.checkExpressionValueIsNotNull(ivGetMore, "ivGetMore");
        ViewExtKt.setVisibleOrGone(ivGetMore, true);

        ImageView ivGetMoreIcon = (ImageView) findCachedView(ViewIds.ivGetMore);
        int iconRes = R.drawable.fh;
        ivGetMoreIcon.setImageResource(iconRes);
    }

    /**
     * Looks up a view once and reuses it; the int id is boxed as the map key. Views must exist in
     * the layout set in onCreate, since a missing id yields null and is looked up again each time.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the setup calls below, which all read views through
        // findCachedView.
        super.onCreate(savedInstanceState);

        StatusBarUtils statusBarUtils = StatusBarUtils.INSTANCE;
        Activity activity = this;
        statusBarUtils.setTranslucentStatusBar(activity, false);
        this.setContentView(R.layout.b6);

        // Registered before the setup calls and released in onDestroy, so onEvent receives events
        // for the whole life of the page.
        EventBus.getDefault().register(this);
        // Order matters: setupTabs assigns the view model that bindListeners' callbacks and
        // observeViewModel require.
        this.setupTabs();
        this.bindListeners();
        this.observeViewModel();
        statusBarUtils = StatusBarUtils.INSTANCE;
        ImageView ivMarginBack = (ImageView) this.findCachedView(ViewIds.ivBack);
        Intrinsics.checkExpressionValueIsNotNull(ivMarginBack, "ivBack");

        // The back button gets a margin for the translucent status bar set above.
        statusBarUtils.setMarginForStatusBar(activity, ivMarginBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息发送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EventAddMessageBean event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Only type "2", the type passed when handleAction opens the message screen, is handled;
        // other types are ignored. The message is saved as a follow-up for the loaded clue, and
        // the follow observer closes the progress dialog and shows the result.
        String type = event.getType();
        if ("2".equals(type)) {
            this.showProgressDialog(null, true, false, false);
            SupplierCrmViewModel assignViewModel = this.viewModel;
            if (assignViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
            }

            String id = bean.getClueId();
            String msg = event.getMsg();
            assignViewModel.addTrailFollow(id, msg);
        }
    }

    /**
     * Read by the fragment factories, the retry action and the result observers; returns the empty
     * string until readSupplierId has run.
     */
    public final String getSupplierId() {
        return supplierId;
    }

    /**
     * These static helpers let the anonymous callback classes above reach the activity's private
     * members.
     */
    public static final TrailInterviewFragment access$getFollowFragment$p(TrailDetailActivity $this) {
        return $this.getFollowFragment();
    }

    public static final void access$setBean$p(TrailDetailActivity $this, TrailDetailBean bean) {
        $this.bean = bean;
    }

    public static final void access$handleAction(TrailDetailActivity $this, String action) {
        $this.handleAction(action);
    }

    public static final TrailDetailFragment access$getBasicFragment$p(TrailDetailActivity $this) {
        return $this.getBasicFragment();
    }

    public static final void access$bindDetail(TrailDetailActivity $this, TrailDetailBean bean) {
        $this.bindDetail(bean);
    }

    public static final void access$setOperationType$p(TrailDetailActivity $this, String operationType) {
        $this.operationType = operationType;
    }

    public static final TrailDetailBean access$getBean$p(TrailDetailActivity $this) {
        return $this.bean;
    }

    /**
     * Throws the uninitialized-property exception when setupTabs has not yet assigned the view
     * model, so a callback firing before then fails here.
     */
    public static final SupplierCrmViewModel access$getViewModel$p(TrailDetailActivity $this) {
        SupplierCrmViewModel viewModel = $this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }

        return viewModel;
    }

    public static final String access$getOperationType$p(TrailDetailActivity $this) {
        return $this.operationType;
    }
}
