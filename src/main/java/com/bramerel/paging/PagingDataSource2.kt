/*
 * A paging data source that exposes initial-load and network state as LiveData and can replay a
 * stored retry action on a shared background pool. As written, loadInitial and loadAfter do
 * nothing. retry runs whatever retryCallback holds at that moment, if anything. The nested factory
 * posts each source it creates to sourceLiveData, so observers can reach the current source's
 * state and call retry.
 */
package com.bramerel.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 网络 2 DataSource
 */
open class PagingDataSource2<ItemData> : PagingDataSource<ItemData>() {
    companion object {
        private object ThreadPoolFactory : () -> ExecutorService {
            override fun invoke() = Executors.newFixedThreadPool(3)
        }

        /**
         * The three-thread pool is created only on the first retry and is then shared by every
         * instance of this class.
         */
        private val executorLazy: Lazy<ExecutorService> = lazy(ThreadPoolFactory)

        private val retryExecutor: ExecutorService by executorLazy
    }


    val initialState: LiveData<NetworkState> = MutableLiveData<NetworkState>()

    val networkState: LiveData<NetworkState> = MutableLiveData<NetworkState>()

    private var retryCallback: (() -> Unit)? = null

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ItemData>) {

    }

    /**
     * postValue lets this be called from a loader's background thread, and the value reaches
     * observers later on the main thread.
     */
    protected fun postNetworkState(networkState: MutableLiveData<NetworkState>, msg: String?) {
        networkState.postValue(NetworkState.error(msg))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ItemData>) {

    }

    fun retry() {
        val prevRetryCallback = retryCallback
        // The callback is cleared before it is scheduled, so a second retry call cannot run the
        // same callback twice.
        retryCallback = null
        //重试没有
        if(prevRetryCallback!=null) {
            retryExecutor.execute(RetryRunnable(prevRetryCallback))
        }
    }

    private class RetryRunnable constructor(private val retryCallback: () -> Unit) : Runnable {

        override fun run() {
            retryCallback()
        }
    }

    abstract class DataSourceFactory<T> : PagingDataSource.Factory<T>() {
        val sourceLiveData: LiveData<PagingDataSource2<T>> = MutableLiveData<PagingDataSource2<T>>()

        abstract fun createDataSource(): PagingDataSource2<T>

        /**
         * postValue delivers the new source asynchronously, so observers may see it only after
         * create has returned it to the paging library.
         */
        final override fun create(): DataSource<Int, T> {
            val source = createDataSource()
            (sourceLiveData as MutableLiveData<PagingDataSource2<T>>).postValue(source)
            return source
        }
    }
}
