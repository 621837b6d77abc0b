package com.ralvito.urlmanager;

import com.ralvito.urlmanager.resolver.UrlResolver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <p>
 * Routes each request to the domain registered under its Domain-Name header, and sends the
 * session token with every request.
 * </p>
 */
public final class SessionStore {

  private static final String DOMAIN_NAME = "Domain-Name";

  /**
   * The header the back end reads the token from.
   */
  private static final String TOKEN_HEADER = "token";

  private static final SessionStore instance = new SessionStore();

  /**
   * The logged-in user's token; App sets it at start and UserSession on login.
   */
  public static volatile String token;

  private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();

  /**
   * Keeps the request's path and query, and takes scheme, host and port from the domain.
   */
  private final UrlResolver resolver = (nextUrl, baseUrl) -> nextUrl.newBuilder()
      .scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();

  private SessionStore() {
  }

  public static SessionStore getInstance() {
    return instance;
  }

  /**
   * @throws InvalidUrlException if url can't be parsed
   */
  public void putDomain(String name, String url) {
    domains.put(name, HttpUrlParser.parseUrl(url));
  }

  public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
    return builder.addInterceptor(chain -> chain.proceed(process(chain.request())));
  }

  private Request process(Request request) {
    Request.Builder builder = request.newBuilder();
    String name = request.header(DOMAIN_NAME);
    if (name != null) {
      // An unknown name only drops the header, so the request keeps its own URL.
      builder.removeHeader(DOMAIN_NAME);
      HttpUrl domain = domains.get(name);
      if (domain != null) {
        builder.url(resolver.resolve(request.url(), domain));
      }
    }
    if (token != null) {
      builder.header(TOKEN_HEADER, token);
    }
    return builder.build();
  }
}
