package com.ralvito.urlmanager.resolver;

import okhttp3.HttpUrl;

/**
 * <p>
 * Implementations are responsible for generating a {@link HttpUrl} using nextUrl and baseUrl
 * </p>
 */
public interface UrlResolver {
    /**
     * Generates a new URL using a next and a base HTTP URLs.
     *
     * @param nextUrl next URL
     * @param baseUrl base URL
     * @return merged HTTP URL
     */
    HttpUrl resolve(HttpUrl nextUrl, HttpUrl baseUrl);
}
