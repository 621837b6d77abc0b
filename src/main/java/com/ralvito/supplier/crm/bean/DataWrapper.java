/*
 * Wraps a result of type T with a status flag and an optional error, so callers can tell success
 * from failure without catching exceptions. Instances come only from the nested Factory, because
 * the constructor is private.
 */
package com.ralvito.supplier.crm.bean;

import androidx.annotation.IntDef;

import com.ralvito.supplier.crm.base.ApiException;
import com.ralvito.supplier.crm.base.ApiResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataWrapper<T> {
    @Status
    private int status;
    private T resp;
    private Throwable err;


    private DataWrapper(@Status int status, T resp, Throwable err) {
        this.status = status;
        this.resp = resp;
        this.err = err;
    }

    public Throwable getErr() {
        return err;
    }

    public T getResp() {
        return resp;
    }

    @Status
    public int getStatus() {
        return status;
    }


    public void setErr(Throwable err) {
        this.err = err;
    }

    public void setResp(T resp) {
        this.resp = resp;
    }

    public void setStatus(@Status int status) {
        this.status = status;
    }

    /**
     * True only while status equals Status.failure; setStatus can change the answer after
     * construction.
     */
    public boolean isFailure() {
        return status == Status.failure;
    }

    /**
     * Source-retained IntDef, so only lint checks that status holds -1 or 1; nothing enforces it
     * at run time.
     */
    @IntDef({Status.success, Status.failure})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int failure       = -1;
        int success       = 1;
    }

    public static class Factory{
        public static <T>DataWrapper<T> success(T resp) {
            return new DataWrapper<>(Status.success, resp, null);
        }

        public static <T> DataWrapper<T> failure(Throwable err) {
            return failure(null, err);
        }

        public static <T> DataWrapper<T> failure(T resp, Throwable error) {
            return new DataWrapper<>(Status.failure, resp, error);
        }

        /**
         * A null response fails with a new ApiException and no payload. A non-zero errCode fails
         * but keeps the response, with the exception built from its message. errCode 0 succeeds.
         * For example, errCode 3 gives status -1, and getResp still returns the response.
         */
        public static <T> DataWrapper<ApiResponse<T>> create(ApiResponse<T> resp) {
            if (resp == null) return failure(null, new ApiException("response is null"));
            if (resp.getErrCode() != 0) return failure(resp, new ApiException(resp.getMessage()));
            return success(resp);
        }
    }
}
