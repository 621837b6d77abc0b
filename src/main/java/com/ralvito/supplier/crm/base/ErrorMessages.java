package com.ralvito.supplier.crm.base;

import android.content.Context;

import com.ralvito.supplier.crm.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * User text for a failed request: the server's own message, or a plain word for a network or
 * server failure.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getMessage(Context context, Throwable err) {
        if (err instanceof ApiException) {
            return err.getMessage();
        }
        if (err instanceof SocketTimeoutException) {
            return context.getString(R.string.error_timeout);
        }
        if (err instanceof IOException) {
            return context.getString(R.string.error_network);
        }
        if (err instanceof HttpException) {
            return context.getString(R.string.error_server);
        }
        return context.getString(R.string.error_unknown);
    }
}
