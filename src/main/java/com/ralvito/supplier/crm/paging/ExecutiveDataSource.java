/*
 * Fetches the whole list of executives or coordinators for one supplier in a single request.
 * onLoadInitial sends the role code, the supplier id and the optional filter id and name, sets the
 * initial state to loading, and hands the call to HttpHelper with an ExecutiveListCallback. That
 * callback publishes through the inherited SelectionPagingDataSource.publishInitial, which marks
 * earlier selections first. All four constructor values are final, so a different filter needs a
 * new instance.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.bean.ExecutiveOrCoordinator;
import com.ralvito.supplier.crm.util.LiveDataKt;
import io.reactivex.Observable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Loads executives or coordinators for one supplier in one request. Only onLoadInitial is overridden
 * here, and no page number is sent.
 */
public final class ExecutiveDataSource extends SelectionPagingDataSource<ExecutiveOrCoordinator> {

    /**
     * Its code is the first request argument and picks which list is returned.
     */
    private final ExecutiveRole flag;

    private final String supplierId;

    /**
     * Both filters may be null, either from the caller or from the defaulting constructor's mask,
     * and are passed to the API unchanged.
     */
    private final Integer filterId;

    private final String filterName;

    public ExecutiveDataSource(ExecutiveRole flag, String supplierId, Integer filterId, String filterName) {
        super();
        this.flag = flag;
        this.supplierId = supplierId;
        this.filterId = filterId;
        this.filterName = filterName;
    }

    /**
     * Applies default values: bit 4 leaves filterId unset, bit 8 leaves filterName unset.
     */
    public ExecutiveDataSource(ExecutiveRole flag, String supplierId, Integer filterId, String filterName, int defaultMask, DefaultConstructorMarker marker) {
        // Example: mask 12 (4 | 8) nulls both filters, and mask 4 keeps filterName. Bits 1 and 2
        // are never tested, so flag and supplierId always pass through.
        this(flag, supplierId, (defaultMask & 4) != 0 ? null : filterId, (defaultMask & 8) != 0 ? null : filterName);
    }

    @Override
    public void onLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, ExecutiveOrCoordinator> callback) {
        // params is not read, so the request carries no page or size.
        Observable call = ApiClient.INSTANCE.getService()
                .getExecutiveOrCoordinatorList(flag.getCode(), this.supplierId, filterId, filterName);

        // Loading is posted before the call reaches HttpHelper, so the callback's loaded or error
        // state follows it.
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());

        HttpHelper.Companion.getInstance().request(call, new ExecutiveListCallback(this, callback), true);
    }

    /**
     * Each constant pairs the int sent to getExecutiveOrCoordinatorList (EXECUTIVE 0, COORDINATOR
     * 1) with a label string.
     */
    public enum ExecutiveRole {

        EXECUTIVE(0, "执行人"),
        COORDINATOR(1, "协防人");

        private final int code;
        private final String description;

        ExecutiveRole(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public final int getCode() {
            return code;
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored, and the call goes to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
