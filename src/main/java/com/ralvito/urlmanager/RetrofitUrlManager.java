package com.ralvito.urlmanager;

/**
 * <p>
 * URL manager
 * </p>
 */
public class RetrofitUrlManager {

  /**
   * Log tag
   */
  private static String tag = "com.ralvito.retrofiturlmanager";

  /**
   * Is the logs enabled
   */
  private static boolean enabled = false;

  /**
   * Sets the log tag
   *
   * @param tag the tag of the log
   */
  public static void setTag(String tag) {
    RetrofitUrlManager.tag = tag;
    com.orhanobut.logger.Logger.t(RetrofitUrlManager.tag);
  }

  static {
    // Runs once when the class loads, so the tag is applied and the loggers are registered before
    // any message is logged.
    RetrofitUrlManager.setTag("com.ralvito.retrofiturlmanager");
    registerLoggers();
  }

  /**
   * Logs a message
   *
   * @param level the type of the log
   * @param tag   the tag of the log
   * @param s    the message
   */
  private static void log(int level, String tag, String s) {
    com.orhanobut.logger.Logger.log(level, tag, s, null);
  }

  /**
   * Register loggers
   */
  private static void registerLoggers() {
    com.orhanobut.logger.Logger.printer(new CompositeLogger());

    com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter() {
      @Override
      public boolean isLoggable(int logLevel, String tag) {
        // The flag is read on each call, so a later setEnabled takes effect without registering
        // again.
        return RetrofitUrlManager.enabled;
      }
    });
  }

  /**
   * Logs a debug message
   *
   * @param tag the tag of the message
   * @param s   the message
   */
  public static void logDebug(String tag, String s) {
    // 3 equals Log.DEBUG in android.util.Log.
    RetrofitUrlManager.log(3, tag, s);
  }

  /**
   * Enables or disables the logger
   *
   * @param enabled enables the logging
   */
  public static void setEnabled(boolean enabled) {
    // Logging stays off until this is called with true, because the flag starts as false.
    RetrofitUrlManager.enabled = enabled;
  }

  /**
   * Logs a debug message with the configured tag
   *
   * @param s the debugger message
   */
  public static void logDebugMessage(final String s) {
    RetrofitUrlManager.logDebug(tag, s);
  }

}
