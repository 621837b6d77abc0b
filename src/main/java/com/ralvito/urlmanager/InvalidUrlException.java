package com.ralvito.urlmanager;

import android.text.TextUtils;

/**
 * <p>
 * Thrown if a URL cannot be parsed from a string object.
 * </p>
 */
public class InvalidUrlException extends RuntimeException {
  /**
   * Constructor
   *
   * @param badUrl a string object that represents the bad URL
   */
  public InvalidUrlException(String badUrl) {
    // A null or empty input is reported as EMPTY_OR_NULL_URL, so the message never ends with a
    // blank URL.
    super(
        "You've configured an invalid url : " + (TextUtils.isEmpty(badUrl) ? "EMPTY_OR_NULL_URL"
            : badUrl)
    );
  }
}
