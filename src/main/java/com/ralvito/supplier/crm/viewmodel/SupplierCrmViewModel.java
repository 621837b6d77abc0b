/*
 * Runs the supplier CRM network calls for a screen and publishes each result through its own
 * LiveData. Every operation follows one path: a public method builds its arguments and asks
 * ApiClient's service for the call. It hands that call to HttpHelper's request together with a
 * ResultCallback, and the callback writes the response, or null on error, into the matching
 * LiveData. Each LiveData is created by a kotlin lazy field on the first read of its getter, so
 * the view observes through the getter, and a later call of the same method overwrites the earlier
 * value. Observers must treat null as failure, because onError discards both the message and the
 * throwable.
 */
package com.ralvito.supplier.crm.viewmodel;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.ContactDetailObject;
import com.ralvito.supplier.crm.bean.MockAddTrail;
import com.ralvito.supplier.crm.bean.MockBase;
import com.ralvito.supplier.crm.bean.MockContactEditResult;
import com.ralvito.supplier.crm.bean.MockSupplierCheck;
import com.ralvito.supplier.crm.bean.MockTrailInfo;
import com.ralvito.supplier.crm.bean.MockTrailInterview;
import com.ralvito.supplier.crm.bean.MockTrailRecord;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.HashMap;

/**
 * Extends ViewModel, so these holders outlive configuration changes. Because LiveData replays its
 * latest value to new observers, a re-attached observer gets the last result without a new
 * request.
 */
public final class SupplierCrmViewModel extends ViewModel {
    /**
     * Each field is a kotlin Lazy whose initializer is the matching factory's INSTANCE. The
     * default lazy mode is synchronized, so a holder is built only once even if two threads read
     * it first at the same moment.
     */
    private final Lazy contactDetailBean = LazyKt.lazy(ContactDetailLiveData.INSTANCE);
    private final Lazy supplierCheckBean = LazyKt.lazy(SupplierCheckLiveData.INSTANCE);
    private final Lazy changeTrailStatusBean = LazyKt.lazy(ChangeTrailStatusLiveData.INSTANCE);
    private final Lazy addTrailBean = LazyKt.lazy(AddTrailLiveData.INSTANCE);
    private final Lazy trailDetailBean = LazyKt.lazy(TrailDetailLiveData.INSTANCE);
    private final Lazy trailDistributeBean = LazyKt.lazy(TrailDistributeLiveData.INSTANCE);
    private final Lazy trailFollowBean = LazyKt.lazy(TrailFollowLiveData.INSTANCE);
    private final Lazy contactDeleteBean = LazyKt.lazy(ContactDeleteLiveData.INSTANCE);
    private final Lazy contactEditBean = LazyKt.lazy(ContactEditLiveData.INSTANCE);
    private final Lazy trailRecordBean = LazyKt.lazy(TrailRecordLiveData.INSTANCE);
    private final Lazy trailInterviewBean = LazyKt.lazy(TrailInterviewLiveData.INSTANCE);
    private final Lazy distributeListBean = LazyKt.lazy(DistributeListLiveData.INSTANCE);
    private final Lazy claimClueLiveData = LazyKt.lazy(ClaimClueLiveData.INSTANCE);

    /**
     * The raw Lazy returns Object, so the getter casts. The view receives the read-only LiveData
     * type, and the callbacks below write to it through asMutableLiveData.
     */
    public final LiveData<ContactDetailObject> getContactDetailBean() {
        return (LiveData) this.contactDetailBean.getValue();
    }

