package com.ralvito.urlmanager;

import okhttp3.HttpUrl;

/**
 * <p>
 * URL change listener interface.
 * </p>
 */
public interface UrlChangeListener {

  /**
   * Called when the base URL is changed.
   *
   * @param oldUrl the URL was used before change
   * @param newUrl the URL used after change
   */
  void onBaseUrlChanged(HttpUrl oldUrl, HttpUrl newUrl);

  /**
   * Called when a named URL is changed.
   *
   * @param newUrl    new URL
   * @param domainUrl domain part of the URL
   */
  void onNamedUrlChanged(HttpUrl newUrl, String domainUrl);

}
