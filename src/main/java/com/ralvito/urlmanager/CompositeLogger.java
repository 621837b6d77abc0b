/*
 * Printer that builds one message per call and passes it to each registered LogAdapter whose
 * isLoggable accepts the level and tag. The level-named methods apply String.format only when
 * arguments are given, and they log under the tag last set through t; json and xml pass their text
 * through unchanged. log is synchronized, so concurrent calls reach the adapters one message at a
 * time.
 */
package com.ralvito.urlmanager;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>
 * Printer that forwards log messages to the registered adapters.
 * </p>
 */
public final class CompositeLogger implements Printer {
  /**
   * Adapters
   */
  private final ArrayList<LogAdapter> adapters = new ArrayList<>();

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
  public Printer t(String tag) {
    // A null tag keeps the previous one; returning this allows chained calls.
    if (tag != null) {
      this.tag = tag;
    }
    return (Printer) this;
  }

  /**
   * Logs a message to the registered loggers
   *
   * @param level log level
   * @param tag   log tag
   * @param msg   message
   * @param thr   throwable object
   */
  public synchronized void log(int level, String tag, String msg,
      Throwable thr) {
    // A throwable is appended as its stack trace after " : ", so "fail" with an exception becomes
    // "fail : " plus the trace. With no message, the trace stands alone.
    if (thr != null && msg != null) {
      msg = msg + " : " + Log.getStackTraceString(thr);
    }

    if (thr != null && msg == null) {
      msg = Log.getStackTraceString(thr);
    }

    // Empty or null text becomes a fixed placeholder, so adapters always receive non-empty text.
    if (TextUtils.isEmpty(msg)) {
      msg = "Empty/NULL log message";
    }

    Iterator<LogAdapter> iterator = this.adapters.iterator();
    while (iterator.hasNext()) {
      LogAdapter adapter = iterator.next();
      // Each adapter filters on the tag passed in, which may differ from the field set by t.
      if (adapter.isLoggable(level, tag)) {
        if (msg == null) {
          Intrinsics.throwNpe();
        }

        adapter.log(level, tag, msg);
      }
    }
  }

  /**
   * Register new adapter
   *
   * @param adapter adapter
   */
  public void addAdapter(LogAdapter adapter) {
    Intrinsics.checkParameterIsNotNull(adapter, "adapter");
    // The adapter is stored only after both null checks pass; adapters are called in the order
    // they were added.
    this.adapters.add(androidx.core.util.Preconditions.checkNotNull(adapter));
  }

  @Override
  public void d(String message, Object... args) {
    log(Logger.DEBUG, tag, format(message, args), null);
  }

  @Override
  public void d(Object object) {
    log(Logger.DEBUG, tag, String.valueOf(object), null);
  }

  @Override
  public void e(String message, Object... args) {
    log(Logger.ERROR, tag, format(message, args), null);
  }

  @Override
  public void e(Throwable throwable, String message, Object... args) {
    log(Logger.ERROR, tag, format(message, args), throwable);
  }

  @Override
  public void w(String message, Object... args) {
    log(Logger.WARN, tag, format(message, args), null);
  }

  @Override
  public void i(String message, Object... args) {
    log(Logger.INFO, tag, format(message, args), null);
  }

  @Override
  public void v(String message, Object... args) {
    log(Logger.VERBOSE, tag, format(message, args), null);
  }

  @Override
  public void wtf(String message, Object... args) {
    log(Logger.ASSERT, tag, format(message, args), null);
  }

  @Override
  public void json(String json) {
    log(Logger.DEBUG, tag, json, null);
  }

  @Override
  public void xml(String xml) {
    log(Logger.DEBUG, tag, xml, null);
  }

  @Override
  public void clearLogAdapters() {
    // After this, log calls reach no adapter until a new one is added.
    this.adapters.clear();
  }

  private static String format(String message, Object... args) {
    // Without arguments the message is used as is, so a lone '%' is not read as a format
    // specifier. A null message then reaches log as null and becomes the placeholder.
    return args == null || args.length == 0 ? message : String.format(message, args);
  }

}
