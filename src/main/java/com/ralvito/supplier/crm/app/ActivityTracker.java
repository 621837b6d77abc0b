/*
 * Registered by App as a lifecycle listener, it adds each newly created activity to App's activity
 * list and removes it again when the activity is destroyed; the remaining callbacks do nothing.
 */
package com.ralvito.supplier.crm.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.util.ListUtils;

import java.util.ArrayList;

/**
 * Keeps the shared activity list in step with the activity lifecycle.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  ActivityTracker() {
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Works on whatever ListUtils.asArrayList returns for App's list and skips the update when
    // that is null; creation order is kept, so the last element is what
    // App.Companion.getTopActivity reports.
    ArrayList activityList = ListUtils.asArrayList(App.Companion.getActivities());
    if (activityList != null) {
      activityList.add(activity);
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    ArrayList activityList = ListUtils.asArrayList(App.Companion.getActivities());
    if (activityList != null) {
      activityList.remove(activity);
    }

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {
  }
}
