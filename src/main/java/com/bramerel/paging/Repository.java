/*
 * Builds a Listing from a paging config and a data source factory. The PagedList LiveData comes
 * from LivePagedListBuilder over the factory. Both NetworkState streams, and the refresh and retry
 * actions, go through the factory's source LiveData, so they act on whichever data source it
 * currently holds.
 */
package com.bramerel.paging;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Repository<ItemData> {
    private final PagingDataSource2.DataSourceFactory<ItemData> factory;
    private final androidx.paging.PagedList.Config pagedConfig;

    public Repository(androidx.paging.PagedList.Config pagedConfig, PagingDataSource2.DataSourceFactory<ItemData> factory) {
        Intrinsics.checkParameterIsNotNull(pagedConfig, "pagedConfig");
        Intrinsics.checkParameterIsNotNull(factory, "factory");
        this.pagedConfig = pagedConfig;
        this.factory = factory;
    }

    // Accessor used by the refresh and retry lambdas.
    public static final PagingDataSource2.DataSourceFactory getFactory(Repository repository) {
        return repository.factory;
    }

    public final Listing<ItemData> createListing() {
        // Each call builds a new pipeline, so separate createListing calls yield Listings backed
        // by distinct LiveData objects.
        LiveData pagedList = (new androidx.paging.LivePagedListBuilder((androidx.paging.DataSource.Factory) this.factory, this.pagedConfig)).build();
        Intrinsics.checkExpressionValueIsNotNull(pagedList, "LivePagedListBuilder(\n  \u2026dConfig\n        ).build()");
        // switchMap re-subscribes whenever the source LiveData emits a new data source and drops
        // the previous source's stream. Until a source is emitted, these LiveData produce nothing.
        LiveData networkState = Transformations.switchMap(this.factory.getSourceLiveData(), (Function) NetworkStateMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(networkState, "Transformations.switchMa\u2026Data) { it.networkState }");
        LiveData refreshState = Transformations.switchMap(this.factory.getSourceLiveData(), (Function) InitialLoadMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(refreshState, "Transformations.switchMa\u2026eData) { it.initialLoad }");
        final class RefreshLambda extends Lambda implements Function0 {
            RefreshLambda() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // The source is read at call time, so a refresh before any source exists does
                // nothing. Invalidating lets the paging library request a new source from the
                // factory.
                PagingDataSource2 source = (PagingDataSource2) Repository.getFactory(Repository.this).getSourceLiveData().getValue();
                if (source != null) {
                    source.invalidate();
                }

            }
        }
        Function0 refresh = (Function0) (new RefreshLambda());
        final class RetryLambda extends Lambda implements Function0 {
            RetryLambda() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // Like refresh, this does nothing before a source has been emitted. Otherwise the
                // current source decides what to retry.
                PagingDataSource2 source = (PagingDataSource2) Repository.getFactory(Repository.this).getSourceLiveData().getValue();
                if (source != null) {
                    source.retry();
                }

            }
        }
        Function0 retry = (Function0) (new RetryLambda());
        return new Listing<>(pagedList, networkState, refreshState, refresh, retry);
    }
}
