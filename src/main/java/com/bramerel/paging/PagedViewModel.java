/*
 * ViewModel that exposes one paged list and its load states, taken once from the Listing a
 * Repository builds, and forwards refresh to that Listing. Its Factory gives the Repository a
 * PagedList.Config derived from the page size, plus data sources from the subclass's
 * createDataSource.
 */
package com.bramerel.paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class PagedViewModel<ItemData> extends ViewModel {
    private final LiveData<NetworkState> networkState;
    private final LiveData<androidx.paging.PagedList<ItemData>> pagedList;
    private final Listing<ItemData> repository;
    private final LiveData<NetworkState> refreshState;

    public PagedViewModel(Repository<ItemData> repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        // createListing runs once, so all three LiveData fields and refresh belong to the same
        // Listing for the ViewModel's whole life.
        this.repository = repository.createListing();
        this.pagedList = this.repository.getPagedList();
        this.refreshState = this.repository.getRefreshState();
        this.networkState = this.repository.getNetworkState();
    }

    public final LiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final LiveData<androidx.paging.PagedList<ItemData>> getPagedList() {
        return this.pagedList;
    }

    public final LiveData<NetworkState> getRefreshState() {
        return this.refreshState;
    }

    public final void refresh() {
        this.repository.getRefresh().invoke();
    }

    public abstract static class Factory<ItemData, DataSource extends PagingDataSource2<ItemData>> implements ViewModelProvider.Factory {

        private int pageSize;

        public Factory(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is only checked for null. Whatever class is requested, a PagedViewModel
            // is built and returned as T.
            Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
            //noinspection unchecked
            return (T) (new PagedViewModel<>(new Repository<>(Factory.this.createConfig(), new PagingDataSource2.DataSourceFactory<ItemData>() {
                @Override
                public PagingDataSource2<ItemData> createDataSource() {
                    return Factory.this.createDataSource();
                }
            })));
        }

        public abstract DataSource createDataSource();

        public final androidx.paging.PagedList.Config createConfig() {
            // Page size and initial load hint are both pageSize. Prefetch distance is pageSize / 3
            // with integer division, so 30 gives 10 and 20 gives 6.
            androidx.paging.PagedList.Config config = (new androidx.paging.PagedList.Config.Builder()).setPageSize(this.pageSize).setInitialLoadSizeHint(this.pageSize).setPrefetchDistance(this.pageSize / 3).build();
            Intrinsics.checkExpressionValueIsNotNull(config, "PagedList.Config.Builder\u2026\n                .build()");
            return config;
        }
    }
}
