/*
 * Sends an HTTP request described by an HttpRequest through HttpConnection and returns either the
 * whole response or just its body bytes. doRequest checks the request, decides whether params go
 * in the query string or in the body, and runs the connection. requestBytes and
 * requestBytesWithReport call doRequest and return only the body. Failures reach callers as
 * NetworkException.
 */
package com.net;

import android.text.TextUtils;

import java.net.Proxy;
import java.net.URLConnection;
import java.util.Map;

public final class HttpRequester {
  public static String userAgent = "";

  private static HttpRequester instance = null;

  public static int requestCount = 0;

  public interface ConnectionProvider {
    URLConnection openConnection();
  }

  /**
   * Created on the first call. The request methods are all static and read no instance state.
   */
  public static HttpRequester getInstance() {
      if (instance == null) {
          instance = new HttpRequester();
      }
      return instance;
  }

  /**
   * report is passed straight to HttpConnection. A null request, or a null or empty URL, fails
   * before any connection is built.
   */
  public static HttpResponse doRequest(HttpRequest httpReq, boolean report) throws NetworkException {
    if (httpReq == null) {
      throw new NetworkException("requeust is null");
    }

    if (httpReq.getUrl() == null || "".equals(httpReq.getUrl())) {
      throw new NetworkException("request url is empty");
    }

    try {
      String url = null;

      Proxy proxy = null;
      if (httpReq.proxy != null) {
        proxy = httpReq.proxy;
      }
      HttpConnection connection = new HttpConnection(httpReq.url, httpReq.timeout, proxy, report);

      byte body[] = httpReq.getBody();

      // With a body the params go into the query string, otherwise they are sent as the body.
      if (body != null && body.length != 0) {
        Map<String, String> params = httpReq.getParams();
        if (params != null) {
          String encode = HttpConnection.encodeParams(params);
          StringBuffer temp = new StringBuffer();
          temp.append(httpReq.getUrl()).append("?").append(encode);
          url = temp.toString();
        } else {
          url = httpReq.getUrl();
        }
      } else {
        url = httpReq.getUrl();
      }

      Map<String, String> headers = httpReq.getHeaders();

      body = httpReq.getBody();
      // With no body, the encoded params string becomes the body bytes through StringCodec. If it
      // encodes to empty text, the body is left as it was.
      if (body == null || body.length == 0) {
        String paramsEncode = HttpConnection.encodeParams(httpReq.getParams());
        if (!TextUtils.isEmpty(paramsEncode)) {
          body = StringCodec.encode(paramsEncode);
        }
      }
     
      HttpResponse httpRes = connection.execute(url, headers, body);
      return httpRes;
    } catch (NetworkException e) {
      throw e;
    } catch(Throwable e) {
      e.printStackTrace();
      throw new NetworkException("未知的错误");
    }
  }

  public static byte[] requestBytes(HttpRequest httpReq) throws NetworkException {
    try {
      HttpResponse httpRes = doRequest(httpReq, true);

      if (httpRes != null) {
        return httpRes.body;
      }
    } catch (NetworkException e) {
      throw e;
    } catch(Throwable e) {
      throw new NetworkException("未知的错误");
    }

    // Reached only when doRequest returns null.
    return null;
  }

  /**
   * Passes false as the report flag, unlike requestBytes. Any throwable that is not a
   * NetworkException goes to ErrorReporter before being wrapped.
   */
  public static byte[] requestBytesWithReport(HttpRequest httpReq) throws NetworkException {
    try {
      HttpResponse httpRes = doRequest(httpReq, false);

      if (httpRes != null) {
        return httpRes.body;
      }
    } catch (NetworkException e) {
      throw e;
    } catch(Throwable e) {
      ErrorReporter.report(e, "bm", "msp");
      throw new NetworkException("未知的错误");
    }

    return null;
  }

}
