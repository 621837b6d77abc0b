/*
 * Unchecked exception for API failures whose message is never empty.
 */
package com.ralvito.supplier.crm.base;

import android.text.TextUtils;

public final class ApiException extends RuntimeException {



  public static final class Companion {

    private Companion() {
    }
  }

  public static final Companion Companion;

  static {
    Companion = new Companion();
  }

  public ApiException(String msg) {
    // A null or empty msg becomes "unknown error".
    super(TextUtils.isEmpty((CharSequence) msg) ? "unknown error" : msg);
  }
}
