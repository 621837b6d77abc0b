/*
 * Immutable value holder that bundles what a paged screen needs from one pipeline: the PagedList
 * LiveData, the ongoing and initial-load NetworkState streams, and the refresh and retry actions.
 * The constructor rejects null for every argument. equals, hashCode and toString cover all five
 * fields in the same order, so two Listings are equal only when each pair of fields is equal under
 * its own equals.
 */
package com.bramerel.paging;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Listing<T> {
    /**
     * In Repository this is fed from the current source's network state, while refreshState is fed
     * from its initial state.
     */
    private final LiveData<NetworkState> networkState;
    private final LiveData<androidx.paging.PagedList<T>> pagedList;
    /**
     * Both actions take no arguments and return Unit. In Repository, refresh invalidates the
     * current data source and retry calls its retry.
     */
    private final Function0<Unit> refresh;
    private final LiveData<NetworkState> refreshState;
    private final Function0<Unit> retry;

    public Listing(LiveData<androidx.paging.PagedList<T>> pagedList, LiveData<NetworkState> networkState, LiveData<NetworkState> refreshState,
            Function0<Unit> refresh, Function0<Unit> retry) {
        Intrinsics.checkParameterIsNotNull(pagedList, "pagedList");
        Intrinsics.checkParameterIsNotNull(networkState, "networkState");
        Intrinsics.checkParameterIsNotNull(refreshState, "refreshState");
        Intrinsics.checkParameterIsNotNull(refresh, "refresh");
        Intrinsics.checkParameterIsNotNull(retry, "retry");
        this.pagedList = pagedList;
        this.networkState = networkState;
        this.refreshState = refreshState;
        this.refresh = refresh;
        this.retry = retry;
    }

    public final LiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final LiveData<androidx.paging.PagedList<T>> getPagedList() {
        return this.pagedList;
    }

    public final LiveData<NetworkState> getRefreshState() {
        return this.refreshState;
    }

    public final Function0<Unit> getRefresh() {
        return this.refresh;
    }

    public final Function0<Unit> getRetry() {
        return this.retry;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference short-circuits to true, and any non-Listing, null included, is
        // unequal. Type arguments are erased, so Listings with different T but the same fields
        // compare equal.
        if (this != other) {
            if (other instanceof Listing) {
                Listing listing = (Listing) other;
                if (Intrinsics.areEqual(this.pagedList, listing.pagedList)
                        && Intrinsics.areEqual(this.networkState, listing.networkState)
                        && Intrinsics.areEqual(this.refreshState, listing.refreshState)
                        && Intrinsics.areEqual(this.refresh, listing.refresh)
                        && Intrinsics.areEqual(this.retry, listing.retry)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        LiveData liveData = this.pagedList;
        int retryHash = 0;
        int pagedListHash;
        if (liveData != null) {
            pagedListHash = liveData.hashCode();
        } else {
            pagedListHash = 0;
        }

        liveData = this.networkState;
        int networkStateHash;
        if (liveData != null) {
            networkStateHash = liveData.hashCode();
        } else {
            networkStateHash = 0;
        }

        liveData = this.refreshState;
        int refreshStateHash;
        if (liveData != null) {
            refreshStateHash = liveData.hashCode();
        } else {
            refreshStateHash = 0;
        }

        Function0 callback = this.refresh;
        int refreshHash;
        if (callback != null) {
            refreshHash = callback.hashCode();
        } else {
            refreshHash = 0;
        }

        callback = this.retry;
        if (callback != null) {
            retryHash = callback.hashCode();
        }

        // This is a polynomial hash with multiplier 31: for field hashes a, b, c, d, e it gives
        // 31^4·a + 31^3·b + 31^2·c + 31·d + e, wrapping on int overflow. For example, hashes 1, 0,
        // 0, 0, 2 give 923521 + 2 = 923523.
        return (((pagedListHash * 31 + networkStateHash) * 31 + refreshStateHash) * 31 + refreshHash) * 31 + retryHash;
    }

    public String toString() {
        // Produces Listing(pagedList=..., networkState=..., refreshState=..., refresh=...,
        // retry=...), with each field printed by its own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("Listing(pagedList=");
        builder.append(this.pagedList);
        builder.append(", networkState=");
        builder.append(this.networkState);
        builder.append(", refreshState=");
        builder.append(this.refreshState);
        builder.append(", refresh=");
        builder.append(this.refresh);
        builder.append(", retry=");
        builder.append(this.retry);
        builder.append(")");
        return builder.toString();
    }
}
