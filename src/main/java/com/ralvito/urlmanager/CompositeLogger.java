package com.ralvito.urlmanager;

import a.f.b.k;

import android.text.TextUtils;
import android.util.Log;

import com.f.a.i;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>
 * Printer that forwards log messages to the registered adapters.
 * </p>
 */
public final class CompositeLogger implements i {
  /**
   * Adapters
   */
  private final ArrayList<com.f.a.c_2> adapters = new ArrayList<>();

  private final int depth = 2;

  /**
   * Tag
   */
  private String tag;

  /**
   * Set tag
   *
   * @param tag a string object that represents new tag value
   * @return modified object
   */
  public i a(String tag) {
    // A null tag keeps the previous tag. The same instance is returned either way, so calls can be
    // chained.
    if (tag != null) {
      this.tag = tag;
    }
    return (i) this;
  }

  /**
   * Logs a message to the registered loggers
   *
   * @param level log level
   * @param tag   log tag
   * @param msg   message
   * @param thr   throwable object
   */
  public synchronized void a(int level, String tag, String msg,
      Throwable thr) {
    // The method is synchronized, so one message reaches every adapter before the next one starts.
    // A throwable is appended to the message, e.g. "failed : <stack trace>", or used alone when
    // there is no message.
    if (thr != null && msg != null) {
      msg = msg + " : " + Log.getStackTraceString(thr);
    }

    if (thr != null && msg == null) {
      msg = Log.getStackTraceString(thr);
    }

    // Null or empty text becomes a placeholder, so adapters never receive an empty message.
    if (TextUtils.isEmpty(msg)) {
      msg = "Empty/NULL log message";
    }

    Iterator<com.f.a.c_2> iterator = this.adapters.iterator();
    while (iterator.hasNext()) {
      com.f.a.c_2 adapter = iterator.next();
      if (adapter.a(level, tag)) {
        if (msg == null) {
          k.a();
        }

        adapter.a(level, tag, msg);
      }
    }
  }

  /**
   * Register new adapter
   *
   * @param adapter adapter
   */
  public void a(com.f.a.c_2 adapter) {
    k.b(adapter, "adapter");
    // Each call appends one entry, and messages go to the entries in the order they were added.
    this.adapters.add(androidx.core.f.e.a(adapter));
  }

}
