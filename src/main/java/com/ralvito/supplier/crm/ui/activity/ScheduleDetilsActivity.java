package com.ralvito.supplier.crm.ui.activity;

import a.e_2;
import a.f.a.b_2;
import a.f.b.k;
import a.f.b.s;
import a.f.b.u;
import a.f_2;
import a.j.g;
import a.j_2;
import a.r;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.f.a.e;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.common.android.IntentUtils;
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

    static final g[] delegatedProperties = {(g) u.a(new s(u.a(ScheduleDetilsActivity.class), "viewMode", "getViewMode()Lcom/ralvito/supplier/crm/viewmodel/ScheduleViewMode;"))};
    public static final Companion Companion = new Companion(null);
    private String schedulerId;

    private HashMap viewCache26;
    private final e_2 viewModel;


    public static final class Companion {
        private Companion(){}

        public Companion(a.f.b.g marker) {
            this();
        }

        public final void start(Context ctx, String schedulerId) {
            k.b(ctx, "ctx");
            k.b(schedulerId, "schedulerId");
            ctx.startActivity(IntentUtils.createIntent(ctx, ScheduleDetilsActivity.class, new j_2[]{new j_2("schedulerId", schedulerId)}));
        }
    }


    public ScheduleDetilsActivity() {
        this.viewModel = f_2.a((a.f.a.a_2) new a.f.a.a_2() {
            @Override
            public Object a() {
                return createViewModel();
            }

            public final ScheduleViewModel createViewModel() {
                return ViewModelProviders.of((e) ScheduleDetilsActivity.this).get(ScheduleViewModel.class);
            }
        });
    }

    private final void showTime(long startTime, long endTime) {
        DateParts startParts = new DateParts(new Date(startTime));
        DateParts endParts = new DateParts(new Date(endTime));
        String text = String.format("%02d-%02d-%02d  %s  %02d:%02d - %02d:%02d", Arrays.copyOf(new Object[]{
                startParts.getYear(), startParts.getMonth(),
                startParts.getDay(), DateParts.Companion.formatWeek(startParts.getWeek()),
                startParts.getHour(), startParts.getMinute(),
                endParts.getHour(), endParts.getMinute()
        }, 8));
        k.a(text, "java.lang.String.format(this, *args)");
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.time);
        k.a(textView, "time");
        textView.setText((CharSequence) text);
    }

    private final void showSchedule(NewScheduleContent schedule) {
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.company);
        k.a(textView, "company");
        textView.setText((CharSequence) schedule.getSchedulerTitle());

        TextView textView2 = (TextView) findCachedView(ResourceIds.ViewIds.tvRemark);
        k.a(textView2, "tvRemark");
        textView2.setText((CharSequence) schedule.getRemark());

        Long startTime = schedule.getStartTime();
        if (startTime != null) {
            long longValue = ((Number) startTime).longValue();
            Long endTime = schedule.getEndTime();
            if (endTime != null) {
                showTime(longValue, ((Number) endTime).longValue());
                return;
            }
            k.a();
            throw null;
        }
        k.a();
        throw null;
    }

    private final void parseIntent(Intent intent) {
        Uri data = intent.getData();
        this.schedulerId = data != null ? data.getQueryParameter("schedulerId") : intent.getStringExtra("schedulerId");
    }

    private final ScheduleViewModel getViewModel() {
        e_2 e2 = this.viewModel;
        g gVar = delegatedProperties[0];
        return (ScheduleViewModel) e2.a();
    }

    private final void setupRightAction() {
        TextView textView = (TextView) findCachedView(ResourceIds.ViewIds.rightView);
        k.a(textView, "rightView");
        ViewExtKt.setOnClickAction((View) textView, (b_2) new b_2() {
            @Override
            public Object a(Object o1) {
                a((View) o1);
                return r.a;
            }

            public final void a(View view) {
                k.b(view, "it");
                ScheduleCreateAndEditActivity.Companion companion = ScheduleCreateAndEditActivity.companion;
                Context context = (Context) ScheduleDetilsActivity.this;
                int mode = ScheduleCreateAndEditActivity.companion.getTypeEdit();
                String schedulerId = ScheduleDetilsActivity.getSchedulerId(ScheduleDetilsActivity.this);
                if (schedulerId == null) {
                    k.a();
                    throw null;
                }
                companion.startWithSchedule(context, mode, schedulerId);
                finish();
            }
        });
    }

    private final void loadSchedule() {
        // all four dialog arguments are left to their default values (mask 15)
        BaseProgressActivity.showProgressDialog$default(this, null, false, false, false, 15, null);
        ScheduleViewModel viewModel = getViewModel();
        String str = this.schedulerId;
        if (str != null) {
            viewModel.loadScheduleDetails(str);
        } else {
            k.a();
            throw null;
        }
    }

    private final void observeSchedule() {
        getViewModel().getScheduleDetailsData().observe((LifecycleOwner) this, (Observer) new Observer<DataWrapper<RepScheduleBean>>() {

            @Override
            public final void onChanged(DataWrapper<RepScheduleBean> it) {
                ScheduleDetilsActivity.this.dismissProgressDialog();
                if (it != null && it.getResp() != null) {
                    if (it.isFailure()) {
                        ToastUtils.showToast(ScheduleDetilsActivity.this, it.getErr().getMessage());
                        return;
                    }
                    k.a(it.getResp(), "it.resp");
                    if (it.getResp().getData() == null) {
                        return;
                    }
                    ScheduleDetilsActivity scheduleDetilsActivity = ScheduleDetilsActivity.this;
                    k.a(it.getResp(), "it.resp");
                    NewScheduleContent data = it.getResp().getData();
                    k.a(data, "it.resp.data");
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
        super.onCreate(savedInstanceState);
        setToolbarTitle("日程详情");
        setRightTextRes(R.string.c3);
        setContentView((int) R.layout.az);
        Intent intent = getIntent();
        k.a(intent, "intent");
        parseIntent(intent);
        loadSchedule();
        observeSchedule();
        setupRightAction();
    }
    public static final String getSchedulerId(ScheduleDetilsActivity instance) {
        return instance.schedulerId;
    }

}
