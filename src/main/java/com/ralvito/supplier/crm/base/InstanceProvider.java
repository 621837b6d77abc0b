/*
 * Kotlin Function0 that the HttpHelper lazy value invokes to obtain the single instance held in
 * HttpHelper.Holder.
 */
package com.ralvito.supplier.crm.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceProvider extends Lambda implements Function0 {

  InstanceProvider() {
    super(0);
  }

  public final HttpHelper getHelper() {
    return HttpHelper.Holder.INSTANCE.getInstance();
  }

  @Override
  public Object invoke() {
    return this.getHelper();
  }

  public static final InstanceProvider INSTANCE = new InstanceProvider();

}
