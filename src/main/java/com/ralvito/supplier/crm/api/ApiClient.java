/*
 * Builds one Retrofit implementation of ApiService when the class loads and returns that same
 * instance from every static accessor, so all callers share one OkHttp client.
 */
package com.ralvito.supplier.crm.api;

import com.ralvito.urlmanager.SessionStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    private static final ApiService service;

    static {
        // If anything in this block throws, class initialisation fails and every later access to
        // ApiClient errors.
        OkHttpClient client = SessionStore.getInstance().with(new OkHttpClient.Builder())
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // Gson parses response bodies into the bean types, and the RxJava2 adapter lets interface
        // methods return Observable.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://crm-api.example/")
                .client(client)
                .addConverterFactory((Converter.Factory) GsonConverterFactory.create())
                .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create())
                .build();


        service = mRetrofit.create(ApiService.class);
    }

    public static ApiService getService() {
        return service;
    }

    private ApiClient() {
    }

    public static final class Companion {

        private Companion() {
        }

        public static ApiService getService() {
            return service;
        }

        public static ApiService getInstance() {
            return service;
        }
    }

    /**
     * INSTANCE holds no state; all access goes through the static methods.
     */
    public static final ApiClient INSTANCE = new ApiClient();

}