    /**
     * Wraps contactId in a parameter map via newParams, putString and toMap before calling
     * getContactDetail. The result arrives later in the ResultCallback, not as a return value.
     */
    public final void fetchContactDetail(String contactId) {
        // setValue must run on the main thread, so this callback, like every callback below,
        // depends on request delivering it there.
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().getContactDetail(HttpHelper.Companion.newParams().putString("contactId", contactId).toMap()), new ResultCallback<ContactDetailObject>() {
            @Override
            public void onSuccess(ContactDetailObject response) {
                // Reaching the LiveData through getContactDetailBean() forces the lazy to build it even if
                // nobody has observed yet.
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getContactDetailBean()).setValue(response);
            }

            // Both the message and the throwable are dropped, so a failed reload replaces any
            // earlier detail with null.
            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getContactDetailBean()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockSupplierCheck> getSupplierCheckBean2() {
        return (LiveData) this.supplierCheckBean.getValue();
    }

    /**
     * A call such as checkSupplier(name, null) sends supplierId as an empty string, so that key
     * always has a value; supplierName gets no such default.
     */
    public final void checkSupplier(String supplierName, String supplierId) {
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().checkSupplier(HttpHelper.Companion.newParams().putString("supplierName", supplierName).putString("supplierId", supplierId == null ? "" : supplierId).toMap()), new ResultCallback<MockSupplierCheck>() {
            @Override
            public void onSuccess(MockSupplierCheck response) {
                // Each successful check replaces the previous result, so an observer sees only the
                // latest response.
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getSupplierCheckBean2()).setValue(response);
            }

            // A failed check passes null, so observers must read null as an error.
            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getSupplierCheckBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockBase> getChangeTrailStatusBean2() {
        return (LiveData) this.changeTrailStatusBean.getValue();
    }

    /**
     * Unlike the map-based calls, the three strings go straight to the service method as separate
     * arguments, in the order clueId, type, status.
     */
    public final void changeTrailStatus(String clueId, String type, String status) {
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().changeTrailStatus(clueId, type, status), new ResultCallback<MockBase>() {
            @Override
            public void onSuccess(MockBase response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getChangeTrailStatusBean2()).setValue(response);
            }

            // As in checkSupplier, a failed request passes null into this LiveData.
            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getChangeTrailStatusBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockAddTrail> getAddTrailBean2() {
        return (LiveData) this.addTrailBean.getValue();
    }

    /**
     * The caller builds the whole request map, and it goes to addTrail as is; no keys are added or
     * defaulted here.
     */
    public final void addTrail(HashMap<String, String> map) {
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().addTrail(map), new ResultCallback<MockAddTrail>() {
            @Override
            public void onSuccess(MockAddTrail response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getAddTrailBean2()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                // After a failure, getAddTrailBean2 holds null until the next success.
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getAddTrailBean2()).setValue(null);
            }
        }, false);
    }

    /**
     * Reading this getter before fetchTrailDetail creates an empty holder, so observers can attach
     * first and receive the result later.
     */
    public final LiveData<MockTrailInfo> getTrailDetailBean2() {
        return (LiveData) this.trailDetailBean.getValue();
    }

    /**
     * supplierId is passed directly to getTrailDetail rather than through a parameter map.
     */
    public final void fetchTrailDetail(String supplierId) {
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().getTrailDetail(supplierId), new ResultCallback<MockTrailInfo>() {
            @Override
            public void onSuccess(MockTrailInfo response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailDetailBean2()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailDetailBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockBase> getTrailDistributeBean() {
        return (LiveData) this.trailDistributeBean.getValue();
    }

    /**
     * Adds clueId, then userId, to one ParamsBuilder, and toMap turns that into the map that
     * distributeTrail sends.
     */
    public final void distributeTrail(String clueId, String userId) {
        HttpHelper.ParamsBuilder params = HttpHelper.Companion.newParams();
        params.putString("clueId", clueId);
        params.putString("userId", userId);
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().distributeTrail(params.toMap()), new ResultCallback<MockBase>() {
            @Override
            public void onSuccess(MockBase response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailDistributeBean()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailDistributeBean()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockBase> getTrailFollowBean2() {
        return (LiveData) this.trailFollowBean.getValue();
    }

    /**
     * content is sent as given; it is not trimmed or checked for emptiness before the request.
     */
    public final void addTrailFollow(String clueId, String content) {
        HttpHelper.ParamsBuilder params = HttpHelper.Companion.newParams();
        params.putString("clueId", clueId);
        params.putString("content", content);
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().addTrailFollow(params.toMap()), new ResultCallback<MockBase>() {
            @Override
            public void onSuccess(MockBase response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailFollowBean2()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailFollowBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockBase> getContactDeleteBean2() {
        return (LiveData) this.contactDeleteBean.getValue();
    }

    /**
     * Both ids go into one parameter map, so the delete request carries supplierId and contactId
     * together.
     */
    public final void deleteContact(String supplierId, String contactId) {
        HttpHelper.ParamsBuilder params = HttpHelper.Companion.newParams();
        params.putString("supplierId", supplierId);
        params.putString("contactId", contactId);
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().deleteContact(params.toMap()), new ResultCallback<MockBase>() {
            @Override
            public void onSuccess(MockBase response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getContactDeleteBean2()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                // On failure observers get null rather than a MockBase, so no server message
                // reaches them through this holder.
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getContactDeleteBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockContactEditResult> getContactEditBean2() {
        return (LiveData) this.contactEditBean.getValue();
    }

    /**
     * Like addTrail, this forwards the caller-supplied map to editContact untouched.
     */
    public final void editContact(HashMap<String, String> map) {
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().editContact(map), new ResultCallback<MockContactEditResult>() {
            @Override
            public void onSuccess(MockContactEditResult response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getContactEditBean2()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getContactEditBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockTrailRecord> getTrailRecordBean2() {
        return (LiveData) this.trailRecordBean.getValue();
    }

    /**
     * page and pageSize stay strings and are not parsed or range-checked here;
     * fetchTrailRecords(id, "2", "20") sends exactly those values. Each page replaces the previous
     * one in the LiveData rather than appending, so the view has to accumulate pages itself.
     */
    public final void fetchTrailRecords(String supplierId, String page, String pageSize) {
        HttpHelper.ParamsBuilder params = HttpHelper.Companion.newParams();
        params.putString("supplierId", supplierId);
        params.putString("page", page);
        params.putString("pageSize", pageSize);
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().getTrailRecords(params.toMap()), new ResultCallback<MockTrailRecord>() {
            @Override
            public void onSuccess(MockTrailRecord response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailRecordBean2()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailRecordBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockTrailInterview> getTrailInterviewBean2() {
        return (LiveData) this.trailInterviewBean.getValue();
    }

    /**
     * Takes the same parameters as fetchTrailRecords, but results go to the separate interview
     * holder, so both lists can load at once without overwriting each other.
     */
    public final void fetchTrailInterviews(String supplierId, String page, String pageSize) {
        HttpHelper.ParamsBuilder params = HttpHelper.Companion.newParams();
        params.putString("supplierId", supplierId);
        params.putString("page", page);
        params.putString("pageSize", pageSize);
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().getTrailInterviews(params.toMap()), new ResultCallback<MockTrailInterview>() {
            @Override
            public void onSuccess(MockTrailInterview response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailInterviewBean2()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getTrailInterviewBean2()).setValue(null);
            }
        }, false);
    }

    public final LiveData<MockBase> getClaimClueLiveData3() {
        return (LiveData) this.claimClueLiveData.getValue();
    }

    /**
     * supplierId is handed straight to the service's claimSupplier call, and the outcome lands in
     * the holder behind getClaimClueLiveData3.
     */
    public final void claimClue(String supplierId) {
        HttpHelper.Companion.getInstance().request(ApiClient.INSTANCE.getService().claimSupplier(supplierId), new ResultCallback<MockBase>() {
            @Override
            public void onSuccess(MockBase response) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getClaimClueLiveData3()).setValue(response);
            }

            @Override
            public void onError(String message, Throwable err) {
                LiveDataKt.asMutableLiveData(SupplierCrmViewModel.this.getClaimClueLiveData3()).setValue(null);
            }
        }, false);
    }
}
