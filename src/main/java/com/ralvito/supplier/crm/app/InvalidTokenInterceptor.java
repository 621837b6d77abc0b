/*
 * Global response interceptor registered by App: on an API response with errCode 4300 it logs out
 * through the top activity and closes every screen except MainActivity and InvalidTokenActivity.
 */
package com.ralvito.supplier.crm.app;

import android.app.Activity;

import com.ralvito.supplier.crm.base.ApiResponse;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.Interceptor;
import com.ralvito.supplier.crm.ui.activity.BaseProgressActivity;
import com.ralvito.supplier.crm.ui.activity.InvalidTokenActivity;
import com.ralvito.supplier.crm.ui.activity.MainActivity;

import java.util.Iterator;

public final class InvalidTokenInterceptor implements Interceptor {

  InvalidTokenInterceptor() {
  }

  @Override
  public <T> boolean intercept(T bean) {
    // While requests are disabled every result is swallowed, so no callback sees onSuccess.
    if (!HttpHelper.companion.isRequestEnabled()) {
      return true;
    } else if (bean instanceof ApiResponse && ((ApiResponse) bean).getErrCode() == 4300) {
      Activity activity = (Activity) App.Companion.getTopActivity();
      if (activity instanceof BaseProgressActivity) {
        ((BaseProgressActivity) activity).logout();
      }

      // close every page except the main page and the invalid token page
      Iterator iterator = App.Companion.getActivities().iterator();

      while (iterator.hasNext()) {
        Activity item = (Activity) iterator.next();
        if (!(item instanceof MainActivity) && !(item instanceof InvalidTokenActivity)) {
          // finish() only asks the platform to close the activity rather than destroying it at
          // once.
          item.finish();
        }
      }
      return true;

    } else {
      return false;
    }
  }
}
