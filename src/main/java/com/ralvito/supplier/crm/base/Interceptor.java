package com.ralvito.supplier.crm.base;

/**
 * Registered through HttpHelper.addInterceptor and tried in order. The first one that returns true
 * ends the chain.
 */
public interface Interceptor {

  /**
   * 返回 true 时拦截该结果，不再交给回调
   */
  public <T> boolean intercept(T bean);
}
