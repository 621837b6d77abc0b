/*
 * Shows one schedule's title, remark and time range, looked up by id. parseIntent takes the id
 * from the query of a launching URI or from an extra. loadSchedule shows a progress dialog and
 * asks the lazily created view model for details. observeSchedule closes the dialog and then fills
 * the views or shows a toast. The toolbar's right text opens the create-and-edit screen in edit
 * mode for the same id and closes this one. schedulerId must be non-null after parseIntent, or the
 * load and edit steps throw.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.common.util.IntentUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.DataWrapper;
import com.ralvito.supplier.crm.bean.NewScheduleContent;
import com.ralvito.supplier.crm.bean.RepScheduleBean;
import com.ralvito.supplier.crm.util.DateParts;
import com.ralvito.supplier.crm.util.ToastUtils;
import com.ralvito.supplier.crm.viewmodel.ScheduleViewModel;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * description: 日程详情
 *
 */
public final class ScheduleDetilsActivity extends ToolbarBaseActivity {

    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScheduleDetilsActivity.class), "viewMode", "getViewMode()Lcom/ralvito/supplier/crm/viewmodel/ScheduleViewMode;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Null until parseIntent runs, and still null if neither the URI nor the extras carry it.
     */
    private String schedulerId;

    private HashMap viewCache26;
    /**
     * Filled on the first getViewModel call, and the same instance is then used for every later
     * call.
     */
    private final Lazy viewModel;


    public static final class Companion {
        private Companion(){}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores schedulerId as an extra, under the key parseIntent falls back to when the intent
         * has no data URI.
         */
        public static void start(Context ctx, String schedulerId) {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            Intrinsics.checkParameterIsNotNull(schedulerId, "schedulerId");
            ctx.startActivity(IntentUtils.createIntent(ctx, ScheduleDetilsActivity.class, new Pair[]{new Pair("schedulerId", schedulerId)}));
        }
    }


    /**
     * Creation waits until first use, so the provider is first queried from onCreate, when the
     * activity is already set up, rather than in the constructor.
     */
    public ScheduleDetilsActivity() {
        this.viewModel = LazyKt.lazy((kotlin.jvm.functions.Function0) new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return createViewModel();
            }

            public final ScheduleViewModel createViewModel() {
                return ViewModelProviders.of((FragmentActivity) ScheduleDetilsActivity.this).get(ScheduleViewModel.class);
            }
        });
    }

    /**
     * Builds one line from the start's date and weekday and both times of day. The end adds only
     * its hour and minute, so a range that crosses midnight still shows only the start date. For a
     * start at 9:05 and an end at 10:30, the text ends with 09:05 - 10:30, each field padded to
     * two digits.
     */
    private final void showTime(long startTime, long endTime) {
        DateParts startParts = new DateParts(new Date(startTime));
        DateParts endParts = new DateParts(new Date(endTime));
        // copyOf with length 8 keeps exactly the eight values for the eight placeholders.
        String text = String.format("%02d-%02d-%02d  %s  %02d:%02d - %02d:%02d", Arrays.copyOf(new Object[]{
                startParts.getYear(), startParts.getMonth(),
                startParts.getDay(), DateParts.weekNames.getChineseWeekName(startParts.getDayOfWeek()),
                startParts.getHour(), startParts.getMinute(),
                endParts.getHour(), endParts.getMinute()
        }, 8));
        Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(this, *args)");
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.time);
        Intrinsics.checkExpressionValueIsNotNull(textView, "time");
        textView.setText((CharSequence) text);
    }

    /**
     * The time needs both ends. If the start or end time is null, throwNpe raises
     * NullPointerException after the title and remark are already set.
     */
    private final void showSchedule(NewScheduleContent schedule) {
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.company);
        Intrinsics.checkExpressionValueIsNotNull(textView, "company");
        textView.setText((CharSequence) schedule.getSchedulerTitle());

        TextView textView2 = (TextView) findCachedView(ResourceIds.ViewIds.tvRemark);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tvRemark");
        textView2.setText((CharSequence) schedule.getRemark());

        Long startTime = schedule.getStartTime();
        if (startTime != null) {
            long longValue = ((Number) startTime).longValue();
            Long endTime = schedule.getEndTime();
            if (endTime != null) {
                showTime(longValue, ((Number) endTime).longValue());
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final void parseIntent(Intent intent) {
        Uri data = intent.getData();
        // A data URI takes priority: if there is one, its schedulerId query parameter is used even
        // when an extra is also set, and a URI without that parameter leaves the id null.
        this.schedulerId = data != null ? data.getQueryParameter("schedulerId") : intent.getStringExtra("schedulerId");
    }

    /**
     * Reading the lazy holder creates the view model on the first call and returns the same one
     * after that.
     */
    private final ScheduleViewModel getViewModel() {
        Lazy e2 = this.viewModel;
        KProperty gVar = delegatedProperties[0];
        return (ScheduleViewModel) e2.getValue();
    }

    private final void setupRightAction() {
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.rightView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "rightView");
        ViewExtKt.setOnClickAction((View) textView, (Function1) new Function1() {
            @Override
            public Object invoke(Object o1) {
                invoke((View) o1);
                return Unit.INSTANCE;
            }

            // Opens the edit screen with the current id, then finish takes this screen off the
            // stack. A null id throws before anything is started.
            public final void invoke(View view) {
                Intrinsics.checkParameterIsNotNull(view, "it");
                ScheduleCreateAndEditActivity.Companion companion = ScheduleCreateAndEditActivity.Companion;
                Context context = (Context) ScheduleDetilsActivity.this;
                int mode = ScheduleCreateAndEditActivity.Companion.getTypeEdit();
                String schedulerId = ScheduleDetilsActivity.getSchedulerId(ScheduleDetilsActivity.this);
                if (schedulerId == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                companion.startWithSchedule(context, mode, schedulerId);
                finish();
            }
        });
    }

    private final void loadSchedule() {
        // all four dialog arguments at their default values
        showProgressDialog(null, true, false, false);
        // The dialog shown above is closed only by the observer, so a null id, which throws below,
        // leaves it showing.
        ScheduleViewModel viewModel = getViewModel();
        String str = this.schedulerId;
        if (str != null) {
            viewModel.loadScheduleDetails(str);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void observeSchedule() {
        // Every value the observer receives, success or failure, first closes the dialog shown in
        // loadSchedule.
        getViewModel().getScheduleDetilsData().observe((LifecycleOwner) this, (Observer) new Observer<DataWrapper<RepScheduleBean>>() {

            @Override
            public final void onChanged(DataWrapper<RepScheduleBean> it) {
                ScheduleDetilsActivity.this.dismissProgressDialog();
                // A null wrapper, or a response with no data, leaves the screen unchanged and
                // shows no message. Only isFailure shows a toast, using the error's message.
                if (it != null) {
                    if (it.isFailure()) {
                        ToastUtils.showToast(ScheduleDetilsActivity.this, it.getErr().getMessage());
                        return;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(it.getResp(), "it.resp");
                    if (it.getResp().getData() == null) {
                        return;
                    }
                    ScheduleDetilsActivity scheduleDetilsActivity = ScheduleDetilsActivity.this;
                    Intrinsics.checkExpressionValueIsNotNull(it.getResp(), "it.resp");
                    NewScheduleContent data = it.getResp().getData();
                    Intrinsics.checkExpressionValueIsNotNull(data, "it.resp.data");
                    scheduleDetilsActivity.showSchedule(data);
                }
            }
        });
    }

    @Override
    public View findCachedView(int i) {
        if (viewCache26 == null) {
            viewCache26 = new HashMap();
        }
        View view = (View) viewCache26.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache26.put(i, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ToolbarBaseActivity.onCreate has already inflated the toolbar, so the title and right
        // text can be set before this screen's own layout is added.
        super.onCreate(savedInstanceState);
        setToolbarTitle("日程详情");
        setRightTextRes(R.string.c3);
        setContentView((int) R.layout.az);
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        parseIntent(intent);
        // The request is sent before the observer is added. LiveData gives its latest value to a
        // new observer once the activity is started, so a result that arrives first is still
        // shown.
        loadSchedule();
        observeSchedule();
        setupRightAction();
    }
    /**
     * The click handler uses this static accessor to read the private id at click time, so it sees
     * whatever parseIntent stored.
     */
    public static final String getSchedulerId(ScheduleDetilsActivity instance) {
        return instance.schedulerId;
    }

}
