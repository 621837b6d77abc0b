package com.ralvito.urlmanager;

import okhttp3.HttpUrl;

/**
 * <p>
 * Parser for HttpUrl
 * </p>
 */
class HttpUrlParser {
  /**
   * Parses a new URL from a string.
   *
   * @param url a string object that represents an URL
   * @return a parsed HttpUrl
   * @throws InvalidUrlException if no format can be recognized.
   */
  static HttpUrl parseUrl(String url) {
    HttpUrl newHttpUrl = null;

    newHttpUrl = HttpUrl.parse(url);

    // HttpUrl.parse returns null for input it cannot parse instead of throwing, so null becomes
    // InvalidUrlException here.
    if (newHttpUrl == null) {
      throw new InvalidUrlException(url);
    }
    return newHttpUrl;
  }
}
